/*
 * Prepares the model's bitmap for contour search: converts it into the source matrix, makes a
 * blurred greyscale copy, thresholds it through ImageThresholding and box-blurs the result into
 * the model's processed matrix. Both matrices come from the model and are filled in place; get is
 * not supported.
 */
package de.norvivel.cyclops.imageprocessing.operations;

import android.graphics.Bitmap;

import de.norvivel.cyclops.imageprocessing.model.OperationModel;
import de.norvivel.cyclops.imageprocessing.util.OpenCvUtil;

import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

public class ProcessImage extends AbstractCyclopsOperation {

    public ProcessImage(OperationModel model) {
        super(model);
    }

    private void processImage() {
        Bitmap bitmap = getModel().getImageData().bitmap;
        Mat sourceMat = getModel().getSourceImageMatrix();
        Mat processedMat = getModel().getProcessedMatrix();
        int definitionOfDepthAndChannels = getModel().getDepthAndChannelDefinition();
        int filterSize = getModel().getFilterSize();

        Mat greyMat = new Mat(sourceMat.size(), definitionOfDepthAndChannels);
        // The source matrix is filled from the bitmap as four-channel RGBA, matching the RGBA2GRAY
        // conversion below.
        Utils.bitmapToMat(bitmap, sourceMat);
        Imgproc.cvtColor(sourceMat, greyMat, Imgproc.COLOR_RGBA2GRAY);

        Mat blur = new Mat(sourceMat.size(), definitionOfDepthAndChannels);
        // With sigma 0, OpenCV derives sigma from the kernel size, which must then be positive and
        // odd.
        Imgproc.GaussianBlur(greyMat, blur, new Size(filterSize, filterSize), 0);
        greyMat.release();

        Mat background = new Mat(sourceMat.size(), definitionOfDepthAndChannels);
        // A separate copy is needed because the brightness measurement releases the matrix it is
        // given while blur is still needed for thresholding.
        blur.copyTo(background);

        ImageThresholding imageThresholding = new ImageThresholding(getModel(), sourceMat, background, blur, processedMat);
        imageThresholding.execute();
        blur.release();

        int thresholdKernelSize = OpenCvUtil.assertSizeForOpenCV(sourceMat.rows(), getModel().getBlurKernelSizeRatio());
        // Softens the binary or edge output; the kernel size scales with the image height through
        // the model's ratio.
        Imgproc.blur(processedMat, processedMat, new Size(thresholdKernelSize, thresholdKernelSize));

        getModel().setProcessedMatrix(processedMat);
    }

    @Override
    public void execute() {
        processImage();
    }

    @Override
    public <T> T get() {
        throw new UnsupportedOperationException("You must not call this method on this CyclopsOperation");
    }
}
