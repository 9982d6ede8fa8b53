package de.belviria.ident.core.permission;

import de.belviria.ident.core.mvp.BaseView;

/**
 * View that asks for the permissions needed by the case type.
 */
public interface PermissionView extends BaseView<PermissionPresenter> {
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
