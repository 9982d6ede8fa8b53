/*
 * Mutable holder for one blur check: the measured blur value, the threshold it was judged against
 * and the resulting flag. ImageProcessor.isBlurry emits this type, and the setters accept any
 * value without checks.
 */
package de.norvivel.cyclops.data.qualityFeature;

public class BlurResult {
    private int threshold;
    private int blurValue;
    private boolean isBlurry;

    public int getBlurValue() {
        return blurValue;
    }

    public int getThreshold() {
        return threshold;
    }

    public boolean isBlurry() {
        return isBlurry;
    }

    public void setBlurValue(int blurValue) {
        this.blurValue = blurValue;
    }

    public void setIsBlurry(boolean blurry) {
        isBlurry = blurry;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }
}
