/*
 * Turns a blurred greyscale image into a binary or edge image for contour search, choosing the
 * method by the brightness of the image border. doThresholding measures the background matrix,
 * picks one of three treatments of blur by comparing that brightness to the model's half and upper
 * thresholds, writes into processed and stores it back in the model. get is not supported; callers
 * read the result from the model.
 */
package de.norvivel.cyclops.imageprocessing.operations;

import de.norvivel.cyclops.imageprocessing.model.OperationModel;
import de.norvivel.cyclops.imageprocessing.util.Logger;
import de.norvivel.cyclops.imageprocessing.util.OpenCvUtil;

import org.opencv.core.Mat;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

public class ImageThresholding extends AbstractCyclopsOperation {
    private static final String TAG = ImageThresholding.class.getName();

    private final Mat source;
    private final Mat background;
    private final Mat blur;
    private final Mat processed;

    public ImageThresholding(OperationModel model, Mat source, Mat background, Mat blur, Mat processed) {
        super(model);
        this.source = source;
        this.background = background;
        this.blur = blur;
        this.processed = processed;
    }

    private void doMorphologyIfBelowHalfThreshold(double meanOfBackgroundBrightness, Mat blur, Mat processed) {
        // Dark backgrounds get an inverted binary threshold: with a mean of 100 and a maximum
        // threshold of 255, pixels above max(127, 90) = 127 become 0 and the rest become min(200,
        // 255) = 200, then a 5x5 dilation thickens the remaining regions.
        Imgproc.threshold(blur, processed, Math.max(127, (0.9 * meanOfBackgroundBrightness)), Math.min(meanOfBackgroundBrightness * 2, getModel().getMaximumThreshold()), Imgproc.THRESH_BINARY_INV);

        int morph_size = 5;
        Mat element = Imgproc.getStructuringElement(Imgproc.MORPH_RECT, new Size(morph_size, morph_size));

        Imgproc.morphologyEx(processed, processed, Imgproc.MORPH_DILATE, element);

        element.release();
    }

    private void doMorphologyIfBelowUpperAndAboveHalfThreshold(Mat source, double meanOfBackgroundBrightness, Mat blur, Mat processed) {
        int kernelSize = OpenCvUtil.assertSizeForOpenCV(source.rows(), getModel().getMorphKernelSizeRatio());
        Mat element = Imgproc.getStructuringElement(Imgproc.MORPH_RECT, new Size(kernelSize, kernelSize));
        Imgproc.morphologyEx(blur, processed, Imgproc.MORPH_GRADIENT, element);
        Imgproc.morphologyEx(processed, processed, Imgproc.MORPH_DILATE, element);
        // Canny thresholds scale with brightness: a mean of 150 gives about 20 and 25.
        Imgproc.Canny(processed, processed, meanOfBackgroundBrightness * 0.133, meanOfBackgroundBrightness * 0.166);

        element.release();
    }

    private void doThresholding() {
        // The background matrix may be released inside this call, so it must be a copy separate
        // from blur, which is still needed afterwards.
        double meanOfBackgroundBrightness = new DetermineBackground(getModel()).determineBackgroundBrightness(background);
        Logger.d(TAG, "Mean value of brightness is: " + meanOfBackgroundBrightness);

        if (meanOfBackgroundBrightness != -1) {
            if (meanBelowHalfThreshold(meanOfBackgroundBrightness)) {
                doMorphologyIfBelowHalfThreshold(meanOfBackgroundBrightness, blur, processed);
            } else if (meanBelowUpperThreshold(meanOfBackgroundBrightness)) {
                doMorphologyIfBelowUpperAndAboveHalfThreshold(source, meanOfBackgroundBrightness, blur, processed);
            } else {
                // Bright backgrounds skip morphology and run Canny straight on the blur: a mean of
                // 200 gives thresholds 25 and 35.
                Imgproc.Canny(blur, processed, meanOfBackgroundBrightness * 0.125, meanOfBackgroundBrightness * 0.175);
            }
        } else {
            // Without a brightness value, the fixed half and maximum thresholds from the model are
            // used.
            Imgproc.threshold(blur, processed, getModel().getHalfThreshold(), getModel().getMaximumThreshold(), Imgproc.THRESH_BINARY_INV);
        }
        getModel().setProcessedMatrix(processed);
    }

    private boolean meanBelowHalfThreshold(double meanOfBackgroundBrightness) {
        return meanOfBackgroundBrightness <= getModel().getHalfThreshold();
    }

    private boolean meanBelowUpperThreshold(double meanOfBackgroundBrightness) {
        return meanOfBackgroundBrightness <= getModel().getUpperThreshold();
    }

    @Override
    public void execute() {
        doThresholding();
    }

    @Override
    public <T> T get() {
        throw new UnsupportedOperationException("You must not call this method for this CyclopsOperation");
    }
}
