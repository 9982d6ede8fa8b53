/*
 * Implements the file and bitmap helpers with Android's Bitmap API and java.io. The Observable
 * methods wrap blocking work in Observable.unsafeCreate. Nothing runs until subscription, and then
 * the work runs on the subscribing thread and reports through onNext and onCompleted, or through
 * onError. convertImageToBitmap emits a new ImageData. rotate and checkAndReduceBitmapSize replace
 * the bitmap field of the ImageData they are given and emit that same object, so they chain. Size
 * checks write a throwaway JPEG into the given cache directory.
 */
package de.norvivel.cyclops.util.io;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import de.norvivel.cyclops.data.CyclopsMediaFile;
import de.norvivel.cyclops.data.MediaType;
import de.norvivel.cyclops.util.exception.CyclopsIOException;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

import rx.Observable;
import rx.Subscriber;

public class FileUtils implements BaseFileUtil {

    @SuppressWarnings("unused")
    private static final String LOG_TAG = "FileUtils";

    /**
     * Rotation that rotate applies to landscape and square bitmaps. A 4000x3000 bitmap comes out
     * 3000x4000.
     */
    private static final int ROTATION_DEGREE = 90;
    /**
     * convertImageToBitmap polls for the file at most this many times, 10 ms apart, so it waits
     * about one second in total.
     */
    private static final int RETRY_COUNTER_INITIAL_VALUE = 100;
    private static final long RETRY_COUNTER_BACKOFF_MS = 10;
    /**
     * Per-pass shrink factor once the longer edge is at most MAX_PHOTO_SIZE_PIXELS. For example,
     * 2000x1500 becomes 1800x1350.
     */
    private static final double SCALE_FACTOR = 0.9;
    /**
     * Cap on the longer edge, applied in one step before any 10% reductions.
     */
    private static final int MAX_PHOTO_SIZE_PIXELS = 2000;
    private static final String FILE_PREFIX = "cy_";

