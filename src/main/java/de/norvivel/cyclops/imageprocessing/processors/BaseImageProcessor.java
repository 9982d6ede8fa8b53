/*
 * Loads the OpenCV native library for an image processor and records success in a flag. init()
 * subscribes to an Observable that first tries the library packaged with the app and otherwise
 * asks the OpenCV Manager asynchronously. Only a successful load emits, and that emission sets the
 * flag read by isInitialized().
 */
package de.norvivel.cyclops.imageprocessing.processors;

import android.content.Context;

import de.norvivel.cyclops.data.qualityFeature.ProcessorType;
import de.norvivel.cyclops.imageprocessing.ImageProcessor;
import de.norvivel.cyclops.imageprocessing.util.Logger;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

import org.opencv.android.BaseLoaderCallback;
import org.opencv.android.LoaderCallbackInterface;
import org.opencv.android.OpenCVLoader;

/**
 * The base implementation of the Cyclops ImageProcessor interface.
 *
 */
public abstract class BaseImageProcessor implements ImageProcessor {

  protected static final String TAG = BaseImageProcessor.class.getSimpleName();
  private static final String OPENCV_VERSION = "3.1.0";

  /**
   * Set only from init()'s onNext action, which on the manager path may run after init() has
   * returned, so a false value right after init() does not mean loading failed.
   */
  boolean isIntialized = false;

  protected Context context;


  /**
   * Constructor with parameter context. Stores the context.
   */
  BaseImageProcessor(Context context) {
    this.context = context;
  }

  private Observable<Void> initOpenCV() {
    return Observable.create(new Observable.OnSubscribe<Void>() {
      @Override
      public void call(final Subscriber<? super Void> subscriber) {
        if (!OpenCVLoader.initDebug()) {
          Logger.d(TAG, "OpenCV not loaded");
          OpenCVLoader.initAsync(OPENCV_VERSION, context, new BaseLoaderCallback(context) {
            @Override
            public void onManagerConnected(int status) {
              switch (status) {
                case LoaderCallbackInterface.SUCCESS: {
                  subscriber.onNext(null);
                  subscriber.onCompleted();
                }
                break;
                // Any other status goes to BaseLoaderCallback's own handling, and the subscriber
                // never gets onNext, so the flag stays false.
                default: {
                  super.onManagerConnected(status);
                }
                break;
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

  @Override
  public void init() {
    initOpenCV()
      .subscribe(new Action1<Void>() {
        @Override
        public void call(Void aVoid) {
          isIntialized = true;
          Logger.d(TAG, "OpenCV loaded successfully");
        }
      }, new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
          Logger.e(TAG, "Failed to load OpenCV", throwable);
        }
      });
  }

  @Override
  public boolean isInitialized() {
    return isIntialized;
  }


  @Override
  public boolean isProcessorSupported(ProcessorType type) {
    // No processor type is supported unless a subclass overrides this.
    return false;
  }

}
