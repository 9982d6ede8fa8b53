/*
 * Concrete processor built on the model-gated base: crops and halves frames, optionally runs MRZ
 * recognition, measures blur and stretches histograms, all as Observables. `cropImage` stores the
 * incoming `ImageData` on the shared model. It runs `CyclopsMrzRecognizer` only after `setRect`
 * has supplied a non-null contour. The blur and histogram overrides repeat the base computations
 * but leave the caller's bitmap unrecycled and release their OpenCV matrices. Only `BLUR` is
 * reported as supported.
 */
package de.norvivel.cyclops.imageprocessing.processors;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;

import de.norvivel.cyclops.data.qualityFeature.BlurResult;
import de.norvivel.cyclops.data.qualityFeature.ProcessorType;
import de.norvivel.cyclops.imageprocessing.UserGuidance;
import de.norvivel.cyclops.imageprocessing.contourdetection.CDUserGuidance;
import de.norvivel.cyclops.imageprocessing.model.OperationModel;
import de.norvivel.cyclops.imageprocessing.operations.CyclopsMrzRecognizer;
import de.norvivel.cyclops.imageprocessing.operations.CyclopsOperation;
import de.norvivel.cyclops.preview.display.Contour;
import de.norvivel.cyclops.util.exception.CyclopsIOException;
import de.norvivel.cyclops.util.io.ImageData;
import de.norvivel.cyclops.util.io.TrackingData;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfDouble;
import org.opencv.core.MatOfFloat;
import org.opencv.core.MatOfInt;
import org.opencv.core.Rect;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

/**
 * Image processor that crops images, runs the MRZ recognition,
 * measures blur and optimizes the image histogram.
 **/
public class SimpleImageProcessor extends BaseImageProcessorWithModelSupport {

    private static final double SAFETY_MARGIN_EDGES = 0.2;
    /**
     * Fractions of width and height: the crop keeps the central 90% in each dimension, dropping 5%
     * on every side.
     */
    private static final RectF CROP_IMAGE_RECT = new RectF(0.05f, 0.05f, 0.95f, 0.95f);
    /**
     * Written only by setRect; while non-null, cropImage passes its output through MRZ
     * recognition.
     */
    private Contour rect;

    public SimpleImageProcessor(Context context, OperationModel model) {
        super(context,model);
    }

    /**
     * Ensures imageData has user guidance and tracking data. It sets the guidance status to
     * MRZ_NOT_FOUND before recognition, so that status remains unless the recognizer changes it.
     * It then calls execute followed by get and returns get's result cast to Bitmap, which
     * cropImage treats as possibly null.
     */
    private Bitmap recognizeMrz(Contour rect,ImageData imageData, final Bitmap bitmap){
        if (imageData.getUserGuidance() == null) {
            imageData.setUserGuidance(new UserGuidance());
        }
        if (imageData.getTrackingData() == null) {
            imageData.setTrackingData(new TrackingData(false));
        }
        imageData.getUserGuidance().setStatus(CDUserGuidance.MRZ_NOT_FOUND);

        final Bitmap bitmapToEdit = Bitmap.createBitmap(bitmap);

        CyclopsOperation mrzRecognition = new CyclopsMrzRecognizer(getModel(), this.context, imageData, bitmapToEdit);

        mrzRecognition.execute();

        return (Bitmap)mrzRecognition.get();
    }

