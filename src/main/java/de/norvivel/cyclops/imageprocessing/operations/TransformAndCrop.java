/*
 * Finishes one pass of contour detection from the best contour found. It either writes a
 * perspective-corrected, cropped bitmap into the model's image data and marks tracking as
 * successful, or marks tracking as failed and tells the user to keep searching. It chains
 * PerspectiveTransform and TextAndFaceRecognizer and releases the model's matrices on both paths,
 * so results reach callers only through the shared OperationModel.
 */
package de.norvivel.cyclops.imageprocessing.operations;

import android.content.Context;
import android.graphics.Bitmap;

import de.norvivel.cyclops.imageprocessing.contourdetection.CDTrackingStatus;
import de.norvivel.cyclops.imageprocessing.contourdetection.CDUserGuidance;
import de.norvivel.cyclops.imageprocessing.model.OperationModel;
import de.norvivel.cyclops.imageprocessing.util.Logger;
import de.norvivel.cyclops.imageprocessing.util.OpenCvUtil;

import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.RotatedRect;
import org.opencv.imgproc.Imgproc;

/**
 * The last operation within a process image chain. It crops
 * the given image by the bestContourFound and corrects it
 * with a perspective transformation.
 */
public class TransformAndCrop extends AbstractCyclopsOperation {
  private final static String TAG = TransformAndCrop.class.getName();

  private Context context;
  private MatOfPoint2f bestContourFound;

  public TransformAndCrop(Context context, OperationModel model, MatOfPoint2f bestContourFound) {
    super(model);
    this.context = context;
    this.bestContourFound = bestContourFound;
  }

  @Override
  public void execute() {
    RotatedRect rect = null;
    // minAreaRect is only called with a contour; a null contour and a rectangle rejected by
    // OpenCvUtil.checkAssertionsForRect both take the failure branch.
    if (bestContourFound != null) {
      rect = Imgproc.minAreaRect(bestContourFound);
    }
    if (bestContourFound != null && OpenCvUtil.checkAssertionsForRect(rect)) {
      Logger.d(TAG, "Contour found. Has number of corners: " + bestContourFound.total());

      PerspectiveTransform perspectiveTransformOp = new PerspectiveTransform(getModel(), rect, bestContourFound);
      perspectiveTransformOp.execute();
      Mat transformed = perspectiveTransformOp.get();
      // Set before recognition, so this stays the status unless the recognizers below change it.
      getModel().getImageData().getUserGuidance().setStatus(CDUserGuidance.MRZ_NOT_FOUND);
      // This bitmap only fills the constructor argument; TextAndFaceRecognizer.execute() builds
      // its own from transformed.
      Bitmap croppedImage = Bitmap.createBitmap(transformed.cols(), transformed.rows(), Bitmap.Config.ARGB_8888);
      TextAndFaceRecognizer textAndFaceRecognizer = new TextAndFaceRecognizer(getModel(), context, croppedImage, transformed);
      textAndFaceRecognizer.execute();
      croppedImage = textAndFaceRecognizer.get();
      Logger.d(TAG, "Process image croppedImage -> matToBitmap croppedImage ");
      getModel().getImageData().getTrackingData().setCDTrackingStatus(CDTrackingStatus.SUCCESS);
      getModel().getImageData().getUserGuidance().setDetectionWasSuccessful(true);
      // Runs after recognition because TextAndFaceRecognizer reads transformed; releasing it
      // earlier would leave the conversion with a freed Mat.
      getModel().releaseMatrices(getModel().getSourceImageMatrix(), getModel().getProcessedMatrix(), transformed);
      getModel().getImageData().bitmap = croppedImage;
    } else {
      // no proper contour found
      Logger.d(TAG, "No proper contour found");
      getModel().getImageData().getTrackingData().setCDTrackingStatus(CDTrackingStatus.FAILURE);
      getModel().getImageData().getUserGuidance().setDetectionWasSuccessful(false);
      getModel().getImageData().getUserGuidance().setStatus(CDUserGuidance.SEARCHING_FOR_DOCUMENT);
      // No transformed Mat exists on this path, hence null for the third argument.
      getModel().releaseMatrices(getModel().getSourceImageMatrix(), getModel().getProcessedMatrix(), null);
    }
  }

  @Override
  public <T> T get() {
    throw new UnsupportedOperationException("You must not call this method on this CyclopsOperation");
  }
}
