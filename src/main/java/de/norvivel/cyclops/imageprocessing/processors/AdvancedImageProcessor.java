package de.norvivel.cyclops.imageprocessing.processors;

import android.content.Context;

import de.norvivel.cyclops.data.qualityFeature.ProcessorType;
import de.norvivel.cyclops.imageprocessing.ImageProcessor;
import de.norvivel.cyclops.imageprocessing.UserGuidance;
import de.norvivel.cyclops.imageprocessing.contourdetection.CDTrackingStatus;
import de.norvivel.cyclops.imageprocessing.model.OperationModel;
import de.norvivel.cyclops.imageprocessing.operations.DetectContours;
import de.norvivel.cyclops.imageprocessing.operations.ProcessImage;
import de.norvivel.cyclops.imageprocessing.operations.TransformAndCrop;
import de.norvivel.cyclops.imageprocessing.util.Logger;
import de.norvivel.cyclops.imageprocessing.util.OpenCvUtil;
import de.norvivel.cyclops.util.io.ImageData;
import de.norvivel.cyclops.util.io.TrackingData;
import de.norvivel.cyclops.util.json.JsonProcessorImpl;

import rx.Observable;
import rx.Subscriber;

import org.opencv.android.Utils;
import org.opencv.core.Mat;

/**
 * Adds contour detection, perspective correction and MRZ/face checks on top of
 * SimpleImageProcessor.
 */
public class AdvancedImageProcessor extends SimpleImageProcessor implements ImageProcessor.Advanced {
  private static final String TAG = AdvancedImageProcessor.class.getSimpleName();

  public AdvancedImageProcessor(Context context, OperationModel model) {
    super(context, model);
  }

  private String asJson(Object object) {
    return new JsonProcessorImpl<>().toJsonString(object);
  }

  /**
   * Fresh tracking data and guidance per call so no status carries over from an earlier frame.
   * This must run after initModelData, because it writes into the ImageData set there.
   */
  private void initGuidanceAndTrackingData() {
    TrackingData trackingData = new TrackingData(true);
    getModel().getImageData().setTrackingData(trackingData);

    UserGuidance userGuidance = new UserGuidance();
    getModel().getImageData().setUserGuidance(userGuidance);
  }

  /**
   * The processed matrix starts empty and is filled by ProcessImage.
   */
  private void initModelData(final ImageData imageData) {
    Mat sourceImageMatrix = new Mat();
    Utils.bitmapToMat(imageData.bitmap, sourceImageMatrix);
    getModel().setImageData(imageData);
    getModel().setSourceImageMatrix(sourceImageMatrix);
    getModel().setProcessedMatrix(new Mat());
  }

  /**
   * Analyzes the incoming bitmap and calculates the coordinates where the document edge within the image is.
   * Then it calculates the smallest possible rectangle which is also called bounding box with minAreaRect
   * with the 4 points holding the exact coordinates where in the image the corners of the document are.
   * With these points each pixel within the bounding box can be calculated which afterwards is transfered into the corrected bitmap.
   * After the edges and the bounding box was created this operation calls the whole process chain, and finally the cropped image will
   * be back in the subscriber.
   *
   * @param imageData the original image data
   * @return Observable which holds the object
   */
  @Override
  public Observable<ImageData> cropImage(final ImageData imageData) {
    return Observable.create(new Observable.OnSubscribe<ImageData>() {
      @Override
      public void call(Subscriber<? super ImageData> subscriber) {
        try {
          // Without an initialized model the input is passed through unchanged and the stream
          // completes normally.
          if (!getModel().isIntialized()) {
            subscriber.onNext(imageData);
            subscriber.onCompleted();
            return;
          }
          initModelData(imageData);
          initGuidanceAndTrackingData();

          ProcessImage processImageOp = new ProcessImage(getModel());
          processImageOp.execute();
          Mat destImageMat = getModel().getProcessedMatrix();

          // Areas are computed once from the first processed size and then kept. setPreview sets
          // them up front from the preview size.
          if (getModel().getAreas() == null) {
            getModel().setAreas(OpenCvUtil.calculatePlausibleAreas(destImageMat.cols(), destImageMat.rows()));
            Logger.d(TAG, "Process image areas w/destImageMat: " + destImageMat.size() + " -> setAreas: "
              + asJson(getModel().getAreas()));
          }
          Logger.d(TAG, "Detect contours called");
          DetectContours detectContoursInImageOp = new DetectContours(getModel());
          detectContoursInImageOp.execute();
          Logger.d(TAG, "Detect contours finished with ImageData: " + asJson(detectContoursInImageOp.get()));

          // process image with a perspective transformation and cropping according to the findings
          // within the detect contours operation before
          Logger.d(TAG, "Process image Detect contours in image with ImageData: " + asJson(detectContoursInImageOp.get()));

          // The contour may be null, and TransformAndCrop then marks tracking as FAILURE instead
          // of cropping.
          TransformAndCrop finishOCFMatrix = new TransformAndCrop(context, getModel(), detectContoursInImageOp.get());
          finishOCFMatrix.execute();

          // finished with transformations
          Logger.d(TAG, "Detect contours finished with ImageData: " + asJson(detectContoursInImageOp.get()));

          Logger.d(TAG, "Inform Subscriber CropImage finished onNext(imageData) and completed onCompleted()");

          // On failure this is the input ImageData, with its original bitmap and a FAILURE status.
          subscriber.onNext(getModel().getImageData());
          subscriber.onCompleted();
        } catch (OutOfMemoryError oom) {
          if (getModel().getImageData() != null
            && getModel().getImageData().getTrackingData() != null) {
            getModel().getImageData().getTrackingData().setCDTrackingStatus(CDTrackingStatus.OOM);
          }
          subscriber.onError(oom);
        }
      }
    });
  }

  @Override
  public boolean isProcessorSupported(ProcessorType type) {
    // MRZ and contour detection are added here; all other types are decided by the superclass.
    switch (type) {
      case MRZ:
      case CONTOUR_DETECTION:
        return true;
      default:
        return super.isProcessorSupported(type);
    }
  }

  @Override
  public void setPreview(double imageWidth, double imageHeight) {
    // Preview mode makes TextAndFaceRecognizer skip the MRZ and face checks, and the preset areas
    // stop cropImage from recomputing them.
    getModel().setPreview(true);
    getModel().setAreas(OpenCvUtil.calculatePlausibleAreas(imageWidth, imageHeight));
  }
}
