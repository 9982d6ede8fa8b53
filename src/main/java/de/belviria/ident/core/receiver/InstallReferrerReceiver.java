package de.belviria.ident.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import de.belviria.ident.util.ClipboardHelper;
import de.belviria.ident.util.PreferenceStore;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stores a valid case id passed in the install referrer.
 */
public class InstallReferrerReceiver extends BroadcastReceiver {

    public static final String LOG_TAG = InstallReferrerReceiver.class.getSimpleName();

    public static final String ACTION_INSTALL_REFERRER = "com.android.vending.INSTALL_REFERRER";
    public static final String PARAM_REFERRER = "referrer";
    public static final String PARAM_CASE = "case";

    /**
     * Expects pairs of the form key:value, separated by '&'.
     *
     * @return a Map with the extracted referrer parameters from this URL.
     */
    private Map<String, String> getParametersFromUrl(final String input) {
        final Map<String, String> fields = new HashMap<>();
        try {
            // The input is url encoded. We need to decode/translate the input into a UTF-8
            // encoded string.
            final String decoded = URLDecoder.decode(input, StandardCharsets.UTF_8.name());
            // Example: "case:ABC&x:1" gives {case=ABC, x=1}. A repeated key keeps its last value,
            // and text after a second ':' is dropped. A pair without ':' throws, and the pairs
            // read before it are returned.
            for (final String s : decoded.split("&")) {
                final String[] keyVal = s.split(":");
                fields.put(keyVal[0], keyVal[1]);
            }
        }
        catch (final Exception e) {
        }
        return fields;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Only the install-referrer broadcast is handled; any other action is ignored.
        if (!ACTION_INSTALL_REFERRER.equals(intent.getAction())) {
            return;
        }

        final String referrer = intent.getStringExtra(PARAM_REFERRER);
        if (TextUtils.isEmpty(referrer)) {
            return;
        }

        final Map<String, String> fields = getParametersFromUrl(referrer);
        if (!fields.containsKey(PARAM_CASE)) {
            return;
        }

        // The case id is stored only if ClipboardHelper accepts it. Otherwise the stored
        // preference stays unchanged.
        if (!ClipboardHelper.isValidCaseId(fields.get(PARAM_CASE))) {
            return;
        }

        PreferenceStore.putString("PREF_CASE_ID", fields.get(PARAM_CASE));
    }
}
