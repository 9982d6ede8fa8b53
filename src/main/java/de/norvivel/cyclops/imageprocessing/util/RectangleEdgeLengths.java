/*
 * Computes the four side lengths of a quadrilateral once, from its corner list, and keeps them for
 * the getters. Each side joins two neighbouring corners, and the last side closes back to the
 * first corner.
 */
package de.norvivel.cyclops.imageprocessing.util;

import java.util.List;

import org.opencv.core.Point;

/**
 * The edge lengths of a quadrilateral given as bottom left, top left, top right, bottom right.
 */
public class RectangleEdgeLengths {

    private final double left;
    private final double top;
    private final double right;
    private final double bottom;

    public RectangleEdgeLengths(List<Point> corners) {
        // Needs at least four corners, or get throws IndexOutOfBoundsException; corners after the
        // fourth are ignored. Example: corners (0,0), (0,3), (4,3), (4,0) give left 3 and top 4.
        left = distance(corners.get(0), corners.get(1));
        top = distance(corners.get(1), corners.get(2));
        right = distance(corners.get(2), corners.get(3));
        bottom = distance(corners.get(3), corners.get(0));
    }

    /**
     * Euclidean distance; Math.hypot avoids overflow in the squared terms.
     */
    private static double distance(Point a, Point b) {
        return Math.hypot(a.x - b.x, a.y - b.y);
    }

    public double getEdgeLengthLeft() {
        return left;
    }

    public double getEdgeLengthRight() {
        return right;
    }

    public double getEdgeLengthTop() {
        return top;
    }

    public double getEdgeLengthBottom() {
        return bottom;
    }
}
