package de.norvivel.cyclops.imageprocessing.model;

/**
 * The smallest and largest area, in pixels, that a document contour may span in a picture.
 */
public class PlausibleAreas {

    private final double minimum;
    private final double maximum;

    public PlausibleAreas(double minimum, double maximum) {
        this.minimum = minimum;
        this.maximum = maximum;
    }

    public double getMinimum() {
        return minimum;
    }

    public double getMaximum() {
        return maximum;
    }
}
