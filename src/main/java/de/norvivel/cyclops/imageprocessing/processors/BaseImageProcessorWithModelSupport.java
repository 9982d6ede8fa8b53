/*
 * Loads OpenCV and offers two pixel operations as RxJava Observables: a Laplacian-based blur check
 * and a linear histogram stretch. `init` subscribes to `initOpenCV` and records success in the
 * shared `OperationModel`'s initialized flag. Each operation reads that flag when subscribed.
 * While it is false, the operation emits a pass-through result instead of touching OpenCV.
 * Subclasses inherit this gating and override the operations and `isProcessorSupported`.
 */
package de.norvivel.cyclops.imageprocessing.processors;

import android.content.Context;
import android.graphics.Bitmap;

import de.norvivel.cyclops.data.qualityFeature.BlurResult;
import de.norvivel.cyclops.data.qualityFeature.ProcessorType;
import de.norvivel.cyclops.imageprocessing.model.OperationModel;
import de.norvivel.cyclops.imageprocessing.util.Logger;
import de.norvivel.cyclops.util.exception.CyclopsIOException;
import de.norvivel.cyclops.util.io.ImageData;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

import org.opencv.android.BaseLoaderCallback;
import org.opencv.android.LoaderCallbackInterface;
import org.opencv.android.OpenCVLoader;
import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfDouble;
import org.opencv.core.MatOfFloat;
import org.opencv.core.MatOfInt;
import org.opencv.imgproc.Imgproc;

/**
 * Subclasses get OpenCV loading and the two operations; the model's initialized flag, set by init,
 * gates the operations.
 */
public abstract class BaseImageProcessorWithModelSupport extends BaseImageProcessor {
    protected static final String TAG = "BaseImageProcessorWithModelSupport";


    /**
     * Shared state: init writes its initialized flag, and isBlurry, optimizeImageHistogram and
     * isInitialized read it, so processors holding the same model see the same load status.
     */
    protected OperationModel model;

    /**
     * Version string handed to the asynchronous loader, used only when the bundled library fails
     * to initialize directly.
     */
    protected static final String OPENCV_VERSION = "3.1.0";

    public BaseImageProcessorWithModelSupport(Context context,OperationModel model){
        super(context);
        this.model = model;
    }

    /**
     * Emits one null item and completes once OpenCV is usable. This happens at once when initDebug
     * succeeds, otherwise when the manager callback reports SUCCESS. Any other status goes to
     * BaseLoaderCallback's default handling, and nothing is emitted to the subscriber from here.
     */
    private Observable<Void> initOpenCV() {
        return Observable.create(new Observable.OnSubscribe<Void>() {

            @Override
            public void call(Subscriber<? super Void> subscriber) {
                if (!OpenCVLoader.initDebug()) {
                    // Handle initialization error
                    Logger.d(TAG, "OpenCV not loaded");
                    // From here, completion waits for the callback below instead of happening
                    // inside this call.
                    OpenCVLoader.initAsync(OPENCV_VERSION, context, new BaseLoaderCallback(context) {
                        @Override
                        public void onManagerConnected(int status) {
                            switch (status) {
                                case LoaderCallbackInterface.SUCCESS: {
                                    subscriber.onNext(null);
                                    subscriber.onCompleted();
                                    break;
                                }
                                default: {
                                    super.onManagerConnected(status);
                                }
                            }
                        }
                    });
                } else {
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                }
            }
        });
    }

    public OperationModel getModel() {
        return model;
    }

    /**
     *initialize the OpenCV library
     */
    @Override
    public void init(){
        // No scheduler is applied. On the direct-load path the flag is set before init returns. On
        // the async path it is set only when the callback fires, and operations subscribed before
        // that take their uninitialized branch.
        initOpenCV().subscribe(new Action1<Void>() {
            @Override
            public void call(Void o) {
                getModel().setInitialized(true);
                Logger.d(TAG, "OpenCV loaded successfully");
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Failures are only logged; the model flag stays false, so later operations keep
                // passing data through.
                Logger.e(TAG, "Failed to load OpenCV", throwable);
            }
        });

    }

