package de.belviria.ident.core.customtabs;

import android.app.Activity;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

/**
 * Opens a URL in a Custom Tab, or through the fallback when no browser supports them.
 */
public final class CustomTabActivityHelper {

    private CustomTabActivityHelper() {
    }

    public static void openCustomTab(Activity activity, CustomTabsIntent customTabsIntent, Uri uri,
                                     CustomTabsManager.CustomTabsFallback fallback) {
        CustomTabsManager.launchUrl(activity, customTabsIntent, uri, fallback);
    }
}
