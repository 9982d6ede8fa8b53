/*
 * Checks a bitmap for faces with the Play Services vision face detector and, when one is found,
 * replaces it with a copy turned so that the face could be detected. execute() runs the search on
 * a copy, rotating it through RotateImage. get() then returns either that rotated copy or, when no
 * face is found or detection fails, the bitmap passed to the constructor.
 */
package de.norvivel.cyclops.imageprocessing.operations;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.face.FaceDetector;

import de.norvivel.cyclops.imageprocessing.model.OperationModel;
import de.norvivel.cyclops.imageprocessing.util.Logger;

public class RecognizeFace extends AbstractCyclopsOperation {

  private final static String TAG = RecognizeFace.class.getName();

  private Context context;
  private Bitmap image;

  public RecognizeFace(OperationModel model, Context context, Bitmap image) {
    super(model);
    this.context = context;
    this.image = image;
  }

  /**
   * Tries at most two orientations: a portrait copy is first turned 90 degrees, then each failed
   * detection turns it 180 degrees. For example, a 600x800 copy becomes 800x600, is checked, is
   * flipped and checked again, and is then flipped back and recycled.
   */
  private void recognizeFaceInImageAndRotate() {
    Bitmap tempImage = null;
    FaceDetector detector = null;
    try {
      detector = new FaceDetector.Builder(context)
        .setTrackingEnabled(false)
        .setLandmarkType(FaceDetector.NO_LANDMARKS)
        .setClassificationType(FaceDetector.NO_CLASSIFICATIONS)
        .build();
      if (detector.isOperational()) {
        // Works on a copy because RotateImage recycles the bitmap it rotates, so the caller's
        // bitmap stays intact for the no-face result.
        tempImage = this.image.copy(this.image.getConfig(), true);

        if (tempImage.getHeight() > tempImage.getWidth()) {
          RotateImage rotateImageOp = new RotateImage(getModel(), tempImage, 90);
          rotateImageOp.execute();
          tempImage = rotateImageOp.get();
          Logger.d(TAG, "Rotate image because of portrait orientation...");
        }

        for (int i = 0; i < 2; i++) {
          Logger.d(TAG, "Looking for faces...");
          Frame frame = new Frame.Builder().setBitmap(tempImage).build();
          SparseArray<Face> detectedFaces = detector.detect(frame);
          if (detectedFaces != null && detectedFaces.size() > 0) {
            Logger.d(TAG, "Face(s) detected! (" + detectedFaces.size() + ")");
            detector.release();
            this.image = tempImage;
            return;
          } else {
            RotateImage rotateImageOp = new RotateImage(getModel(), tempImage, 180);
            rotateImageOp.execute();
            tempImage = rotateImageOp.get();
            Logger.d(TAG, "Rotate image 180 degrees because no face was detected");
          }
        }
        detector.release();
      } else {
        Logger.d(TAG, "Face detection failed. FaceDetector is not operational");
        detector.release();
      }
    } catch (OutOfMemoryError | ClassCastException e) {
      // release the detector now and image resources later on
      if (detector != null) {
        detector.release();
      }
    }
    // Reached on every no-face and error path, so the working copy is recycled here and get()
    // returns the constructor's bitmap.
    if (tempImage != null) {
      tempImage.recycle();
    }
    Logger.d(TAG, "No face detected, returning original image");
  }

  @Override
  public void execute() {
    recognizeFaceInImageAndRotate();
  }

  @Override
  public Bitmap get() {
    return this.image;
  }

}
