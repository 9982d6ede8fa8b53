package de.belviria.ident.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Finds a case id where the user brought one: in the clipboard or in the link that opened the
 * app. A case id has 12 capital letters and digits.
 */
public final class ClipboardHelper {

    private static final Pattern CASE_ID = Pattern.compile("[A-Z0-9]{12}");
    private static final String[] LINK_PARAMETERS = {"caseId", "v"};

    private ClipboardHelper() {
    }

    public static boolean isValidCaseId(String caseId) {
        return caseId != null && CASE_ID.matcher(caseId).matches();
    }

    private static ClipboardManager clipboard(Context context) {
        return (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public static boolean hasClipboardContent(Context context) {
        ClipboardManager clipboard = clipboard(context);
        return clipboard != null && clipboard.hasPrimaryClip() && clipboard.getPrimaryClip().getItemCount() > 0;
    }

    /** The clipboard's text as a case id, or null when it is none. */
    public static String getCaseIdFromClipboard(Context context) {
        if (!hasClipboardContent(context)) {
            return null;
        }
        CharSequence text = clipboard(context).getPrimaryClip().getItemAt(0).coerceToText(context);
        String caseId = text == null ? null : text.toString().trim().toUpperCase(Locale.ROOT);
        return isValidCaseId(caseId) ? caseId : null;
    }

    public static void clearClipboard(Context context) {
        ClipboardManager clipboard = clipboard(context);
        if (clipboard != null && clipboard.hasPrimaryClip()) {
            clipboard.setPrimaryClip(ClipData.newPlainText("", ""));
        }
    }

    public static boolean hasIntentData(Activity activity) {
        return activity.getIntent() != null && activity.getIntent().getData() != null;
    }

    /** The case id of a link (its parameter caseId, else v), or null when it has none. */
    public static String getCaseIdFromDeeplink(Uri link) {
        if (link == null || link.isOpaque()) {
            return null;
        }
        for (String parameter : LINK_PARAMETERS) {
            String value = link.getQueryParameter(parameter);
            if (value != null) {
                String caseId = value.trim().toUpperCase(Locale.ROOT);
                return isValidCaseId(caseId) ? caseId : null;
            }
        }
        return null;
    }
}
