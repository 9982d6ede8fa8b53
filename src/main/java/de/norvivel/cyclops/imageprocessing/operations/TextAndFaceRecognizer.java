/*
 * Turns a perspective-corrected OpenCV Mat into a bitmap and, outside preview mode, runs MRZ
 * recognition on it. Face recognition runs only if no MRZ was found, and each step replaces the
 * bitmap with its result for get().
 */
package de.norvivel.cyclops.imageprocessing.operations;

import android.content.Context;
import android.graphics.Bitmap;

import de.norvivel.cyclops.imageprocessing.model.OperationModel;

import org.opencv.android.Utils;
import org.opencv.core.Mat;

public class TextAndFaceRecognizer extends AbstractCyclopsOperation {

  private Bitmap croppedImage;
  private final Mat transformed;
  private final Context context;

  public TextAndFaceRecognizer(OperationModel model, Context context, Bitmap croppedImage, Mat transformed) {
    super(model);
    this.context = context;
    this.croppedImage = croppedImage;
    this.transformed = transformed;
  }

  @Override
  public void execute() {
    // The bitmap given to the constructor is replaced here by one sized from the Mat, with cols as
    // width and rows as height.
    croppedImage = Bitmap.createBitmap(transformed.cols(), transformed.rows(), Bitmap.Config.ARGB_8888);
    Utils.matToBitmap(transformed, croppedImage);
    // if in video processing mode, don't do expensive checks
    if (!getModel().isPreview()) {
      // Cleared first so the check below reflects only this MRZ run.
      getModel().setWasMrzDetected(false);
      CyclopsMrzRecognizer checkUpMrz = new CyclopsMrzRecognizer(getModel(), context, getModel().getImageData(), croppedImage);
      checkUpMrz.execute();
      croppedImage = checkUpMrz.get();
      if (!getModel().isWasMrzDetected()) {
        RecognizeFace checkUpFace = new RecognizeFace(getModel(), context, croppedImage);
        checkUpFace.execute();
        croppedImage = checkUpFace.get();
      }
    }

  }

  @Override
  public Bitmap get() {
    return croppedImage;
  }


}