    /**
     * Crop the image to its inner area, scale it down by half and,
     * if a contour is set, run the MRZ recognition on it.
     * @param imageData
     *        data to be cropped
     */
    @Override
    public Observable<ImageData> cropImage(final ImageData imageData) {
        // Emits one ImageData and completes. An uninitialized model emits the original imageData
        // object untouched and skips storing it on the model.
        return Observable.unsafeCreate(new Observable.OnSubscribe<ImageData>() {
            @Override
            public void call(Subscriber<? super ImageData> subscriber) {
                try {
                    if(!getModel().isIntialized()) {
                        subscriber.onNext(imageData);
                        subscriber.onCompleted();
                        return;
                    }

                    // Recorded on the shared model before any pixel work, on every initialized
                    // call.
                    getModel().setImageData(imageData);
                    Bitmap input = Bitmap.createBitmap(imageData.bitmap);
                    Mat matInput = new Mat();
                    Utils.bitmapToMat(input,matInput);
                    // Example: a 1000x800 input gives x 50, y 40, width 900, height 720. Casts
                    // truncate, so odd sizes lose a fraction of a pixel.
                    Rect roi = new Rect(
                            (int)(input.getWidth()*CROP_IMAGE_RECT.left),
                            (int)(input.getHeight()*CROP_IMAGE_RECT.top),
                            (int)(input.getWidth()*(CROP_IMAGE_RECT.right-CROP_IMAGE_RECT.left)),
                            (int)(input.getHeight()*(CROP_IMAGE_RECT.bottom-CROP_IMAGE_RECT.top))
                    );

                    // Width and height were read above; the pixels live on in matInput, so the
                    // bitmap copy can be recycled.
                    input.recycle();
                    // This is a view into matInput's data, so matInput must stay unreleased until
                    // the resize below has read it.
                    Mat cropped = new Mat( matInput, roi);
                    Mat small = new Mat();
                    // Scale factors with an empty Size halve both dimensions; the 900x720 example
                    // becomes 450x360.
                    Imgproc.resize(cropped,small,new Size(),0.5,0.5, Imgproc.INTER_CUBIC);

                    Bitmap croppedOutput = Bitmap.createBitmap(small.cols(),small.rows(), Bitmap.Config.ARGB_8888);
                    Utils.matToBitmap(small,croppedOutput);
                    // The native matrices are freed once matToBitmap has filled the Java bitmap;
                    // croppedOutput no longer depends on them.
                    small.release();
                    cropped.release();
                    matInput.release();

                    if(rect!= null){

                        final Bitmap displayImage = recognizeMrz(rect,imageData,croppedOutput);

                        // When recognition yields no bitmap, the cropped one is used. The original
                        // imageData, now carrying guidance and tracking data, is passed along to
                        // ImageData.get.
                        subscriber.onNext(ImageData.get(imageData, displayImage == null ?croppedOutput: displayImage));

                    }else {

                        // Without a contour, the result is a fresh ImageData holding only the
                        // cropped bitmap.
                        subscriber.onNext(new ImageData(croppedOutput));
                    }

                    subscriber.onCompleted();
                } catch(OutOfMemoryError outOfMemoryError) {
                    // Only OutOfMemoryError is routed to onError in this method.
                    subscriber.onError(outOfMemoryError);
                }
            }
        });
    }

