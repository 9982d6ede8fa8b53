package de.norvivel.cyclops.imageprocessing.operations;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import de.norvivel.cyclops.imageprocessing.model.OperationModel;
import de.norvivel.cyclops.util.io.ImageData;

import rx.Observable;
import rx.Subscriber;

/**
 * A class which creates a rotated clone of a bitmap with the information from a matrix in it.
 */
public class RotateImage extends AbstractCyclopsOperation {

  private static final String TAG = RotateImage.class.getName();

  private final Bitmap image;
  private final float degrees;
  private Bitmap rotatedImage;

  public RotateImage(OperationModel model, Bitmap image, float degrees) {
    super(model);
    this.image = image;
    this.degrees = degrees;
  }

  @Override
  public void execute() {
    rotateImage();
  }

  /**
   * Returns a rotated clone of the bitmap given in constructor with the information from the given matrix.
   */
  public Bitmap rotateImage() {
    // The source bitmap is recycled once a new one is created, so callers must only use the
    // returned bitmap afterwards.
    Matrix matrix = new Matrix();
    matrix.postRotate(degrees);
    rotatedImage = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
    // Bitmap.createBitmap may hand back the source itself, for example for 0 degrees, and that
    // instance must not be recycled.
    if (rotatedImage != image) {
      image.recycle();
    }
    return rotatedImage;
  }

  /**
   * Returns a rotated clone of the ImageData object's image
   *
   * @param imageData
   * @param degrees
   * @return Observable
   */
  public Observable<ImageData> rotateImageObservable(final ImageData imageData, final float degrees) {
    // Contour, tracking data and user guidance are taken over from the source as they are, without
    // being rotated. The source bitmap is recycled unless the same instance came back.
    return Observable.unsafeCreate(new Observable.OnSubscribe<ImageData>() {
      @Override
      public void call(Subscriber<? super ImageData> subscriber) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        ImageData rotatedImageData = new ImageData(Bitmap.createBitmap(imageData.bitmap, 0, 0, imageData.bitmap.getWidth(), imageData.bitmap.getHeight(), matrix, true));
        rotatedImageData.setContour(imageData.getContour());
        rotatedImageData.setTrackingData(imageData.getTrackingData());
        rotatedImageData.setUserGuidance(imageData.getUserGuidance());
        if (imageData.bitmap != rotatedImageData.bitmap) {
          imageData.bitmap.recycle();
        }
        subscriber.onNext(rotatedImageData);
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Null until execute has run.
   */
  @Override
  public Bitmap get() {
    return rotatedImage;
  }


}
