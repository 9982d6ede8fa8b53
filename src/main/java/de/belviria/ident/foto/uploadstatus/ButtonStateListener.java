package de.belviria.ident.foto.uploadstatus;

/**
 * Listener for changes of the upload button state.
 */
public interface ButtonStateListener {

    /**
     * Called with the new button state; all three flags are passed together on every call.
     */
    void updateButtonState(boolean showUploadButton, boolean retryState, boolean outLineBtn);
}
