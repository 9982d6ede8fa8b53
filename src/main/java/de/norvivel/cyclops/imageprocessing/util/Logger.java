/*
 * Forwards debug and error messages unchanged to android.util.Log under the caller's tag; the
 * private constructor prevents instances.
 */
package de.norvivel.cyclops.imageprocessing.util;

import android.util.Log;

/**
 * Log output of the image processing.
 */
public final class Logger {

    private Logger() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
