package de.belviria.ident.core.permission;

import de.belviria.ident.core.mvp.BaseView;

/**
 * View that asks for the permissions of the npa identification.
 */
public interface NpaPermissionView extends BaseView<NpaPermissionPresenter> {
    /**
     * Ask for nfc permissions.
     */
    void requestNfcPermission();
}
