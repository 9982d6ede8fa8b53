package de.belviria.ident.foto.groups.listener;

import de.belviria.ident.foto.data.model.IdentificationGroup;
import de.belviria.ident.foto.data.model.IdentificationStep;

/**
 * The owning group is passed along because photo capture opens the camera with group and step.
 */
public interface StepListener
{
    /**
     * Callback to be executed when a step is selected in the Foto Ident environment.
     *
     * @param group Photoident group holding the step
     * @param step  the selected step
     */
    void onStepSelected(IdentificationGroup group, IdentificationStep step);
}
