/*
 * Presenter for the npa permission screen. The constructor registers it on the view, and a confirm
 * click is passed on as a request for the NFC permission. Start and stop do nothing.
 */
package de.belviria.ident.core.permission;

/**
 * This is the npa permission presenter implementation.
 */
public class NpaPermissionPresenterImpl implements NpaPermissionPresenter {

    private final NpaPermissionView view;

    public NpaPermissionPresenterImpl(NpaPermissionView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void confirmPermission() {
        view.requestNfcPermission();
    }
}
