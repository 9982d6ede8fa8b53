package de.belviria.ident.foto.uploadstatus;

/**
 * Implemented views provide methods to display messages and dismiss itself
 */
public interface UploadStatusMessageView {

    /**
     * Displays a message
     */
    void showMessage(String message);

    /**
     * Dismisses the view
     */
    void onDismissed();
}
