/*
 * Serves as the CustomTabsFallback: it opens WebviewActivity with the URI string under the
 * "extra.url" extra, so the page still shows in the app when no Custom Tabs browser is installed.
 */
package de.belviria.ident.core.customtabs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import de.peldelia.postident.R;

/**
 * A Fallback that opens a simple WebView for URLs
 */

public final class WebviewFallback implements CustomTabsManager.CustomTabsFallback {

    @Override
    public void launchFallback(final Activity activity, final Uri uri) {
        final Intent intent = new Intent(activity, WebviewActivity.class);
        intent.putExtra("extra.url", uri.toString());
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.chrometab_slide_in_right, R.anim.chrometab_slide_out_left);
    }
}
