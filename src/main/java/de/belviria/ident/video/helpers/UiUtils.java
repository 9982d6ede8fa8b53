package de.belviria.ident.video.helpers;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Pair;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import de.peldelia.postident.R;

/**
 * Dialogs, keyboard and text helpers shared by the screens.
 */
public final class UiUtils {

    private UiUtils() {
    }

    /** Tells the user that the device has no connection. */
    public static void showNoConnectionDialog(Context context) {
        showMessageDialog(context, context.getString(R.string.dialog_no_connection_text));
    }

    /** A message with an OK button. */
    public static void showMessageDialog(Context context, String message) {
        if (context == null) {
            return;
        }
        new AlertDialog.Builder(context, R.style.Theme_Post_Dialog)
                .setMessage(message)
                .setPositiveButton(R.string.default_btn_ok, (dialog, which) -> dialog.dismiss())
                .show();
    }

    public static void hideKeyboard(Activity activity, View view) {
        if (activity == null || view == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** A custom tab in the app's colours. */
    public static CustomTabsIntent.Builder createTabBuilder(Context context) {
        return new CustomTabsIntent.Builder()
                .setToolbarColor(ContextCompat.getColor(context, R.color.primary))
                .setShowTitle(true);
    }

    /** Where word stands in text: start and end index, or null when it is not in it. */
    public static Pair<Integer, Integer> findWordRange(String text, String word) {
        if (text == null || word == null || word.isEmpty()) {
            return null;
        }
        int start = text.indexOf(word);
        return start < 0 ? null : new Pair<>(start, start + word.length());
    }

    /** Sets the spans over the range; a null range leaves the text as it is. */
    public static void applySpans(SpannableString text, Pair<Integer, Integer> range, Object... spans) {
        if (range == null) {
            return;
        }
        for (Object span : spans) {
            text.setSpan(span, range.first, range.second, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
