/*
 * A Contour that also carries a display size as an Android Point, which stays null until
 * setDisplaySize is called.
 */
package de.norvivel.cyclops.preview.display;

import android.graphics.Point;

import java.util.List;

public class ContourWithOffset extends Contour {

    private Point displaySize;

    public ContourWithOffset(List<org.opencv.core.Point> points) {
        super(points);
    }

    public Point getDisplaySize() {
        return displaySize;
    }

    public void setDisplaySize(Point displaySize) {
        this.displaySize = displaySize;
    }
}
