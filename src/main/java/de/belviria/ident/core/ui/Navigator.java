/*
 * Builds intents for the app's screens and starts them. The "EXTRA_NO_CASE_ID" flag written by
 * startInformation is the value hasNoCaseId later reads from the receiving activity's intent. The
 * language helpers store the list and the current selection under fixed extra keys, so a screen
 * can be started directly or through an intent the caller builds.
 */
package de.belviria.ident.core.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import de.peldelia.postident.R;
import de.belviria.ident.util.Preconditions;
import de.belviria.ident.core.io.endpoint.LanguageInfo;
import de.belviria.ident.core.ui.activity.InformationActivity;
import de.belviria.ident.core.welcome.WelcomeActivity;
import de.belviria.ident.video.textchat.ChatActivity;
import de.belviria.ident.video.ui.activity.LanguageSelectionActivity;

import java.util.ArrayList;

public final class Navigator {

    public static boolean hasNoCaseId(Activity activity) {
        Preconditions.checkNotNull(activity);
        Intent intent = activity.getIntent();
        // The default is false, so an activity started without the extra counts as having a case
        // id.
        return intent.getBooleanExtra("EXTRA_NO_CASE_ID", false);
    }

    public static void startInformationWithCaseId(final Activity context) {
        startInformation(context, false);
    }

    public static void startInformationWithoutCaseId(final Activity context) {
        startInformation(context, true);
    }

    public static void startInformation(final Activity context, final boolean noCaseId) {
        Preconditions.checkNotNull(context);
        final Intent intent = new Intent(context, InformationActivity.class);
        intent.putExtra("EXTRA_NO_CASE_ID", noCaseId);
        context.startActivity(intent);
    }

    public static void startChat(final Activity activity, int requestCode) {
        Preconditions.checkNotNull("activity", activity);

        final Intent returnIntent = new Intent(activity, ChatActivity.class);
        // SINGLE_TOP reuses a ChatActivity already at the top of the task instead of starting a
        // second one. The transition override has to come after startActivityForResult to apply to
        // that launch.
        returnIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivityForResult(returnIntent, requestCode);
        activity.overridePendingTransition(R.anim.fade_in_bottom, R.anim.slide_down);
    }

    public static Intent createWelcomeIntent(Context context,
                                             final String toastError) {

        return WelcomeActivity.newIntent(context, toastError, true);
    }

    public static void startLanguageSelection(Activity activity, int requestCode, ArrayList<LanguageInfo> languageInfos, String languageCodeSelected) {
        Intent intent = new Intent(activity, LanguageSelectionActivity.class);
        putLanguageExtras(intent, languageInfos, languageCodeSelected);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void putLanguageExtras(Intent intent, ArrayList<LanguageInfo> languageInfos, String languageCodeSelected) {
        // putParcelableArrayListExtra accepts only an ArrayList of Parcelable items, which is why
        // the list parameters are typed as ArrayList.
        intent.putParcelableArrayListExtra("EXTRA_LANGUAGE_LIST", languageInfos);
        intent.putExtra("EXTRA_SELECTED_LANGUAGE", languageCodeSelected);
    }
}
