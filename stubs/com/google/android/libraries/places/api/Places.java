/*
 * Stand-in for the Places SDK's entry point (com.google.android.libraries.places:places), whose
 * versions with the autocomplete widget are not served here: keeps the API key the app gives.
 */
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {

    private static String apiKey;

    private Places() {
    }

    public static boolean isInitialized() {
        return apiKey != null;
    }

    public static void initialize(Context context, String key) {
        if (key == null || key.trim().isEmpty()) {
            throw new IllegalArgumentException("Places must be initialized with a non-empty API key");
        }
        apiKey = key;
    }
}
