package de.belviria.ident.util;

import android.os.Build;

/**
 * Asks the platform version, so that callers can branch on it.
 */
public class AndroidVersionChecker {

    public boolean isAtLeast(int sdkInt) {
        return Build.VERSION.SDK_INT >= sdkInt;
    }
}
