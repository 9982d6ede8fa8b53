/*
 * Prepares a captured photo for preview and gathers its quality report on RxJava schedulers.
 * subscribe starts the chain: decode the file to a bitmap, check and reduce its size, crop, then
 * rotate, with the work on the computation scheduler and results delivered on the UI scheduler.
 * The rotated image is written back over the captured file and shown by the view, and a copy is
 * checked by each enabled blur feature, storing the blur value in the shared CyclopsResult when
 * reporting is on. All subscriptions go into one composite that unsubscribe clears, and any error
 * closes the preview.
 */
package de.norvivel.cyclops.preview;

import android.graphics.Bitmap;
import android.util.Log;

import de.norvivel.cyclops.data.CyclopsConfiguration;
import de.norvivel.cyclops.data.CyclopsResult;
import de.norvivel.cyclops.data.LogLevel;
import de.norvivel.cyclops.data.qualityFeature.BlurResult;
import de.norvivel.cyclops.data.qualityFeature.CyclopsQualityFeature;
import de.norvivel.cyclops.data.qualityFeature.ProcessorType;
import de.norvivel.cyclops.data.qualityFeature.QualityReport;
import de.norvivel.cyclops.imageprocessing.processors.BaseImageProcessor;
import de.norvivel.cyclops.util.Preconditions;
import de.norvivel.cyclops.util.io.BaseFileUtil;
import de.norvivel.cyclops.util.io.ImageData;
import de.norvivel.cyclops.util.io.TrackingData;
import de.norvivel.cyclops.util.schedulers.BaseSchedulerProvider;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class ImagePreviewPresenter implements ImagePreviewContract.Presenter {

    /**
     * Quality passed to replaceFile when the rotated image overwrites the captured file.
     */
    public static final int COMPRESSION_QUALITY = 60;

    /**
     * Used when a blur feature has no threshold values; passed unchanged to isBlurry.
     */
    public static final int DEFAULT_BLUR_THRESHOLD = -9900000;
    /**
     * Clip-wings value handed to optimizeImageHistogram before blur detection.
     */
    public static final float HISTOGRAM_CLIPWINGS = 4.f;
    private static final String TAG = "ImagePreviewPresenter";
    private BaseImageProcessor mImageProcessor;
    private CyclopsConfiguration mCyclopsConfiguration;
    private BaseFileUtil mBaseFileUtils;
    private ImagePreviewContract.View mView;
    private BaseSchedulerProvider mSchedulerProvider;
    private String mImageFilePath;
    /**
     * Single result object for this presenter: created from the file path, filled with quality
     * report and tracking status, and handed to the view on confirm.
     */
    private final CyclopsResult mCyclopsResult;
    private final String mCacheDirPath;
    private CompositeSubscription mSubscriptions;

    public ImagePreviewPresenter(BaseImageProcessor imageProcessor,
                                 CyclopsConfiguration cyclopsConfiguration,
                                 BaseFileUtil baseFileUtil,
                                 ImagePreviewContract.View view,
                                 String imageFilePath,
                                 BaseSchedulerProvider schedulerProvider,
                                 String cacheDirPath) {
        mImageProcessor = Preconditions.checkNotNull(imageProcessor);
        mCyclopsConfiguration = Preconditions.checkNotNull(cyclopsConfiguration);
        mBaseFileUtils = Preconditions.checkNotNull(baseFileUtil);
        mView = Preconditions.checkNotNull(view);
        mSchedulerProvider = Preconditions.checkNotNull(schedulerProvider);
        mImageFilePath = Preconditions.checkNotNull(imageFilePath);
        mCacheDirPath = Preconditions.checkNotNull(cacheDirPath);
        // One composite holds the preview chain, the rotate step and every blur check, so
        // unsubscribe cancels all of them together.
        mSubscriptions = new CompositeSubscription();
        // Registers this presenter with the view, so creating the presenter is enough to wire both
        // sides.
        mView.setPresenter(this);
        mCyclopsResult = new CyclopsResult(mImageFilePath);
    }

    private void checkImageIsBlurry(final ImageData imageData, final int blurThreshold) {

        // Wraps the already prepared image in a one-item observable so the histogram and blur
        // steps run on the computation scheduler via subscribeOn.
        mSubscriptions.add(Observable
                .create(new Observable.OnSubscribe<ImageData>() {
                    @Override
                    public void call(Subscriber<? super ImageData> subscriber) {
                        subscriber.onNext(imageData);
                        subscriber.onCompleted();
                    }
                })
                .flatMap(new Func1<ImageData, Observable<ImageData>>() {
                    @Override
                    public Observable<ImageData> call(ImageData imageData) {
                        // Process histogram before blur-detection
                        return mImageProcessor.optimizeImageHistogram(imageData, HISTOGRAM_CLIPWINGS);
                    }
                })
                .flatMap(new Func1<ImageData, Observable<BlurResult>>() {
                    @Override
                    public Observable<BlurResult> call(ImageData imageData) {
                        // Check for Blurrines
                        return mImageProcessor.isBlurry(imageData, blurThreshold);
                    }
                })
                .subscribeOn(mSchedulerProvider.computation())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<BlurResult>() {
                               //in case of success, do something
                               @Override
                               public void call(BlurResult blurResult) {
                                   // Delivered on the UI scheduler; it only records the value and
                                   // does not update the view.
                                   onImageQualityBlurReceived(blurResult);
                               }
                           },
                        new Action1<Throwable>() { // in case of error, do something
                            @Override
                            public void call(Throwable error) {
                                onProcessingError(error);
                            }
                        }, new Action0() {
                            @Override
                            public void call() {
                                // nothing to do when observable is completed
                            }
                        }));
    }

    private void checkImageQuality(ImageData imageData) {
        List<CyclopsQualityFeature> qualityFeatureList = mCyclopsConfiguration.getQualityFeatureList();
        // No configured features means no quality check and no report data.
        if (qualityFeatureList == null) {
            return;
        }
        for (CyclopsQualityFeature feature : qualityFeatureList) {
            // A feature is skipped if it is disabled, if the processor is not initialized, or if
            // the processor cannot handle its type; only BLUR features start work, so several
            // enabled BLUR entries each start their own check on the same copy.
            if (!feature.isEnabled() || !mImageProcessor.isInitialized() || !mImageProcessor.isProcessorSupported(feature.getProcessorType())) {
                // Unsupported processor
                continue;
            }

            if (ProcessorType.BLUR == feature.getProcessorType()) {
                startBlurDetection(imageData, feature);
            }
        }
    }

    /**
     * Returns the subscription instead of adding it, leaving subscribe to put it into the
     * composite.
     */
    private Subscription createImagePreviewAndDetermineQuality() {

        return mBaseFileUtils.convertImageToBitmap(mImageFilePath)
                .flatMap(new Func1<ImageData, Observable<ImageData>>() {
                    @Override
                    public Observable<ImageData> call(ImageData original) {
                        // Runs after decoding and before cropping, so the crop works on the
                        // size-checked image.
                        return mBaseFileUtils.checkAndReduceBitmapSize(original, mCacheDirPath);
                    }
                })
                // crop image
                .flatMap(new Func1<ImageData, Observable<ImageData>>() {
                    @Override
                    public Observable<ImageData> call(ImageData imageData) {
                        return mImageProcessor.cropImage(imageData);
                    }
                })
                .subscribeOn(mSchedulerProvider.computation())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<ImageData>() {
                    @Override
                    public void call(ImageData imageData) {
                        saveImageAndUpdateView(imageData);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        onProcessingError(error);
                    }
                });
    }

    private void onImageQualityBlurReceived(BlurResult blurResult) {
        if (mCyclopsConfiguration.isReportingEnabled()) {
            writeReportData(blurResult);
        }
    }

    private void onProcessingError(Throwable error) {
        // Logs the error only when the configured level is DEBUG; the preview closes in every
        // case.
        if (mCyclopsConfiguration != null && LogLevel.DEBUG == mCyclopsConfiguration.getLogLevel()) {
            Log.e(TAG, "onProcessingError: ", error);
        }
        mView.onClosePreview();
    }

    private void saveImageAndUpdateView(final ImageData imageData) {
        mSubscriptions.add(mBaseFileUtils.rotate(imageData).subscribeOn(mSchedulerProvider.computation())
                .observeOn(mSchedulerProvider.ui()).subscribe(new Action1<ImageData>() {
                    @Override
                    public void call(ImageData orientedImageData) {
                        // The file is overwritten before the view updates, so the result's path
                        // points at the rotated, recompressed image.
                        mBaseFileUtils.replaceFile(mImageFilePath, orientedImageData, COMPRESSION_QUALITY);
                        updateView(orientedImageData);
                        // The quality check works on a copy: the shown bitmap stays untouched.
                        checkImageQuality(new ImageData(orientedImageData.bitmap.copy(Bitmap.Config.ARGB_8888, false)));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        onProcessingError(error);
                    }
                }));
    }

    private void startBlurDetection(ImageData imageData, CyclopsQualityFeature qualityFeature) {

        int blurThreshold;
        // Only the first threshold entry is used, cast to int; a null or empty array falls back to
        // DEFAULT_BLUR_THRESHOLD.
        if (qualityFeature.getThreshold() != null && qualityFeature.getThreshold().length > 0) {
            blurThreshold = (int) qualityFeature.getThreshold()[0];
        } else {
            blurThreshold = DEFAULT_BLUR_THRESHOLD;
        }
        checkImageIsBlurry(imageData, blurThreshold);
    }

    private void updateView(ImageData imageData) {
        mView.onShowImage(imageData);
    }

    private void writeReportData(BlurResult result) {
        // A new report is built from the blur value alone for each blur result received.
        QualityReport report = new QualityReport(result.getBlurValue());
        mCyclopsResult.setQualityReportData(report);
    }

    @Override
    public void confirmPicture(TrackingData trackingData) {
        // Without tracking data the result keeps its default tracking fields and is still
        // confirmed.
        if (trackingData != null) {
            mCyclopsResult.setCDTrackingStatus(trackingData.getCDTrackingStatus());
            mCyclopsResult.setDetectionWasStarted(trackingData.wasDetectionStarted());
        }
        mView.onImageConfirmed(mCyclopsResult);
    }

    @Override
    public void deleteFile() {
        // Deletes the file at the constructor's path; the presenter and its result still refer to
        // that path afterwards.
        mBaseFileUtils.deleteFile(mImageFilePath);
    }

    @Override
    public void subscribe() {
        // Each call, one per fragment onResume, restarts the pipeline from the file currently on
        // disk.
        mSubscriptions.add(createImagePreviewAndDetermineQuality());
    }

    @Override
    public void unsubscribe() {
        // clear unsubscribes and removes all entries but keeps the composite usable, so a later
        // subscribe can add to it again.
        if (mSubscriptions.hasSubscriptions()) {
            mSubscriptions.clear();
        }
    }

}