    /**
     * Measures the bitmap's JPEG size by compressing it at quality 60 to temp.jpeg in tempDir,
     * reading the file length, then deleting the file. Returns -1 for a null or recycled bitmap or
     * for any failure. A caller comparing against a positive limit therefore treats -1 as small
     * enough.
     */
    private long getJpegSizeBytes(Bitmap bitmap, String tempDir) {
        //To determine the size of the jpeg, the bitmap must be saved to a temporary file
        FileOutputStream fos = null;
        File dst = null;
        long length;
        try {
            if (bitmap == null || bitmap.isRecycled())
                return -1; // return invalid value to prevent processing

            String tempFile = tempDir + "/temp.jpeg";
            fos = new FileOutputStream(tempFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            // Closed before the length is read so that the compressed bytes are on disk.
            fos.close();
            dst = new File(tempFile);
            length = dst.length();
            dst.delete();
        } catch (Exception e) {
            length = -1; // return invalid value to prevent processing
        } finally {
            // Repeats the close and delete for paths where an exception skipped them. Repeating
            // them after success does no harm.
            try {
                if (fos != null) fos.close();
                if (dst != null) dst.delete();
            } catch (IOException e) { // no need to print any trace
            }
        }
        return length;
    }

    @Override
    public Observable<ImageData> checkAndReduceBitmapSize(final ImageData imageData, final String cacheDirPath) {
        return Observable.unsafeCreate(new Observable.OnSubscribe<ImageData>() {
            @Override
            public void call(Subscriber<? super ImageData> subscriber) {
                try {
                    if (imageData.bitmap == null) {
                        throw new CyclopsIOException("Bitmap has not been set.");
                    }
                    // reduce too large images in size
                    // continue while the jpeg is at least 375000 bytes
                    while (getJpegSizeBytes(imageData.bitmap, cacheDirPath) >= 375000) {
                        int width = imageData.bitmap.getWidth();
                        int height = imageData.bitmap.getHeight();
                        int scaledWidth;
                        int scaledHeight;

                        if (Math.max(width, height) > MAX_PHOTO_SIZE_PIXELS) {
                            //scale the longer edge down to MAX_PHOTO_SIZE_PIXELS
                            double resizeFact = Math.max(width, height) / (double) MAX_PHOTO_SIZE_PIXELS;
                            // Both edges are divided by the same factor, which keeps the aspect
                            // ratio, and the result is truncated to whole pixels.
                            scaledWidth = (int) (width / resizeFact);
                            scaledHeight = (int) (height / resizeFact);
                        } else {
                            //reduce bitmap size by 10%
                            scaledWidth = (int) Math.round(width * SCALE_FACTOR);
                            scaledHeight = (int) Math.round(height * SCALE_FACTOR);
                        }
                        // Passing false scales without bilinear filtering.
                        imageData.bitmap = Bitmap.createScaledBitmap(imageData.bitmap, scaledWidth, scaledHeight, false);
                    }

                    subscriber.onNext(imageData);
                    subscriber.onCompleted();
                } catch (OutOfMemoryError | CyclopsIOException e) {
                    subscriber.onError(e);
                }
            }
        });

    }

    @Override
    public void close(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (java.io.IOException ex) {
            // ignore
        }
    }

    @Override
    public Observable<ImageData> convertImageToBitmap(final String filePath) {
        return Observable.unsafeCreate(
                new Observable.OnSubscribe<ImageData>() {
                    @Override
                    public void call(Subscriber<? super ImageData> subscriber) {

                        if (filePath.isEmpty()) {
                            subscriber.onError(new CyclopsIOException("File path has not been set."));
                            return;
                        }

                        //wait until the file exists
                        int retryCounter = RETRY_COUNTER_INITIAL_VALUE;
                        File imageFile;
                        do {
                            try {
                                Thread.sleep(RETRY_COUNTER_BACKOFF_MS);
                            } catch (InterruptedException e) {
                                // Restores the interrupt flag before reporting, so code further up
                                // can still see the interruption.
                                Thread.currentThread().interrupt();
                                subscriber.onError(new CyclopsIOException("Error waiting for delay."));
                                return;
                            }
                            imageFile = new File(filePath);
                        } while (--retryCounter > 0 && !imageFile.exists());

                        // Rechecks because the loop also exits when the counter runs out.
                        if (!imageFile.exists()) {
                            subscriber.onError(new CyclopsIOException("File does not exist."));
                            return;
                        }

                        //Decode image file
                        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                        if (bitmap == null) {
                            subscriber.onError(new CyclopsIOException("Failed to decode bitmap from file " + filePath));
                            return;
                        }

                        subscriber.onNext(new ImageData(bitmap));
                        subscriber.onCompleted();
                    }
                });
    }

    @Override
    public File createImageFile(CyclopsMediaFile cyclopsMediaFile) throws CyclopsIOException {
        try {
            String fileName = cyclopsMediaFile.getFileName();
            String outputDirectory = cyclopsMediaFile.getFilePath();
            MediaType type = cyclopsMediaFile.getType();
            if (fileName == null || fileName.length() == 0) {
                fileName = generateFileName(type);
            }
            if (!fileName.contains(".")) { //just in case the file extension remains unsaved
                fileName += "." + type.name().toLowerCase(Locale.getDefault());
            }
            return new File(outputDirectory, fileName);
        } catch (NullPointerException e) {
            throw new CyclopsIOException("Failed to create image file for media file: " + cyclopsMediaFile.toString(), e);
        }
    }

    @Override
    public void deleteFile(String filePath) {
        if (filePath.isEmpty()) return;
        File file = new File(filePath);
        file.delete();
    }

    @Override
    public String generateFileName(MediaType type) {
        return FILE_PREFIX + String.valueOf(System.currentTimeMillis()) + type;
    }

    @Override
    public void replaceFile(String filePath, ImageData imageData, int jpegCompressionRatio) {
        if (imageData == null) return;
        if (imageData.bitmap == null || imageData.bitmap.isRecycled()) return;
        if (filePath == null) return;
        FileOutputStream outStream = null;
        try {
            outStream = new FileOutputStream(filePath);
            imageData.bitmap.compress(Bitmap.CompressFormat.JPEG, jpegCompressionRatio, outStream);
        } catch (Exception e) {
            // ignore exceptions
        } finally {
            try {
                if (outStream != null) {
                    outStream.close();
                }
            } catch (IOException ex) {
                // ignore
            }
        }
    }

    @Override
    public Observable<ImageData> rotate(final ImageData imageData) {
        return Observable.unsafeCreate(new Observable.OnSubscribe<ImageData>() {
            @Override
            public void call(Subscriber<? super ImageData> subscriber) {
                try {
                    Bitmap rotatedBitmap;
                    Bitmap bitmap = imageData.bitmap;
                    if (bitmap == null) {
                        throw new CyclopsIOException("Failed to find bitmap");
                    }
                    int height = bitmap.getHeight();
                    int width = bitmap.getWidth();

                    if (width >= height) { //only rotate landscape or square images
                        Matrix matrix = new Matrix();
                        matrix.setRotate(ROTATION_DEGREE);
                        // Passing true filters the pixels while rotating.
                        rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
                        //clean up bitmap
                        bitmap.recycle();
                    } else {
                        rotatedBitmap = bitmap;
                    }
                    // The copy keeps the source's config and mutability. It is made before the
                    // recycle calls below, so the emitted bitmap stays valid.
                    imageData.bitmap = rotatedBitmap.copy(rotatedBitmap.getConfig(), rotatedBitmap.isMutable());
                    //clean up bitmap
                    bitmap.recycle();
                    rotatedBitmap.recycle();

                    subscriber.onNext(imageData);
                    subscriber.onCompleted();
                } catch (CyclopsIOException | OutOfMemoryError e) {
                    subscriber.onError(e);
                }
            }
        });
    }
}
