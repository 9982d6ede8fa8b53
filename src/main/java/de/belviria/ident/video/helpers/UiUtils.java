package de.belviria.ident.video.helpers;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import de.peldelia.postident.R;
import de.belviria.ident.video.videochataborted.VideochatAbortedFragment;
import de.belviria.ident.video.data.VideoidentResponse;
import de.belviria.ident.core.ui.FragmentTransactions;
import de.belviria.ident.video.VideoChatSession;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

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

    /** A message with an OK button; returns the dialog (null without a context). */
    public static AlertDialog showMessageDialog(Context context, String message) {
        if (context == null) {
            return null;
        }
        return new AlertDialog.Builder(context, R.style.Theme_Post_Dialog)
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

    /** Sets the window to full brightness, e.g. while a coupon's barcode is shown. */
    public static void setMaxBrightness(Activity activity) {
        setBrightness(activity, WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL);
    }

    /** Gives the window's brightness back to the system setting. */
    public static void resetBrightness(Activity activity) {
        setBrightness(activity, WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE);
    }

    private static void setBrightness(Activity activity, float brightness) {
        if (activity == null) {
            return;
        }
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = brightness;
        activity.getWindow().setAttributes(params);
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

    /** A network error: the same message as a missing connection. */
    public static void showNetworkErrorDialog(Context context) {
        showNoConnectionDialog(context);
    }

    /** A message whose OK button closes the activity. */
    public static void showErrorAndFinish(Context context, String message, Activity activity) {
        if (context == null || activity == null) {
            return;
        }
        new AlertDialog.Builder(context, R.style.Theme_Post_Dialog)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.default_btn_ok, (dialog, which) -> activity.finish())
                .show();
    }

    /** A date of the server (milliseconds since 1970) as the user reads it; null stays null. */
    public static String formatDate(Long millis) {
        return millis == null ? null : new SimpleDateFormat("dd.MM.yyyy", Locale.GERMANY).format(new Date(millis));
    }

    @SuppressWarnings("deprecation")
    public static Spanned toSpanned(String html) {
        String text = html == null ? "" : html;
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(text);
    }

    public static int dpToPx(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static void setKeyboardAdjustResize(Window window) {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /** Forgets the chat of the last video call. */
    public static void clearVideoSession(Context context) {
        VideoChatSession session = VideoChatSession.getInstance();
        session.setRetryCount(null);
        session.setSessionId(null);
        session.setServerUrl(null);
        session.clearWaitingForAgent();
    }

    /** A message whose button ends the attempt and shows the aborted screen of the video ident. */
    public static void showAbortDialog(Activity activity, int message, int button, VideoidentResponse response) {
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity, R.style.Theme_Post_Dialog)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(button, (dialog, which) -> FragmentTransactions.replaceFragmentWithNoBackStackAndAllowingStateloss(
                        VideochatAbortedFragment.newInstance(response, false),
                        ((FragmentActivity) activity).getSupportFragmentManager(), R.id.content_pane_calling))
                .show();
    }
}
