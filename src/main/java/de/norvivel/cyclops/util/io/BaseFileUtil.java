package de.norvivel.cyclops.util.io;

import de.norvivel.cyclops.data.CyclopsMediaFile;
import de.norvivel.cyclops.data.MediaType;
import de.norvivel.cyclops.util.exception.CyclopsIOException;

import java.io.Closeable;
import java.io.File;

import k.e_2;

public interface BaseFileUtil {

    e_2<ImageData> checkAndReduceBitmapSize(
            ImageData imageData,
            String cacheDir);

    /**
     * In FileUtils, null is accepted and IOExceptions from close are swallowed.
     */
    void close(Closeable closeable);

    e_2<ImageData> convertImageToBitmap(String filePath);

    File createImageFile(CyclopsMediaFile cyclopsMediaFile) throws CyclopsIOException;

    /**
     * Deletes file at specified file path
     *
     * @param filePath absolute path to file
     */
    void deleteFile(String filePath);

    String generateFileName(MediaType type);

    /**
     * jpegCompressionRatio is passed to Bitmap.compress as the JPEG quality, 0 to 100.
     */
    void replaceFile(String finalUncompressedFilePath, ImageData imageData, int jpegCompressionRatio);

    e_2<ImageData> rotate(ImageData imageData);
}
