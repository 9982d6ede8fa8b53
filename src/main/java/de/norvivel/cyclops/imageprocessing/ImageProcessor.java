/*
 * Contract for image processors: set one up with init, then check readiness and support for a
 * ProcessorType. After that, request cropping, histogram optimization or a blur check; each result
 * is delivered as an rx Observable.
 */
package de.norvivel.cyclops.imageprocessing;

import de.norvivel.cyclops.data.qualityFeature.BlurResult;
import de.norvivel.cyclops.data.qualityFeature.ProcessorType;
import de.norvivel.cyclops.util.io.ImageData;

import rx.Observable;

public interface ImageProcessor {

    void init();

    boolean isInitialized();

    boolean isProcessorSupported(ProcessorType processorType);

    Observable<ImageData> cropImage(ImageData imageData);

    Observable<ImageData> optimizeImageHistogram(ImageData imageData,
                                          float percentage);


    Observable<BlurResult> isBlurry(final ImageData imageData, int kernelSize);

    interface Advanced extends ImageProcessor {
        void setPreview(double x, double y);

    }
}
