/*
 * Static factories that build a new advanced or simple image processor from an application context
 * and an operation model on every call. Nothing is cached, so callers must keep any instance they
 * need to reuse.
 */
package de.norvivel.cyclops.imageprocessing;

import android.content.Context;

import de.norvivel.cyclops.imageprocessing.model.OperationModel;
import de.norvivel.cyclops.imageprocessing.processors.AdvancedImageProcessor;
import de.norvivel.cyclops.imageprocessing.processors.SimpleImageProcessor;

public class ImageProcessingProvider {

    public static AdvancedImageProcessor provideAdvancedProcessor(Context applicationContext,
                                                                  OperationModel operationModel) {
        return new AdvancedImageProcessor(applicationContext, operationModel);
    }

    public static SimpleImageProcessor provideSimpleProcessor(Context applicationContext,
                                                              OperationModel operationModel) {
        return new SimpleImageProcessor(applicationContext, operationModel);
    }
}
