/*
 * Finds the largest four-cornered contour in the model's processed matrix whose area falls within
 * the model's minimum and maximum bounds. execute checks that the matrix has a non-empty size,
 * then detectContoursInMatrix scans all contours, discards those outside the area range,
 * simplifies the rest to polygons and keeps the biggest quadrilateral, releasing each native
 * matrix it does not return. get returns that contour, or null if none was found.
 */
package de.norvivel.cyclops.imageprocessing.operations;

import de.norvivel.cyclops.imageprocessing.model.OperationModel;
import de.norvivel.cyclops.imageprocessing.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.MatOfPoint2f;
import org.opencv.imgproc.Imgproc;

public class DetectContours extends AbstractCyclopsOperation {
    private static final String TAG = DetectContours.class.getName();
    private MatOfPoint2f bestContourFound;

    public DetectContours(OperationModel model) {
        super(model);
    }

    private MatOfPoint2f detectContoursInMatrix(Mat matrix, double maximumArea,
                                                 double lowerMinimumAreaBound,
                                                 double upperMinimumAreaBound) {
        List<MatOfPoint> contours = new ArrayList<>();
        MatOfPoint2f detectedContour = null;

        Mat hierarchy = new Mat();
        // RETR_TREE returns nested contours too, so inner outlines are considered alongside outer
        // ones; the hierarchy itself is not needed and is freed at once.
        Imgproc.findContours(matrix, contours, hierarchy, Imgproc.RETR_TREE, Imgproc.CHAIN_APPROX_SIMPLE);
        hierarchy.release();

        for (int i = 0; i < contours.size(); i++) {
            MatOfPoint2f m = new MatOfPoint2f(contours.get(i).toArray());
            contours.get(i).release();

            // calculate if found contour fits requirements to be a MRZ (a certain size)
            double possibleAreaOfMRZ = Imgproc.contourArea(m);
            // Filtering by area before approximation avoids the polygon work for contours that can
            // never qualify.
            if (possibleAreaOfMRZ > upperMinimumAreaBound || possibleAreaOfMRZ < lowerMinimumAreaBound) {
                m.release();
                continue;
            }

            MatOfPoint2f approxContour = new MatOfPoint2f();
            double perimeter = Imgproc.arcLength(m, true);
            // The tolerance grows with the outline length: a perimeter of 400 with a modifier of
            // 0.02 allows deviations up to 8 pixels, so larger modifiers merge more points into
            // fewer corners.
            Imgproc.approxPolyDP(m, approxContour, (perimeter * this.getModel().getArcLengthModifier()), true);
            m.release();

            Logger.d(TAG, "Probable contour has this many corners: " + approxContour.total() + " and spans this much area: " + possibleAreaOfMRZ);

            // only allow contours with four corners, which have a maximum size, bigger than the previous biggest contour and are bigger than the lower minimum threshold
            if (approxContour.total() == 4 &&
                    possibleAreaOfMRZ >= maximumArea &&
                    possibleAreaOfMRZ >= lowerMinimumAreaBound &&
                    possibleAreaOfMRZ <= upperMinimumAreaBound) {

                Logger.d(TAG, "New contour set with the following values:\n" +
                        "Corners: " + approxContour.total() + " Area: " + possibleAreaOfMRZ + " " +
                        "maxArea: " + maximumArea);

                maximumArea = possibleAreaOfMRZ;
                if (detectedContour != null) {
                    // The previous winner is released before being replaced, so only the returned
                    // contour's native memory is left for the caller.
                    detectedContour.release();
                }
                detectedContour = approxContour;
            } else {
                approxContour.release();
            }
        }

        return detectedContour;
    }

    private boolean hasValidSize(Mat matrix) {
        return matrix.size().width > 0.0 && matrix.size().height > 0.0;
    }

    @Override
    public void execute() {
        Mat matrix = this.getModel().getProcessedMatrix();

        // For an empty matrix the search is skipped and bestContourFound keeps its previous value,
        // which is null on a first run.
        if (hasValidSize(matrix)) {
            bestContourFound = detectContoursInMatrix(matrix, 0.0,
                    getModel().getAreas().getMinimum(),
                    getModel().getAreas().getMaximum());
        }

        if (bestContourFound == null) {
            Logger.d(TAG, "************ NO CONTOUR FOUND **********");
        }
    }

    @Override
    public MatOfPoint2f get() {
        return this.bestContourFound;
    }
}
