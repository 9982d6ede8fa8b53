package de.belviria.ident.core.permission;

import de.belviria.ident.core.mvp.LifecyclePresenter;

/**
 * Presenter that decides which permissions the view asks for.
 */
public interface PermissionPresenter extends LifecyclePresenter {

    /**
     * Open the action for a confirmation click.
     */
    void checkPermissions();
}
