package de.norvivel.cyclops.util;

import android.media.Image;

import de.norvivel.cyclops.util.io.BaseFileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Saves a JPEG {@link Image} into the specified {@link File}.
 */
public class ImageSaver implements Runnable {

    /**
     * The JPEG image
     */
    private final Image mImage;
    /**
     * The file we save the image into.
     */
    private final File mFile;

    /**
     * The file utilities
     */
    private final BaseFileUtil mFileUtils;

    public ImageSaver(Image image, File file, BaseFileUtil fileUtils) {
        mImage = image;
        mFile = file;
        mFileUtils = fileUtils;
    }

    @Override
    public void run() {
        // A JPEG Image holds all of its encoded data in plane 0. remaining() sizes the array to
        // exactly those bytes.
        ByteBuffer buffer = mImage.getPlanes()[0].getBuffer();
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        FileOutputStream output = null;
        try {
            output = new FileOutputStream(mFile);
            output.write(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Also runs when the stream could not be opened and output is still null;
            // FileUtils.close returns early on null.
            mFileUtils.close(output);
            mImage.close();
        }
    }

}
