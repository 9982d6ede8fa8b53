package de.belviria.ident.video.service.callback;

/**
 * general error callback
 */
public interface ErrorListener {
    /**
     * @param throwable error content
     */
    void onError(Throwable throwable);
}
