/*
 * Opens the information activity with or without the no-case-id flag and works its list rows
 * directly. row obtains a row view from the list's adapter, and click hands that view to
 * performItemClick. The tests rely on fixed row positions: 0 is the push switch, 1 the
 * crash-report switch, 2 the licences and 3 privacy. Results are checked in the preferences, in
 * the backend's recorded requests, in the WebView's loaded URL or in the activity that was
 * started.
 */
package de.belviria.ident.core.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import de.belviria.ident.core.customtabs.WebviewActivity;
import de.belviria.ident.core.ui.activity.InformationActivity;
import de.belviria.ident.testing.BackendRule;
import de.belviria.ident.util.PreferenceStore;
import de.peldelia.postident.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The information screen: settings, licences, privacy, and the screen for users without a case id. */
@RunWith(RobolectricTestRunner.class)
public class InformationTest {

    @Rule
    public BackendRule backendRule = new BackendRule();

    private InformationActivity open(boolean noCaseId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InformationActivity.class)
                .putExtra("EXTRA_NO_CASE_ID", noCaseId);
        return Robolectric.buildActivity(InformationActivity.class, intent).setup().get();
    }

    private static View row(InformationActivity activity, int position) {
        ListView list = activity.findViewById(R.id.listview_information);
        // Passing a null convert view makes the adapter inflate a fresh row rather than reuse one
        // on screen, so its listeners are the ones the adapter sets.
        return list.getAdapter().getView(position, null, list);
    }

    private static void click(InformationActivity activity, int position) {
        ListView list = activity.findViewById(R.id.listview_information);
        // performItemClick calls the list's item click listener, passing the position both as the
        // position and as the id.
        list.performItemClick(row(activity, position), position, position);
        BackendRule.waitUntil(() -> true);
    }

    @Test
    public void switchingPushOffRemovesTheDeviceToken() {
        // A stored token gives switching push off a token to send for removal.
        PreferenceStore.putString("PREF_DEVICE_TOKEN", "token-1");
        InformationActivity activity = open(false);

        row(activity, 0).findViewById(R.id.information_list_item_switch).performClick();

        // The removal request runs asynchronously, so the test waits until the backend has
        // recorded it.
        BackendRule.waitUntil(() -> !backendRule.backend().received("deviceTokenRemovals").isEmpty());
        assertEquals("token-1", backendRule.backend().received("deviceTokenRemovals").get(0)
                .getAsJsonObject().get("Token").getAsString());
        // The read defaults to true, so a false result can only come from the switch having stored
        // false.
        assertFalse(PreferenceStore.getBoolean("PREF_RECEIVE_PUSH_NOTIFICATION", true));
    }

    @Test
    public void switchingCrashReportsOffIsKept() {
        InformationActivity activity = open(false);

        row(activity, 1).findViewById(R.id.information_list_item_switch).performClick();

        assertFalse(PreferenceStore.getBoolean("PREF_SEND_REPORTS", true));
    }

    @Test
    public void licencesShowTheBundledPage() {
        InformationActivity activity = open(false);

        click(activity, 2);

        WebView page = activity.findViewById(R.id.webview);
        // The licence text is a bundled asset loaded into the activity's own WebView.
        assertEquals("file:///android_asset/license.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void privacyOpensInTheAppWithoutACustomTabsBrowser() {
        InformationActivity activity = open(false);

        click(activity, 3);

        // With no custom tabs browser available in the test environment, the privacy link opens
        // WebviewActivity with the privacy URL from the resources under extra.url.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(activity.getString(R.string.privacy_url), started.getStringExtra("extra.url"));
    }

    @Test
    public void withoutCaseIdTheScreenTellsWhereToFindIt() {
        InformationActivity activity = open(true);

        // The no-case-id flag puts a content fragment in place and sets the action bar title to
        // the enter-case-id title.
        assertNotNull(activity.findViewById(R.id.content_pane_fragment));
        assertEquals(activity.getString(R.string.enter_case_id_title),
                activity.getSupportActionBar().getTitle().toString());
    }
}
