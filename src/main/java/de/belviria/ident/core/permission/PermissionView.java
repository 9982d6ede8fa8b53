package de.belviria.ident.core.permission;

import de.belviria.ident.core.mvp.BaseView2;

/**
 * View that asks for the permissions needed by the case type.
 */
public interface PermissionView extends BaseView2<PermissionPresenter> {
    /**
     * Ask for camera permission.
     */
    void requestCameraPermission();

    /**
     * Ask for storage permission.
     */
    void requestStoragePermission();

    /**
     * Ask for video permission.
     */
    void requestVideoPermissions();

    /**
     * Ask for nfc permissions.
     */
    void requestNfcPermission();
}
