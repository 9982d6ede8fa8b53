package de.belviria.ident.foto.groups;

import de.belviria.ident.core.mvp.LifecyclePresenter;
import de.belviria.ident.foto.data.model.IdentificationGroup;
import de.belviria.ident.foto.data.model.IdentificationStep;

/**
 * Presenter of the groups overview.
 */
public interface GroupsPresenter extends LifecyclePresenter {


    /**
     * Opens a step.
     *
     * @param group the group the step belongs to.
     * @param step  the step object to open.
     */
    void openStep(IdentificationGroup group, IdentificationStep step);


    /**
     * Deletes all files.
     */
    void deleteAllFiles();
}
