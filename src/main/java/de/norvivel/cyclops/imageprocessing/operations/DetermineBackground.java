/*
 * Estimates background brightness as the mean intensity of four border strips of an image, each a
 * configured fraction of its width or height. determineBackgroundBrightness sizes the strips,
 * takes them as submatrices, averages their means, releases them along with the input matrix and
 * returns the value, which is also kept for get. It returns -1 when a strip would have no width or
 * height.
 */
package de.norvivel.cyclops.imageprocessing.operations;

import de.norvivel.cyclops.imageprocessing.model.OperationModel;
import de.norvivel.cyclops.imageprocessing.util.Logger;

import java.util.Arrays;
import java.util.List;

import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.core.MatOfDouble;
import org.opencv.core.Point;
import org.opencv.core.Rect;

public class DetermineBackground extends AbstractCyclopsOperation {
    private static final String TAG = DetermineBackground.class.getName();

    private Double totalMean;

    public DetermineBackground(OperationModel model) {
        super(model);
    }

    private Double calculateTotalMean(List<Mat> matList) {
        // Each strip's mean has equal weight regardless of strip size, and only the first
        // channel's mean is added: strip means of 100, 120, 110 and 130 give 115.
        totalMean = 0.0;
        MatOfDouble meanVal = new MatOfDouble();
        MatOfDouble stddevVal = new MatOfDouble();

        for (Mat m : matList) {
            Core.meanStdDev(m, meanVal, stddevVal);
            double[] val = meanVal.get(0, 0);
            totalMean += val[0];
        }
        // The divisor matches the four strips built by createBoundaryListOfMats.
        totalMean = totalMean / 4;

        meanVal.release();
        stddevVal.release();

        return totalMean;
    }

    private List<Mat> createBoundaryListOfMats(Mat mat, double widthOfVerticalBorders, double heightOfHorizontalBorders) {
        // submatTop of image
        Rect rectTop = new Rect(new Point(0, 0), new Point(mat.cols(), heightOfHorizontalBorders));
        Mat submatTop = mat.submat(rectTop);
        // submatLeft of image
        Rect rectLeft = new Rect(new Point(0, 0), new Point(widthOfVerticalBorders, mat.rows()));
        Mat submatLeft = mat.submat(rectLeft);
        // submatRight of image
        Rect rectRight = new Rect(new Point(mat.cols() - widthOfVerticalBorders, 0), new Point(mat.cols(), mat.rows()));
        Mat submatRight = mat.submat(rectRight);
        // submatBottom of image
        Rect rectBottom = new Rect(new Point(0, mat.rows() - heightOfHorizontalBorders), new Point(mat.cols(), mat.rows()));
        Mat submatBottom = mat.submat(rectBottom);

        return Arrays.asList(submatTop, submatLeft, submatRight, submatBottom);
    }

    private void releaseBoundaryListOfMats(List<Mat> matList) {
        matList.get(0).release();
        matList.get(1).release();
        matList.get(2).release();
        matList.get(3).release();
    }

    /**
     * @param matrix from which to calculate the mean color of a certain percentage of the boundary
     * @return Double value between 0-255, where 0 stands for Color.BLACK and 255 stands for Color.WHITE
     */
    public double determineBackgroundBrightness(Mat matrix) {
        double percentageOfImageBoundaryToCheck = getModel().getPercentageOfPixelsConsidered();
        // With 1000 columns, 600 rows and a fraction of 0.05, the side strips are 50 pixels wide
        // and the top and bottom strips 30 pixels high.
        double widthOfVerticalBorders = matrix.cols() * percentageOfImageBoundaryToCheck;
        double heightOfHorizontalBorders = matrix.rows() * percentageOfImageBoundaryToCheck;

        // A fraction of zero or less, or an empty matrix, gives -1, which ImageThresholding takes
        // as the signal to use its fixed threshold.
        if (widthOfVerticalBorders <= 0 || heightOfHorizontalBorders <= 0) {
            return -1;
        }

        List<Mat> submats = createBoundaryListOfMats(matrix, widthOfVerticalBorders, heightOfHorizontalBorders);
        totalMean = calculateTotalMean(submats);

        releaseBoundaryListOfMats(submats);
        // The input matrix is released here, so a caller must pass a matrix it no longer needs,
        // such as a copy; on the -1 path it is not released.
        matrix.release();

        Logger.d(TAG, "DetermineBackgroundBrightness returns result totalMean: " + totalMean);
        return totalMean;
    }

    @Override
    public void execute() {
        determineBackgroundBrightness(getModel().getSourceImageMatrix());
    }

    /**
     * @return Double value between 0-255, where 0 stands for Color.BLACK and 255 stands for Color.WHITE
     */
    @Override
    public Double get() {
        // Null until a measurement has run; on the -1 path it keeps any earlier value.
        return this.totalMean;
    }
}
