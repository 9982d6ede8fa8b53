package de.belviria.ident.core.permission;

import de.belviria.ident.core.mvp.BaseView2;

/**
 * View that asks for the permissions of the npa identification.
 */
public interface NpaPermissionView extends BaseView2<NpaPermissionPresenter> {
    /**
     * Ask for nfc permissions.
     */
    void requestNfcPermission();
}
