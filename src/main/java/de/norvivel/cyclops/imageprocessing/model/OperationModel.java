/*
 * Carries the settings and the working state of one image processing run between the processing
 * steps. The Builder writes straight into a single instance, so the static settings are fixed once
 * build() returns. The picture data, plausible areas, preview flag, both matrices and the
 * initialized and MRZ flags have setters so the run can update them. The Mat fields point at
 * native OpenCV memory that the garbage collector does not free, which is what releaseMatrices is
 * for.
 */
package de.norvivel.cyclops.imageprocessing.model;

import de.norvivel.cyclops.util.io.ImageData;

import org.opencv.core.Mat;

/**
 * The settings and the working state of one image processing run: the picture, its matrices and
 * the thresholds, sizes and ratios of the operations. Built with {@link Builder}; unset doubles
 * hold -999.0 and unset ints Constant.INVALID_INTEGER when a model only carries changes.
 */
public class OperationModel {
    private ImageData imageData;
    /**
     * Smallest and largest plausible contour area in pixels. OpenCvUtil.calculatePlausibleAreas
     * gives 10% and 95% of width × height, for example 80000 and 760000 for a 1000 × 800 picture.
     */
    private PlausibleAreas areas;
    /**
     * A share of a corner's distance from the contour's center, as movePointRelativeToCenter
     * applies it: with 0.05, a corner 200 px out moves to 210 px.
     */
    private double contourPadding;
    private double arcLengthModifier;
    /**
     * Primitive settings that the builder never sets keep the Java defaults of 0, 0.0 or false.
     */
    private int blockSize;
    /**
     * Kernel sizes are given as a share of the picture's rows. OpenCvUtil.assertSizeForOpenCV
     * turns such a share into an odd size of at least 1; for example, 1000 rows × 0.01 gives 10,
     * which is raised to 11.
     */
    private double blurKernelSizeRatio;
    private double morphKernelSizeRatio;
    private int filterSize;
    /**
     * Unlike the neighbouring ints this field is boxed, so it is null when never set, and unboxing
     * a null getter result throws NullPointerException. The same holds for adaptiveMethod, preview
     * and useInverse.
     */
    private Integer blurType;
    private int blurSize;
    private Boolean adaptiveMethod;
    private int convertColorType;
    private int depthAndChannelDefinition;
    /**
     * halfThreshold and upperThreshold are separate fields; nothing here derives them from
     * maximumThreshold or cannyThreshold.
     */
    private int cannyThreshold;
    private double maximumThreshold;
    private double upperThreshold;
    private double halfThreshold;
    private int thresholdType;
    /**
     * maxArea is stored apart from the plausible-area pair and the areas object, and this class
     * checks none of them against each other.
     */
    private double maxArea;
    private double maximumPlausibleArea;
    private double minimumPlausibleArea;
    private int meanSubtract;
    /**
     * Kept as a plain double, with nothing in this class limiting it to a range.
     */
    private double percentageOfPixelsConsidered;
    private Boolean preview;
    private double morphologySize;
    /**
     * Matrices of the source picture and of the current processing result. The getters hand out
     * these same objects, so releasing one frees the data seen by every reference to it.
     */
    private Mat sourceImageMatrix;
    private Mat processedMatrix;
    private Boolean useInverse;
    private int compressionQualityForPreview;
    /**
     * These two flags can only be set after building, since the Builder has no setter for them, so
     * every built model starts with both false.
     */
    private boolean initialized;
    private boolean wasMrzDetected;

    /**
     * Getters return the fields as stored. None checks for the Constant.INVALID_INTEGER marker,
     * which is left to the caller.
     */
    public ImageData getImageData() {
        return imageData;
    }

    public PlausibleAreas getAreas() {
        return areas;
    }

    public double getContourPadding() {
        return contourPadding;
    }

    public double getArcLengthModifier() {
        return arcLengthModifier;
    }

    public int getBlockSize() {
        return blockSize;
    }

    public double getBlurKernelSizeRatio() {
        return blurKernelSizeRatio;
    }

    public double getMorphKernelSizeRatio() {
        return morphKernelSizeRatio;
    }

    public int getFilterSize() {
        return filterSize;
    }

    public Integer getBlurType() {
        return blurType;
    }

    public int getBlurSize() {
        return blurSize;
    }

    public Boolean isAdaptiveMethod() {
        return adaptiveMethod;
    }

    public int getConvertColorType() {
        return convertColorType;
    }

    public int getDepthAndChannelDefinition() {
        return depthAndChannelDefinition;
    }

    public int getCannyThreshold() {
        return cannyThreshold;
    }

    public double getMaximumThreshold() {
        return maximumThreshold;
    }

    public double getUpperThreshold() {
        return upperThreshold;
    }

    public double getHalfThreshold() {
        return halfThreshold;
    }

    public int getThresholdType() {
        return thresholdType;
    }

    public double getMaxArea() {
        return maxArea;
    }

    public double getMaximumPlausibleArea() {
        return maximumPlausibleArea;
    }

    public double getMinimumPlausibleArea() {
        return minimumPlausibleArea;
    }

    public int getMeanSubtract() {
        return meanSubtract;
    }

    public double getPercentageOfPixelsConsidered() {
        return percentageOfPixelsConsidered;
    }

    public Boolean isPreview() {
        return preview;
    }

    public double getMorphologySize() {
        return morphologySize;
    }

    public Mat getSourceImageMatrix() {
        return sourceImageMatrix;
    }

    public Mat getProcessedMatrix() {
        return processedMatrix;
    }

