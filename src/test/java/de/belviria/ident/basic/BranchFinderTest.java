/*
 * Opens the branch-finder tab of the coupon screen and checks the bottom sheet, the map's markers
 * and the error messages, with the device position set through the location shadow. The helpers
 * switch to the tab and answer the location prompt. They then wait for the sheet to show a named
 * branch, or for an error text anywhere in the window. Each error case also expects the sheet to
 * be hidden. The position set before opening decides which branches the backend returns.
 */
package de.belviria.ident.basic;

import static de.belviria.ident.basic.BasicTesting.answerPermissions;
import static de.belviria.ident.basic.BasicTesting.startBasicIdent;
import static de.belviria.ident.basic.BasicTesting.text;
import static de.belviria.ident.testing.BackendRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.testing.BackendRule;
import de.belviria.ident.testing.FakeGoogleMap;
import de.belviria.ident.testing.ShadowFusedLocationProviderClient;
import de.peldelia.postident.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The branch finder tab: the device's location, a searched city, a tapped marker, the errors. */
@RunWith(RobolectricTestRunner.class)
public class BranchFinderTest {

    /**
     * The backend answers branch searches and records them, and the tests read them back.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    /** The coupon screen of the case, switched to the branch finder, the location permission answered. */
    private static ActivityController<BasicIdentActivity> openFinder(boolean grant) {
        // The tab is selected and the main looper idled first, so the location request exists when
        // answerPermissions reads the last one.
        ActivityController<BasicIdentActivity> controller = startBasicIdent("BASIC0000001");
        ((TabLayout) controller.get().findViewById(R.id.tabs)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        answerPermissions(controller.get(), grant);
        return controller;
    }

    /**
     * The map object behind the map view, which exposes the shown markers, camera target and zoom
     * read below.
     */
    private static FakeGoogleMap map(Activity activity) {
        return FakeGoogleMap.of(activity.findViewById(R.id.map_view));
    }

    /**
     * Waits for both the visible sheet and the given name, so a tapped branch counts only once the
     * sheet shows it.
     */
    private static void waitForBranch(Activity activity, String denotation) {
        waitUntil(() -> activity.findViewById(R.id.branch_finder_bottomsheet).getVisibility() == View.VISIBLE
                && denotation.equals(text(activity, R.id.denotation)));
    }

    /** Whether a view under the root shows the text (e.g. a snackbar). */
    private static boolean shows(View view, String text) {
        // Only a shown view counts, so hidden text left in the tree does not match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return true;
        }
        // Searches depth-first through the children, stopping at the first match.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void waitForError(Activity activity, int message) {
        // Searches the whole window, since the message is not tied to a known view id.
        waitUntil(() -> shows(activity.getWindow().getDecorView(), activity.getString(message)));
        // An error leaves no branch shown.
        assertEquals(View.GONE, activity.findViewById(R.id.branch_finder_bottomsheet).getVisibility());
    }

    @Test
    public void showsTheBranchesAroundTheDeviceWithTheNearestSelected() {
        // Sets the position the fused-location shadow reports; the branches near it decide what
        // the sheet shows.
        ShadowFusedLocationProviderClient.setDeviceLocation(50.94, 6.95);
        Activity activity = openFinder(true).get();
        waitForBranch(activity, "Filiale Köln Dom");

        assertEquals("Filiale", text(activity, R.id.peek_title));
        // The address ends with a space after the city.
        assertEquals("Breite Straße 6 50667 Köln ", text(activity, R.id.branch_address));
        LinearLayout openingTimes = activity.findViewById(R.id.opening_times_wrapper);
        // Two rows of opening times, the first of them for Mo–Fr.
        assertEquals(2, openingTimes.getChildCount());
        assertEquals("Mo–Fr", ((TextView) openingTimes.getChildAt(0).findViewById(R.id.days_in_week)).getText().toString());
        // The search sent to the backend carries the device's latitude.
        JsonObject search = backend.backend().received("branchSearches").get(0).getAsJsonObject();
        assertEquals(50.94, search.get("latitude").getAsDouble(), 1e-9);
        // the nearest as the selected pin, the other two (Deutz, Bonn) as plain ones
        FakeGoogleMap map = map(activity);
        assertEquals(3, map.shown().size());
        assertEquals(1, map.shown().stream().filter(m -> m.icon == R.drawable.ic_pin).count());
        // The camera zooms to 12 on the branches found.
        assertEquals(12f, map.zoom, 0f);
    }

