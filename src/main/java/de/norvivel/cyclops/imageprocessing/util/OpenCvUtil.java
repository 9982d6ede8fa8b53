package de.norvivel.cyclops.imageprocessing.util;

import de.norvivel.cyclops.imageprocessing.model.PlausibleAreas;

import org.opencv.core.Point;
import org.opencv.core.RotatedRect;
import org.opencv.core.Size;

/**
 * Geometry helpers of the contour detection.
 */
public final class OpenCvUtil {

    /** A document fills at least this share of the picture ... */
    private static final double MINIMUM_AREA_SHARE = 0.1;
    /** ... and at most this share. */
    private static final double MAXIMUM_AREA_SHARE = 0.95;

    private OpenCvUtil() {
    }

    public static PlausibleAreas calculatePlausibleAreas(double width, double height) {
        double area = width * height;
        return new PlausibleAreas(area * MINIMUM_AREA_SHARE, area * MAXIMUM_AREA_SHARE);
    }

    /** A kernel size for OpenCV: the share of the rows, odd and at least 1. */
    public static int assertSizeForOpenCV(int rows, double ratio) {
        int size = (int) (rows * ratio);
        if (size % 2 == 0) {
            size++;
        }
        return Math.max(1, size);
    }

    /**
     * Whether a comes after b going clockwise round the center, starting at the lower left: the
     * order bottom left, top left, top right, bottom right of the transformation target.
     */
    public static boolean isPointClockwise(Point center, Point a, Point b) {
        return angleFromLowerLeft(center, a) > angleFromLowerLeft(center, b);
    }

    private static double angleFromLowerLeft(Point center, Point p) {
        double degrees = Math.toDegrees(Math.atan2(p.y - center.y, p.x - center.x));
        return (degrees - 90 + 720) % 360;
    }

    /** Moves the point away from the center by the padding share of its distance. */
    public static Point movePointRelativeToCenter(Point center, Point point, double padding) {
        return new Point(center.x + (point.x - center.x) * (1 + padding),
                center.y + (point.y - center.y) * (1 + padding));
    }

    /** The size of the straightened document: its longer horizontal and vertical edges. */
    public static Size findTransformationSizeForContour(double angle, double left, double right, double top, double bottom) {
        return new Size(Math.max(top, bottom), Math.max(left, right));
    }

    public static boolean checkAssertionsForRect(RotatedRect rect) {
        return rect != null && rect.size.width > 0 && rect.size.height > 0;
    }
}
