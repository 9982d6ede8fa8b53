/*
 * Forwards log calls to android.util.Log at the matching level under the caller's tag. log and
 * info both write at info level, and warn and logWarning both write at warn level. encodeFrame
 * turns raw ARGB_8888 pixel bytes into JPEG bytes.
 */
package de.belviria.ident.logging;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

/**
 * The app's log, written to logcat under the caller's tag.
 */
public class Logger {

    public void verbose(String tag, String message) {
        Log.v(tag, message);
    }

    public void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public void info(String tag, String message) {
        Log.i(tag, message);
    }

    public void log(String tag, String message) {
        Log.i(tag, message);
    }

    public void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public void logWarning(String tag, String message) {
        Log.w(tag, message);
    }

    public void logError(String tag, String message) {
        Log.e(tag, message);
    }

    public void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    /** Encodes a camera frame (ARGB_8888 pixels, as video.capture.FrameData holds them) as a JPEG. */
    public byte[] encodeFrame(byte[] pixels, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The array must hold at least width × height × 4 bytes; for example, 640×480 needs
        // 1,228,800 bytes, and a shorter array makes the copy throw.
        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(pixels));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG quality is 95 on the 0–100 scale.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        return out.toByteArray();
    }
}
