/*
 * Presenter contract for the upload status screen: it adds reloading the case, moving to method
 * selection and clearing the stored case id to the inherited lifecycle.
 */
package de.belviria.ident.foto.uploadstatus;

import de.belviria.ident.core.io.endpoint.modules.identstatusupdate.IdentStatusUpdate;
import de.belviria.ident.core.mvp.LifecyclePresenter;

/**
 * Presenter of the upload status
 */
public interface UploadStatusPresenter extends LifecyclePresenter {

    void loadCase();

    void navigateToMethodSelection(IdentStatusUpdate statusUpdate);

    void clearStoredCaseId();
}
