package de.belviria.ident.video.ui.fragment;

import static de.belviria.ident.video.VideoIdentFlow.click;
import static de.belviria.ident.video.VideoIdentFlow.waitFor;
import static de.belviria.ident.video.VideoIdentFlow.waitForScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import de.peldelia.postident.R;
import de.belviria.ident.core.processdescription.ProcessDescriptionFragment;
import de.belviria.ident.testing.BackendRule;
import de.belviria.ident.video.VideoChatSession;
import de.belviria.ident.video.VideoIdentFlow;
import de.belviria.ident.video.VideoidentActivity;
import de.belviria.ident.video.ui.activity.LanguageSelectionActivity;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The make-up room: the call's language, the connection test and the way into the waiting room. */
@RunWith(RobolectricTestRunner.class)
public class MakeUpRoomTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private VideoidentActivity makeUpRoom() {
        // Permissions are granted before the start, so the flow can reach the make-up room.
        VideoIdentFlow.grantPermissions();
        VideoidentActivity activity = VideoIdentFlow.start("VIDEO0000005").get();
        waitForScreen(activity, ProcessDescriptionFragment.class);
        click(activity, R.id.btn_continue_to_identification);
        waitForScreen(activity, FragmentMakeUpRoom.class);
        // the user reads the room while its service center check (the second after the process
        // description's) comes back
        waitFor(() -> backend.backend().received("serviceCenterInfo").size() == 2);
        // The deadline is fixed once, outside the lambda: if the check arrives at time t, the wait
        // ends only after t + 500 ms of wall-clock time, however the looper runs.
        long readUntil = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > readUntil);
        return activity;
    }

    /** The last make-up room report with the value. */
    private JsonObject makeup(String key) {
        // Every report is scanned in arrival order and a later match overwrites an earlier one, so
        // the latest report with the key wins. The result is null when no report has the key, and
        // the polling tests treat that as not arrived yet.
        JsonObject last = null;
        for (JsonElement report : backend.backend().received("makeup")) {
            if (report.getAsJsonObject().has(key)) {
                last = report.getAsJsonObject();
            }
        }
        return last;
    }

    @Test
    public void startingTheCallTestsTheConnectionAndOpensTheWaitingRoom() {
        VideoidentActivity activity = makeUpRoom();

        click(activity, R.id.button_start_call);

        waitForScreen(activity, FragmentWaitingForAgent.class);
        // If no report carried the result, makeup would return null and get would throw a
        // NullPointerException instead of failing the assertion.
        assertEquals("good", makeup("connectionTestResult").get("connectionTestResult").getAsString());
        List<JsonElement> launched = backend.backend().received("chatLaunch");
        // Only the first chatLaunch request is checked, and its id must also become the session id
        // of the VideoChatSession singleton.
        assertEquals("CL-VIDEO0000005-A1", launched.get(0).getAsString());
        assertEquals("CL-VIDEO0000005-A1", VideoChatSession.getInstance().getSessionId());
        assertEquals("VIDEO", activity.getCallcenterCategory());
    }

    @Test
    public void aServiceInfoWithoutAgentLanguagesStillStartsTheCall() {
        // agentLanguages is removed before the flow starts, so every service center answer the app
        // gets lacks them.
        backend.backend().data().getAsJsonObject("video").getAsJsonObject("serviceCenters")
                .getAsJsonObject("VIDEO").remove("agentLanguages");
        VideoidentActivity activity = makeUpRoom();

        click(activity, R.id.button_start_call);

        waitForScreen(activity, FragmentWaitingForAgent.class);
    }

    @Test
    public void aPoorConnectionKeepsTheUserInTheMakeUpRoom() {
        // A high-latency bound of -1 lies below any latency a measurement can give, so the
        // connection test has to report poor.
        backend.backend().data().getAsJsonObject("appConfig").getAsJsonObject("connectionQuality")
                .getAsJsonObject("latency").addProperty("high", -1);
        VideoidentActivity activity = makeUpRoom();

        click(activity, R.id.button_start_call);

        // No screen change marks the end of the connection test, so the test polls for its report.
        waitFor(() -> makeup("connectionTestResult") != null);
        assertEquals("poor", makeup("connectionTestResult").get("connectionTestResult").getAsString());
        Dialog test = ShadowDialog.getLatestDialog();
        // The message is read from R.id.message of the app's own dialog layout, not from the
        // framework's android.R.id.message.
        assertEquals(activity.getString(R.string.network_speed_insufficient),
                ((TextView) test.findViewById(R.id.message)).getText().toString());
        // After a poor result, no chat launch may have been sent.
        assertTrue(backend.backend().received("chatLaunch").isEmpty());
    }

    @Test
    public void aFailedChatLaunchShowsTheAbortDialog() {
        VideoidentActivity activity = makeUpRoom();
        // the backend no longer knows the attempt, so the chat launch fails
        backend.backend().caseById("VIDEO0000005").remove("videoIdent");

        click(activity, R.id.button_start_call);

        // The test polls until the latest dialog is an AlertDialog that also shows. Its text sits
        // in android.R.id.message, the framework id AlertDialog uses.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(activity.getString(R.string.technical_issues),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void theChosenLanguageIsShownAndReported() {
        VideoidentActivity activity = makeUpRoom();
        assertEquals("Deutsch", ((TextView) activity.findViewById(R.id.language_text)).getText().toString());

        // the choice opens once the service center's languages are in
        waitFor(() -> {
            // The click is repeated inside the wait, because a click before the languages arrive
            // starts nothing. peek leaves the started intent queued for the get below.
            click(activity, R.id.language_container);
            return shadowOf(activity).peekNextStartedActivityForResult() != null;
        });

        ShadowActivity.IntentForResult selection = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LanguageSelectionActivity.class.getName(), selection.intent.getComponent().getClassName());
        // Robolectric does not launch started activities, so the selection screen is built by hand
        // from the captured intent.
        LanguageSelectionActivity languages = Robolectric.buildActivity(LanguageSelectionActivity.class, selection.intent).setup().get();
        RecyclerView list = languages.findViewById(R.id.language_list);
        // The second row is tapped, and the assertions below expect it to be English.
        View english = list.getChildAt(1);
        int[] at = new int[2];
        english.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        // A down/up pair 5 px inside the row's top-left corner goes through the window's touch
        // dispatch, as a finger would, instead of calling performClick.
        list.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0));
        list.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at[0] + 5, at[1] + 5, 0));
        assertTrue(languages.isFinishing());
        // The selection's result code and data are handed back to the make-up room with the
        // original request intent, since nothing delivers them automatically.
        shadowOf(activity).receiveResult(selection.intent, shadowOf(languages).getResultCode(), shadowOf(languages).getResultIntent());

        // Both the report of "en" and the shown name must change.
        waitFor(() -> makeup("preferredUserLanguage") != null
                && "en".equals(makeup("preferredUserLanguage").get("preferredUserLanguage").getAsString()));
        assertEquals("English", ((TextView) activity.findViewById(R.id.language_text)).getText().toString());
    }
}
