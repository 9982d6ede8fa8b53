/*
 * Contract for the file and bitmap helpers, implemented by FileUtils. Methods returning an
 * Observable emit an ImageData after loading, rotating or shrinking its bitmap. The other methods
 * name, build, overwrite, delete and close files directly.
 */
package de.norvivel.cyclops.util.io;

import de.norvivel.cyclops.data.CyclopsMediaFile;
import de.norvivel.cyclops.data.MediaType;
import de.norvivel.cyclops.util.exception.CyclopsIOException;

import java.io.Closeable;
import java.io.File;

import rx.Observable;

public interface BaseFileUtil {

    Observable<ImageData> checkAndReduceBitmapSize(
            ImageData imageData,
            String cacheDir);

    void close(Closeable closeable);

    Observable<ImageData> convertImageToBitmap(String filePath);

    File createImageFile(CyclopsMediaFile cyclopsMediaFile) throws CyclopsIOException;

    /**
     * Deletes file at specified file path
     *
     * @param filePath absolute path to file
     */
    void deleteFile(String filePath);

    String generateFileName(MediaType type);

    void replaceFile(String finalUncompressedFilePath, ImageData imageData, int jpegCompressionRatio);

    Observable<ImageData> rotate(ImageData imageData);
}
