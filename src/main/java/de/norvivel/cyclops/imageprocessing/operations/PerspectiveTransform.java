/*
 * Cuts the area bounded by a four-cornered contour out of the model's source image and warps it
 * into an upright rectangle. The constructor stores the contour points in the image data; execute
 * orders the corners around their centroid, moves each relative to the centroid by the model's
 * contour padding, sizes the output from the padded edge lengths and the rotated rectangle's
 * angle, and warps. get returns the new matrix, which is null before execute.
 */
package de.norvivel.cyclops.imageprocessing.operations;

import de.norvivel.cyclops.imageprocessing.model.OperationModel;
import de.norvivel.cyclops.imageprocessing.util.OpenCvUtil;
import de.norvivel.cyclops.imageprocessing.util.RectangleEdgeLengths;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
import org.opencv.core.RotatedRect;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;
import org.opencv.imgproc.Moments;
import org.opencv.utils.Converters;

public class PerspectiveTransform extends AbstractCyclopsOperation {
    public static final String TAG = PerspectiveTransform.class.getName();
    private Mat transformed;
    private RotatedRect rotatedRect;
    private MatOfPoint2f bestContour;

    public PerspectiveTransform(OperationModel model, RotatedRect rotatedRect, MatOfPoint2f bestContour) {
        super(model);
        model.getImageData().setContour(bestContour.toList());
        this.rotatedRect = rotatedRect;
        this.bestContour = bestContour;
    }

    private Point determineContourCenter(List<Point> pointList) {
        MatOfPoint listMat = new MatOfPoint();
        listMat.fromList(pointList);

        Moments moments = Imgproc.moments(listMat);
        listMat.release();
        Point centroid = new Point();
        // The centroid is the area-weighted centre taken from the polygon's image moments, m10/m00
        // and m01/m00.
        centroid.x = moments.get_m10() / moments.get_m00();
        centroid.y = moments.get_m01() / moments.get_m00();

        // Sorting happens in place on the caller's list, and the resulting order is what pairs
        // each corner with the fixed target corners in doWarpPerspectiveTransform.
        Collections.sort(pointList, new Comparator<Point>() {
            @Override
            public int compare(Point o1, Point o2) {
                if (OpenCvUtil.isPointClockwise(centroid, o1, o2)) {
                    return 1;
                } else
                    return -1;
            }
        });

        return centroid;
    }

    private void doPerspectiveTransform() {
        List<Point> contourPointList = new ArrayList<>();
        List<Point> newContourPointList = new ArrayList<>();
        // Copying into a list lets the corner sort run without changing bestContour itself.
        contourPointList.addAll(bestContour.toList());

        Point centroid = determineContourCenter(contourPointList);

        for (Point p : contourPointList) {
            newContourPointList.add(OpenCvUtil.movePointRelativeToCenter(centroid, p, getModel().getContourPadding()));
        }

        doWarpPerspectiveTransform(newContourPointList, getModel().getSourceImageMatrix(), rotatedRect);
    }

    private void doWarpPerspectiveTransform(List<Point> newContourPointList, Mat sourceMat, RotatedRect rotatedRect) {
        transformed = new Mat();
        List<Point> targetMatAsList = new ArrayList<>();
        RectangleEdgeLengths edgeLengths = new RectangleEdgeLengths(newContourPointList);

        Size size = OpenCvUtil.findTransformationSizeForContour(rotatedRect.angle, edgeLengths.getEdgeLengthLeft(), edgeLengths.getEdgeLengthRight(), edgeLengths.getEdgeLengthTop(), edgeLengths.getEdgeLengthBottom());

        // Targets go bottom-left, top-left, top-right, bottom-right; the source list pairs with
        // them by index, so its order decides how the image is turned or mirrored.
        targetMatAsList.add(new Point(0, size.height));
        targetMatAsList.add(new Point(0, 0));
        targetMatAsList.add(new Point(size.width, 0));
        targetMatAsList.add(new Point(size.width, size.height));

        Mat srcPoints = Converters.vector_Point2f_to_Mat(newContourPointList);
        Mat dstPoints = Converters.vector_Point2f_to_Mat(targetMatAsList);
        // getPerspectiveTransform needs exactly four point pairs, so the contour must have four
        // corners.
        Mat perspectiveTransformMatrix = Imgproc.getPerspectiveTransform(srcPoints, dstPoints);
        // The output takes size directly, so any content mapped outside it is cut off.
        Imgproc.warpPerspective(sourceMat, transformed, perspectiveTransformMatrix, size);
        perspectiveTransformMatrix.release();
        srcPoints.release();
        dstPoints.release();
    }

    @Override
    public void execute() {
        doPerspectiveTransform();
    }

    @Override
    public Mat get() {
        return transformed;
    }
}
