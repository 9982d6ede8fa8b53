/*
 * Stand-in for the Crashlytics kit (com.crashlytics.android), whose crash-reporting service is
 * not rebuilt here: once started it writes each uncaught exception, with the messages logged
 * before it, to crash-reports.txt in the app's files folder, and writes logs to logcat.
 */
package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayDeque;
import java.util.Deque;

public class Crashlytics implements Fabric.Kit {

    private static final String TAG = "Crashlytics";
    private static final int KEPT_LOGS = 64;
    private static final Deque<String> LOGS = new ArrayDeque<>();
    private static File reportFile;

    @Override
    public void onStart(Context context) {
        reportFile = new File(context.getFilesDir(), "crash-reports.txt");
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            write("FATAL", throwable);
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
    }

    public static void log(int priority, String tag, String message) {
        Log.println(priority, tag, message);
        synchronized (LOGS) {
            // This stub keeps the last 64 messages by count, whatever their length, where the
            // Crashlytics kit caps a session's logs by size, at 64 kB, and drops the oldest past
            // that.
            if (LOGS.size() == KEPT_LOGS) {
                LOGS.removeFirst();
            }
            LOGS.addLast(tag + ": " + message);
        }
    }

    public static void logException(Throwable throwable) {
        Log.w(TAG, "non-fatal", throwable);
        write("NON-FATAL", throwable);
    }

    private static synchronized void write(String kind, Throwable throwable) {
        if (reportFile == null) {
            return;
        }
        try (PrintWriter out = new PrintWriter(new FileWriter(reportFile, true))) {
            out.println("== " + kind + " " + new java.util.Date());
            synchronized (LOGS) {
                for (String line : LOGS) {
                    out.println(line);
                }
            }
            throwable.printStackTrace(out);
        } catch (IOException e) {
            Log.e(TAG, "crash report not written", e);
        }
    }
}