    /**
     * The same Laplacian measure as the base, but the caller's bitmap is not recycled.
     */
    @Override
    public Observable<BlurResult> isBlurry(final ImageData imageData, final int blurThreshold) {
        // Same Laplacian maximum as the base. It also releases its three matrices after conversion
        // and logs nothing. An uninitialized model, a null bitmap and OutOfMemoryError behave as
        // in the base.
        return Observable.create(new Observable.OnSubscribe<BlurResult>() {
            @Override
            public void call(Subscriber<? super BlurResult> subscriber) {
                try {
                    final BlurResult blurResult = new BlurResult();
                    blurResult.setThreshold(blurThreshold);
                    if (!getModel().isIntialized()) {
                        blurResult.setIsBlurry(false);
                        subscriber.onNext(blurResult);
                        subscriber.onCompleted();
                        return;
                    }

                    Bitmap bitmap = imageData.bitmap;

                    if(bitmap == null){
                        subscriber.onError(new CyclopsIOException("Failed to decode bitmap from byte array."));
                        return;
                    }

                    int type = CvType.CV_8UC1;
                    Mat bitmapMat = new Mat();
                    Utils.bitmapToMat(bitmap,bitmapMat);
                    Mat bwMat = new Mat();
                    Imgproc.cvtColor(bitmapMat,bwMat, Imgproc.COLOR_RGBA2GRAY);
                    Mat destination = new Mat();
                    bitmapMat.convertTo(destination,type);
                    Imgproc.Laplacian(bwMat,destination,0);

                    Bitmap betterBitmap = Bitmap.createBitmap(destination.cols(),destination.rows(), Bitmap.Config.ARGB_8888);
                    Utils.matToBitmap(destination,betterBitmap);
                    // The matrices are no longer needed once betterBitmap holds the Laplacian
                    // pixels.
                    bitmapMat.release();
                    bwMat.release();
                    destination.release();

                    //Find the brightest pixel of the Laplacian, ignoring near-white ones
                    int[] pixels = new int[betterBitmap.getHeight() * betterBitmap.getWidth()];
                    betterBitmap.getPixels(pixels, 0, betterBitmap.getWidth(), 0, 0, betterBitmap.getWidth(), betterBitmap.getHeight());

                    // Signed packed-int comparison as in the base; if no pixel qualifies, this
                    // start value is the reported blur value.
                    int currentMax = -0x1000000; //-16777216

                    for(int i=0; i < pixels.length; i++) {
                        if(pixels[i] > currentMax && pixels[i] <= 0xfff0f0f0){ //-986896
                            currentMax = pixels[i];
                        }
                    }

                    blurResult.setBlurValue(currentMax);
                    // A value equal to the threshold counts as not blurry.
                    if(currentMax < blurThreshold) {
                        blurResult.setIsBlurry(true);
                        subscriber.onNext(blurResult);
                    } else {
                        blurResult.setIsBlurry(false);
                        subscriber.onNext(blurResult);
                    }
                    betterBitmap.recycle();
                    subscriber.onCompleted();
                } catch(OutOfMemoryError e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public boolean isProcessorSupported(ProcessorType processorType) {
        // BLUR is the only type answered here; every other type falls to the base, which returns
        // false.
        switch (processorType) {
            case BLUR:
                return true;
            default:
                return super.isProcessorSupported(processorType);
        }
    }

    @Override
    public Observable<ImageData> optimizeImageHistogram(final ImageData imageData, final float clipHistogramWings) {
        // Same stretch as the base, including applying alpha and beta to the RGBA matrix. It
        // additionally releases its OpenCV matrices and routes any Exception, not just
        // OutOfMemoryError, to onError.
        return Observable.create(new Observable.OnSubscribe<ImageData>() {
            @Override
            public void call(Subscriber<? super ImageData> subscriber) {
                try {
                    Bitmap bitmap = Bitmap.createBitmap(imageData.bitmap);
                    ImageData outputData = new ImageData(bitmap);
                    if(!getModel().isIntialized()) {
                        subscriber.onNext(outputData);
                        subscriber.onCompleted();
                        return;
                    }
                    Mat rgbImageMatrix = new Mat();
                    Utils.bitmapToMat(bitmap, rgbImageMatrix);
                    bitmap.recycle();
                    Mat grayscaleImageMatrix = new Mat();
                    Imgproc.cvtColor(rgbImageMatrix, grayscaleImageMatrix, Imgproc.COLOR_RGBA2GRAY);
                    int hMin;
                    int hMax;

                    if(0f != clipHistogramWings) {
                        Mat hist = new MatOfDouble();
                        List<Mat> listOfMat = new ArrayList<Mat>(){{add(grayscaleImageMatrix);}};
                        MatOfInt channels = new MatOfInt(0);
                        Mat mask = new Mat();
                        MatOfInt histSize = new MatOfInt(256);
                        MatOfFloat ranges = new MatOfFloat(0f, 256f);
                        Imgproc.calcHist(listOfMat, channels, mask, hist, histSize, ranges);
                        double[] acc = new double[256];

                        // calculate cummulative
                        acc[0] = hist.get(0, 0)[0];
                        for(int i=1;i<256;i++) {
                            acc[i] = acc[i-1] + hist.get(i, 0)[0];
                        }
                        double max = acc[255];

                        // clipping: number of pixels to cut at each of the upper and lower wings
                        float clipHistPercent = (float) ((float) (clipHistogramWings * (max / 100.0)) / 2.0);

                        // locate left cut
                        int left=0;
                        // In the example, left stops at the first level with at least 50 pixels at
                        // or below it.
                        while(acc[left] < clipHistPercent) {
                            left++;
                        }

                        // locate right cut
                        int right=255;
                        // In the example, right moves down while acc[right] >= 9950 and ends at
                        // the first level below that.
                        while(acc[right] >= (max - clipHistPercent)) {
                            right--;
                        }

                        hMin = left;
                        hMax = right;
                        // The histogram inputs and output are released once hMin and hMax have
                        // been copied into ints.
                        hist.release();
                        channels.release();
                        mask.release();
                        histSize.release();
                        ranges.release();

                    } else {
                        Core.MinMaxLocResult result = Core.minMaxLoc(grayscaleImageMatrix);
                        hMin = (int) result.minVal;
                        hMax = (int) result.maxVal;
                    }

                    // normalize image
                    int hDiff = hMax - hMin;
                    // If every pixel has one gray value, hDiff is 0 and alpha 1 and beta 0 leave
                    // the image unchanged, avoiding division by zero.
                    float alpha = hDiff <= 0 ? 1f : 255f / hDiff;
                    float beta = hDiff <= 0 ? 0f : -(float) hMin * alpha;
                    Mat histogramDiffedGrayscaleImageMatrix = new Mat();
                    // Depth -1 keeps the RGBA type; each channel becomes saturate(value * alpha +
                    // beta).
                    rgbImageMatrix.convertTo(histogramDiffedGrayscaleImageMatrix,-1,alpha,beta);
                    Bitmap optimalBitmap = Bitmap.createBitmap(histogramDiffedGrayscaleImageMatrix.cols(),histogramDiffedGrayscaleImageMatrix.rows(), Bitmap.Config.ARGB_8888);
                    Utils.matToBitmap(histogramDiffedGrayscaleImageMatrix,optimalBitmap);
                    outputData.bitmap = optimalBitmap;

                    subscriber.onNext(outputData);
                    subscriber.onCompleted();

                    if (!optimalBitmap.isRecycled())
                        optimalBitmap.recycle();

                    // All matrices built in this call are released after emission; the hist ones
                    // were freed earlier on the clipping path.
                    rgbImageMatrix.release();

                    histogramDiffedGrayscaleImageMatrix.release();

                    grayscaleImageMatrix.release();
                } catch (Exception | OutOfMemoryError e) {
                    // Catching Exception also forwards OpenCV's CvException, a RuntimeException,
                    // to the subscriber.
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Affects later cropImage subscriptions; passing null turns MRZ recognition off.
     */
    public void setRect(Contour rect) {
        this.rect = rect;
    }
}
