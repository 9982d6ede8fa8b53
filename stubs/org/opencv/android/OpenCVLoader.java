/*
 * Stand-in for OpenCV's Android OpenCVLoader (OpenCV Android SDK, no JVM build). The natives come
 * from org.openpnp:opencv, whose loader unpacks the library of this machine (x86-64 or arm64
 * Linux, ...) and loads it. There is no OpenCV Manager app to bind: initAsync loads the same way
 * and reports the outcome to the callback.
 */
package org.opencv.android;

import android.content.Context;

public class OpenCVLoader {

    private static boolean loaded;

    /** Loads the bundled natives once; false when they can't be loaded on this machine. */
    public static synchronized boolean initDebug() {
        if (!loaded) {
            try {
                nu.pattern.OpenCV.loadLocally();
                loaded = true;
            } catch (RuntimeException | LinkageError e) {
                return false;
            }
        }
        return true;
    }

    public static boolean initAsync(String version, Context appContext, LoaderCallbackInterface callback) {
        boolean ok = initDebug();
        callback.onManagerConnected(ok ? LoaderCallbackInterface.SUCCESS : LoaderCallbackInterface.INIT_FAILED);
        return ok;
    }
}
