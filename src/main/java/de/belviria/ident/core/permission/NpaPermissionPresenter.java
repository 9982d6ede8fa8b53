package de.belviria.ident.core.permission;

import de.belviria.ident.core.mvp.LifecyclePresenter;

/**
 * Presenter for the npa permission view.
 */
interface NpaPermissionPresenter extends LifecyclePresenter {

    /**
     * Open the action for a confirmation click.
     */
    void confirmPermission();
}
