/*
 * Stand-in for Firebase Analytics (com.google.firebase.analytics), an analytics service that is not
 * rebuilt here: the served library needs Google's measurement service, which these machines lack,
 * and stalls under Robolectric. Events go to logcat and are kept, the newest last.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    private final List<String> events = new ArrayList<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public synchronized void logEvent(String name, Bundle params) {
        events.add(name);
        Log.i(TAG, name + (params == null ? "" : " " + params));
    }

    /** The names of the events logged so far. */
    public synchronized List<String> events() {
        return new ArrayList<>(events);
    }
}
