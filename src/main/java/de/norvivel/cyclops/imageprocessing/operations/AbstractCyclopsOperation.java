/*
 * Base for the image operations, keeping the shared OperationModel that subclasses read settings
 * and matrices from through getModel.
 */
package de.norvivel.cyclops.imageprocessing.operations;

import de.norvivel.cyclops.imageprocessing.model.OperationModel;

public abstract class AbstractCyclopsOperation implements CyclopsOperation {
    protected final OperationModel model;

    public AbstractCyclopsOperation(OperationModel model) {
        this.model = model;
    }

    public OperationModel getModel() {
        return this.model;
    }
}
