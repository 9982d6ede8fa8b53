/*
 * Opens URLs either in a custom tab, with a webview fallback, or through a generic ACTION_VIEW
 * intent. Also offers helpers to inspect and strip intent extras, including reading a case id that
 * is returned only when ClipboardHelper accepts it.
 */
package de.belviria.ident.core.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import de.belviria.ident.util.ClipboardHelper;
import de.belviria.ident.util.Preconditions;
import de.belviria.ident.core.customtabs.CustomTabActivityHelper;
import de.belviria.ident.core.customtabs.WebviewFallback;
import de.belviria.ident.video.helpers.UiUtils;

public class UrlLauncher {

    public static void openUrlInActivity(final Activity context, final String url) {
        Preconditions.checkNotNull(context);
        Uri parseToUri = Uri.parse(url);
        openCustomTab(context, parseToUri);
    }

    public static void openUrlInBrowser(Context context, String urlString) {
        Preconditions.checkNotNull(context);

        Uri uri = Uri.parse(urlString);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // startActivity throws ActivityNotFoundException when no installed app handles the URI,
        // and that exception is not caught here.
        context.startActivity(intent);
    }

    private static void openCustomTab(Activity activity, Uri uri) {
        if (uri == null || activity == null) {
            return;
        }

        CustomTabActivityHelper.openCustomTab(
                activity, UiUtils.createTabBuilder((Context) activity).build(),
                uri,
                new WebviewFallback());
    }

    /**
     * Want to know if an Intent has extras?
     *
     * @param context activity which extras will be investigated
     * @return true if there are extras for the intent
     */
    public static boolean hasExtras(final Activity context) {
        final Intent intent = context.getIntent();

        if (intent != null) {
            final Bundle extras = intent.getExtras();
            return extras != null;
        }
        return false;
    }

    public static String getCaseId(final Intent intent) {
        // getExtras() is used without a null check, so the intent must carry extras. If the
        // "caseId" value is not a String, the cast throws ClassCastException.
        final String caseIdValue = (String) intent.getExtras().get("caseId");

        // values that are no valid case id are ignored
        if (!ClipboardHelper.isValidCaseId(caseIdValue)) {
            return null;
        }

        return caseIdValue;
    }

    public static void removeExtras(final Intent intent, final String... keys) {
        if (intent == null) return;

        // Keys that are not among the extras are skipped without error by removeExtra.
        if (intent.getExtras() == null) return;

        for (final String key : keys) {
            intent.removeExtra(key);
        }
    }
}