    public Boolean isUseInverse() {
        return useInverse;
    }

    public int getCompressionQualityForPreview() {
        return compressionQualityForPreview;
    }

    public void setImageData(ImageData imageData) {
        this.imageData = imageData;
    }

    public void setAreas(PlausibleAreas areas) {
        this.areas = areas;
    }

    public void setPreview(Boolean preview) {
        this.preview = preview;
    }

    /**
     * Replacing a matrix does not release the previous one; release it with releaseMatrices first
     * if nothing else uses it.
     */
    public void setSourceImageMatrix(Mat sourceImageMatrix) {
        this.sourceImageMatrix = sourceImageMatrix;
    }

    public void setProcessedMatrix(Mat processedMatrix) {
        this.processedMatrix = processedMatrix;
    }

    public boolean isIntialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public boolean isWasMrzDetected() {
        return wasMrzDetected;
    }

    public void setWasMrzDetected(boolean wasMrzDetected) {
        this.wasMrzDetected = wasMrzDetected;
    }

    /** Frees the native memory of the given matrices; any of them may be null. */
    public void releaseMatrices(Mat... matrices) {
        // Each non-null matrix is released. The model's own fields still point at the released
        // objects afterwards, and a call with no arguments does nothing.
        for (Mat matrix : matrices) {
            if (matrix != null) {
                matrix.release();
            }
        }
    }

    /**
     * Every setter returns the builder for chaining and writes into the one model held here.
     */
    public static class Builder {

        private final OperationModel model = new OperationModel();

        public Builder setImageData(ImageData imageData) {
            model.imageData = imageData;
            return this;
        }

        public Builder setAreas(PlausibleAreas areas) {
            model.areas = areas;
            return this;
        }

        public Builder setContourPadding(double contourPadding) {
            model.contourPadding = contourPadding;
            return this;
        }

        public Builder setArcLengthModifier(double arcLengthModifier) {
            model.arcLengthModifier = arcLengthModifier;
            return this;
        }

        public Builder setBlockSize(int blockSize) {
            model.blockSize = blockSize;
            return this;
        }

        public Builder setBlurKernelSizeRatio(double blurKernelSizeRatio) {
            model.blurKernelSizeRatio = blurKernelSizeRatio;
            return this;
        }

        public Builder setMorphKernelSizeRatio(double morphKernelSizeRatio) {
            model.morphKernelSizeRatio = morphKernelSizeRatio;
            return this;
        }

        public Builder setFilterSize(int filterSize) {
            model.filterSize = filterSize;
            return this;
        }

        public Builder setBlurType(Integer blurType) {
            model.blurType = blurType;
            return this;
        }

        public Builder setBlurSize(int blurSize) {
            model.blurSize = blurSize;
            return this;
        }

        public Builder setAdaptiveMethod(Boolean adaptiveMethod) {
            model.adaptiveMethod = adaptiveMethod;
            return this;
        }

        public Builder setConvertColorType(int convertColorType) {
            model.convertColorType = convertColorType;
            return this;
        }

        public Builder setDepthAndChannelDefinition(int depthAndChannelDefinition) {
            model.depthAndChannelDefinition = depthAndChannelDefinition;
            return this;
        }

        public Builder setCannyThreshold(int cannyThreshold) {
            model.cannyThreshold = cannyThreshold;
            return this;
        }

        public Builder setMaximumThreshold(double maximumThreshold) {
            model.maximumThreshold = maximumThreshold;
            return this;
        }

        public Builder setUpperThreshold(double upperThreshold) {
            model.upperThreshold = upperThreshold;
            return this;
        }

        public Builder setHalfThreshold(double halfThreshold) {
            model.halfThreshold = halfThreshold;
            return this;
        }

        public Builder setThresholdType(int thresholdType) {
            model.thresholdType = thresholdType;
            return this;
        }

        public Builder setMaxArea(double maxArea) {
            model.maxArea = maxArea;
            return this;
        }

        public Builder setMaximumPlausibleArea(double maximumPlausibleArea) {
            model.maximumPlausibleArea = maximumPlausibleArea;
            return this;
        }

        public Builder setMinimumPlausibleArea(double minimumPlausibleArea) {
            model.minimumPlausibleArea = minimumPlausibleArea;
            return this;
        }

        public Builder setMeanSubtract(int meanSubtract) {
            model.meanSubtract = meanSubtract;
            return this;
        }

        public Builder setPercentageOfPixelsConsidered(double percentageOfPixelsConsidered) {
            model.percentageOfPixelsConsidered = percentageOfPixelsConsidered;
            return this;
        }

        public Builder setPreview(Boolean preview) {
            model.preview = preview;
            return this;
        }

        public Builder setMorphologySize(double morphologySize) {
            model.morphologySize = morphologySize;
            return this;
        }

        public Builder setSourceImageMatrix(Mat sourceImageMatrix) {
            model.sourceImageMatrix = sourceImageMatrix;
            return this;
        }

        public Builder setProcessedMatrix(Mat processedMatrix) {
            model.processedMatrix = processedMatrix;
            return this;
        }

        public Builder setUseInverse(Boolean useInverse) {
            model.useInverse = useInverse;
            return this;
        }

        public Builder setCompressionQualityForPreview(int compressionQualityForPreview) {
            model.compressionQualityForPreview = compressionQualityForPreview;
            return this;
        }

        /**
         * Returns the same instance on every call, so setters used after build() still change the
         * model already handed out, and two builds share one object.
         */
        public OperationModel build() {
            return model;
        }
    }
}