    @Test
    public void aTappedMarkerShowsItsBranch() throws Exception {
        ShadowFusedLocationProviderClient.setDeviceLocation(50.94, 6.95);
        Activity activity = openFinder(true).get();
        waitForBranch(activity, "Filiale Köln Dom");
        FakeGoogleMap map = map(activity);

        // Tapping another branch's marker switches the sheet to that branch.
        map.tap(map.shown().stream().filter(m -> m.title.equals("Finanzcenter Köln Deutz")).findFirst().get());
        waitForBranch(activity, "Finanzcenter Köln Deutz");

        assertEquals("Postbank Finanzcenter", text(activity, R.id.branch_type));
        // Takes the last marker with the selected pin, which must be the tapped branch.
        assertEquals("Finanzcenter Köln Deutz",
                map.shown().stream().filter(m -> m.icon == R.drawable.ic_pin).reduce((a, b) -> b).get().title);
        // the camera moves with the tap: no new search
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, backend.backend().received("branchSearches").size());
    }

    @Test
    public void aSearchedCityListsItsBranches() {
        Activity activity = openFinder(true).get();
        // The search button starts the places autocomplete screen for a result, and that screen is
        // then run for real.
        activity.findViewById(R.id.search_button).performClick();
        ShadowActivity.IntentForResult search = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AutocompleteActivity.class.getName(), search.intent.getComponent().getClassName());

        Activity places = Robolectric.buildActivity(AutocompleteActivity.class, search.intent).setup().get();
        ViewGroup screen = places.findViewById(android.R.id.content);
        ((EditText) ((ViewGroup) screen.getChildAt(0)).getChildAt(0)).setText("Hamb");
        clickText(screen, "Hamburg");
        assertTrue(places.isFinishing());
        // Hands the autocomplete screen's result back to the finder as the system would.
        shadowOf(activity).receiveResult(search.intent, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());

        waitForBranch(activity, "Filiale Hamburg Hauptbahnhof");
        // The camera targets the chosen city's latitude.
        assertEquals(53.5511, map(activity).target.latitude, 1e-9);
    }

    /**
     * Clicks every matching view in the tree, not just the first, and keeps searching after a
     * click.
     */
    private static void clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    @Test
    public void noBranchNearbyIsShownAsNoResults() {
        // The backend finds no branch near this position.
        ShadowFusedLocationProviderClient.setDeviceLocation(54.2, 7.9);
        waitForError(openFinder(true).get(), R.string.branch_finder_no_results);
    }

    @Test
    public void aFailedLoadIsShownAsANetworkError() {
        ShadowFusedLocationProviderClient.setDeviceLocation(50.94, 6.95);
        ActivityController<BasicIdentActivity> controller = startBasicIdent("BASIC0000001");
        // Set after the case and coupon are fetched, so only the later branch search goes to a
        // port where the connection fails.
        System.setProperty(ApiClientFactory.BASE_URL_SETTING, "http://127.0.0.1:1/emmi/api/");
        ((TabLayout) controller.get().findViewById(R.id.tabs)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        answerPermissions(controller.get(), true);
        waitForError(controller.get(), R.string.branch_finder_network_error);
    }

    @Test
    public void aFailedPlaceSearchIsShownAsAPlacesError() {
        Activity activity = openFinder(true).get();
        activity.findViewById(R.id.search_button).performClick();
        Intent search = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Delivers the autocomplete error code with no data, as a failed place search would.
        shadowOf(activity).receiveResult(search, AutocompleteActivity.RESULT_ERROR, null);
        waitForError(activity, R.string.branch_finder_places_service_failure);
    }

    @Test
    public void aDeniedLocationIsExplainedAndLeadsBackToTheCoupon() {
        ActivityController<BasicIdentActivity> controller = openFinder(false);
        // A denial opens a dialog whose message is the permission-required text.
        assertEquals(controller.get().getString(R.string.branch_finder_permission_required),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        // After a pause and resume, the pager is back on the first tab, the coupon.
        controller.pause().resume();
        assertEquals(0, ((ViewPager) controller.get().findViewById(R.id.view_pager)).getCurrentItem());
    }
}