    /**
     *Check whether an image contains to much blur, based on the Laplacian
     *of the grayscale image.
     */
    @Override
    public Observable<BlurResult> isBlurry(final ImageData imageData, final int blurThreshold) {
        // Emits one BlurResult and completes. The blur value is the brightest accepted pixel of
        // the Laplacian of the grayscale image. An uninitialized model yields isBlurry false, a
        // null bitmap yields CyclopsIOException, and OutOfMemoryError goes to onError.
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

                    if (bitmap == null) {
                        subscriber.onError(new CyclopsIOException("Failed to decode bitmap from byte array."));
                        return;
                    }

                    int type = CvType.CV_8UC1;
                    Mat bitmapMat = new Mat();
                    Utils.bitmapToMat(bitmap, bitmapMat);
                    // The caller's bitmap is recycled here, so imageData.bitmap cannot be drawn
                    // after this operation; bitmapMat already holds its pixels.
                    bitmap.recycle();
                    Mat bwMat = new Mat();
                    Imgproc.cvtColor(bitmapMat, bwMat, Imgproc.COLOR_RGBA2GRAY);
                    Mat destination = new Mat();
                    bitmapMat.convertTo(destination, type);
                    // Depth 0 gives an 8-bit single-channel Laplacian, which overwrites what
                    // convertTo wrote into destination.
                    Imgproc.Laplacian(bwMat, destination, 0);

                    // Utils.matToBitmap expands the single channel into an ARGB_8888 bitmap, so
                    // getPixels can read each result as a packed int.
                    Bitmap betterBitmap = Bitmap.createBitmap(destination.cols(), destination.rows(), Bitmap.Config.ARGB_8888);
                    Utils.matToBitmap(destination, betterBitmap);

                    //Find the brightest pixel of the Laplacian, ignoring near-white ones
                    int[] pixels = new int[betterBitmap.getHeight() * betterBitmap.getWidth()];
                    betterBitmap.getPixels(pixels, 0, betterBitmap.getWidth(), 0, 0, betterBitmap.getWidth(), betterBitmap.getHeight());

                    // Comparisons are on the signed packed int, so only pixels above this start
                    // and at or below the upper bound count. If no pixel qualifies, this start
                    // value is reported as the blur value.
                    int currentMax = -0x1000000; //-16777216

                    for (int i = 0; i < pixels.length; i++) {
                        if (pixels[i] > currentMax && pixels[i] <= 0xfff0f0f0) { //-986896
                            currentMax = pixels[i];
                        }
                    }

                    Logger.d(TAG, "max laplacian: " + currentMax);
                    blurResult.setBlurValue(currentMax);
                    // Strict comparison: a blur value equal to the threshold counts as not blurry.
                    if (currentMax < blurThreshold) {
                        blurResult.setIsBlurry(true);
                        subscriber.onNext(blurResult);
                    } else {
                        blurResult.setIsBlurry(false);
                        subscriber.onNext(blurResult);
                    }
                    betterBitmap.recycle();
                    subscriber.onCompleted();
                } catch (OutOfMemoryError e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public boolean isInitialized() {
        // Reflects only the flag written by init's success path.
        return getModel().isIntialized();
    }

    /**
     *Optimize the image histogram.
     *
     * @param imageData
     *        Data as Bitmap
     * @param clipHistogramWings
     *        Clipping Percentage at both ends.
     *@return an Observable of image data containing the processed bitmap.
     *        If OpenCV is not initialized, a copy of the origin bitmap is returned.
     */
    @Override
    public Observable<ImageData> optimizeImageHistogram(final ImageData imageData, final float clipHistogramWings) {
        // Stretches gray range [hMin, hMax] linearly onto 0..255. A nonzero clipHistogramWings
        // takes the bounds from the cumulative histogram; 0 uses the actual min and max gray
        // values. An uninitialized model emits an ImageData wrapping the createBitmap result
        // unchanged.
        return Observable.create(new Observable.OnSubscribe<ImageData>() {
            @Override
            public void call(Subscriber<? super ImageData> subscriber) {
                try {
                    // The processing reads the result of Bitmap.createBitmap instead of
                    // imageData.bitmap itself, and it is recycled once converted to a Mat.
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
                        // acc[i] becomes the count of pixels with gray value at most i, so
                        // acc[255] is the total pixel count.
                        acc[0] = hist.get(0, 0)[0];

                        for(int i=1;i<256;i++) {
                            acc[i] = acc[i-1] + hist.get(i, 0)[0];
                        }

                        double max = acc[255];

                        // clipping: number of pixels to cut at each of the upper and lower wings
                        float clipHistPercent = (float) ((float) (clipHistogramWings * (max / 100.0)) / 2.0);

                        // locate left cut
                        int left=0;

                        // With the example, left stops at the first gray level where at least 10
                        // pixels lie at or below it.
                        while(acc[left] < clipHistPercent) {
                            left++;
                        }

                        // locate right cut
                        int right=255;

                        // Moves down while the pixels at or below right still include all but the
                        // top 10 (acc >= 990). Right ends at the first level from the top below
                        // that count.
                        while(acc[right] >= (max - clipHistPercent)) {
                            right--;
                        }
                        hMin = left;
                        hMax = right;

                    } else {

                        Core.MinMaxLocResult result = Core.minMaxLoc(grayscaleImageMatrix);
                        hMin = (int) result.minVal;
                        hMax = (int) result.maxVal;
                    }

                    int hDiff = hMax - hMin;
                    // Example: hMin 20, hMax 200 gives hDiff 180, alpha ≈ 1.417, beta ≈ -28.3, so
                    // 20 maps to 0 and 200 to 255. With hDiff 0 or less, alpha 1 and beta 0 leave
                    // values unchanged.
                    float alpha = hDiff <= 0 ? 1f : 255f / hDiff;
                    float beta = hDiff <= 0 ? 0f : -(float) hMin * alpha;
                    Mat histogramDiffedGrayscaleImageMatrix = new Mat();
                    // The scale is applied to the RGBA matrix, not the grayscale one. Depth -1
                    // keeps the input type, so channel results saturate to 0..255 and clipped
                    // wings become pure 0 or 255.
                    rgbImageMatrix.convertTo(histogramDiffedGrayscaleImageMatrix, -1, alpha, beta);
                    Bitmap optimalBitmap = Bitmap.createBitmap(histogramDiffedGrayscaleImageMatrix.cols(), histogramDiffedGrayscaleImageMatrix.rows(), Bitmap.Config.ARGB_8888);
                    Utils.matToBitmap(histogramDiffedGrayscaleImageMatrix, optimalBitmap);
                    outputData.bitmap = optimalBitmap;
                    subscriber.onNext(outputData);
                    optimalBitmap.recycle();
                    subscriber.onCompleted();
                } catch (OutOfMemoryError e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public boolean isProcessorSupported(ProcessorType processorType) {
        // Reports no processor type as supported; subclasses opt in per type.
        return false;
    }
}
