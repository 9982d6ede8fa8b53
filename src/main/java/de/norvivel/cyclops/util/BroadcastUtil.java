/*
 * Builds an Intent and an IntentFilter from the same back-pressed action string, so receivers
 * registered with the filter match broadcasts sent with the intent.
 */
package de.norvivel.cyclops.util;

import android.content.Intent;
import android.content.IntentFilter;

public class BroadcastUtil {

    private static final String BACK_PRESSED_ACTION = "BACK_PRESSED_ACTION";

    public static Intent createBackPressedIntent() {
        return new Intent(BACK_PRESSED_ACTION);
    }

    public static IntentFilter createBackPressedIntentFilter() {
        return new IntentFilter(BACK_PRESSED_ACTION);
    }
}
