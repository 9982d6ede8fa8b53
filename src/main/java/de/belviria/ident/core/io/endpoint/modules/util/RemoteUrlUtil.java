/*
 * Opens the first of several candidate URLs that some installed app can handle, or only checks
 * whether any could be opened. createUrlIntent turns each URL into a browsable VIEW intent.
 * canUrlBeStarted resolves that intent against the package manager and launches it immediately.
 * tryToStartRemoteUrl walks the list in order, stops after the first launch and finishes the
 * activity if none started.
 */
package de.belviria.ident.core.io.endpoint.modules.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import de.belviria.ident.util.FileUtils;

import java.util.List;

public class RemoteUrlUtil {

    private static final String TAG = "RemoteUrlUtil";

    /**
     * Despite its name, this starts the activity when resolution succeeds. It returns false
     * without launching for an empty URL or when no handler exists.
     */
    private boolean canUrlBeStarted(String inUrl, Activity inActivity) {
        if (TextUtils.isEmpty(inUrl)) {
            return false;
        }
        final Intent theIntent = createUrlIntent(inUrl);
        if (theIntent.resolveActivity(inActivity.getPackageManager()) == null) {
            return false;
        }
        inActivity.startActivity(theIntent);
        return true;
    }

    /**
     * Only resolves and never launches. It returns true on the first non-empty resolvable URL, and
     * false for an empty list or a null activity. The boxed result is never null.
     */
    public Boolean areURLsResolvable(List<String> inUrlList, Activity inActivity) {
        for (String url : inUrlList) {
            if (!TextUtils.isEmpty(url)) {
                final Intent theIntent = createUrlIntent(url);
                if (inActivity != null && theIntent.resolveActivity(inActivity.getPackageManager()) != null) {
                    return true;
                }
            }
        }
        return false;
    }

    public Intent createUrlIntent(String inUrl) {
        // The raw string passes through FileUtils.ensureHttpPrefix before Uri parsing.
        final String url = FileUtils.ensureHttpPrefix(inUrl);
        final Intent theIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        theIntent.addCategory(Intent.CATEGORY_BROWSABLE);
        theIntent.addCategory(Intent.CATEGORY_DEFAULT);
        theIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return theIntent;
    }

    /**
     * With a null activity nothing is started or finished. With an empty list the activity is
     * finished at once.
     */
    public void tryToStartRemoteUrl(List<String> inUrlList, Activity inActivity) {
        for (String url : inUrlList) {
            if (inActivity != null && canUrlBeStarted(url, inActivity)) {
                return;
            }
        }
        if (inActivity != null) {
            // none of remote Urls could be started
            // finish activity
            inActivity.finish();
        }
    }
}
