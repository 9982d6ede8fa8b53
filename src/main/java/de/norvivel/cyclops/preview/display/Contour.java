/*
 * Holds the OpenCV point list of one contour, keeping the list reference exactly as passed.
 */
package de.norvivel.cyclops.preview.display;

import java.util.List;

import org.opencv.core.Point;

public class Contour {
    private List<Point> points;

    public Contour(List<Point> points) {
        this.points = points;
    }

    public List<Point> getPoints() {
        return points;
    }
}
