/*
 * Drives the feedback screen under Robolectric against the backend rule. Each test builds the
 * screen from a feedback module parsed from JSON and picks a rating by clicking one of the marker
 * views. It then presses send and waits until a dialog appears or the activity finishes. The
 * backend's recorded "feedback" requests show what was sent. The continue button's target decides
 * whether anything is recorded: a known case path is accepted, while an unknown case or an empty
 * target leads to no recorded request.
 */
package de.belviria.ident.core.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import de.belviria.ident.core.io.endpoint.modules.customerFeedback.CustomerFeedback;
import de.belviria.ident.testing.BackendRule;
import de.belviria.ident.util.PreferenceStore;
import de.peldelia.postident.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    /**
     * Each test gets its own backend through this rule; backend().received(name) returns the
     * requests recorded under that name, which the assertions read back.
     */
    @Rule
    public BackendRule backendRule = new BackendRule();

    private FeedbackActivity activity;

    /** The feedback module as a case response carries it. */
    private static CustomerFeedback feedback(String target) {
        // The target is spliced into the JSON text unescaped, so it must not contain a quote; an
        // empty target gives an empty continueButton target, which the last test relies on.
        return new Gson().fromJson("{\"description\": \"Wie zufrieden waren Sie?\", \"commentHeader\": \"Ihr Kommentar\","
                + " \"continueButton\": {\"text\": \"Senden\", \"target\": \"" + target + "\"},"
                + " \"storeComment\": {\"threshold\": 4}}", CustomerFeedback.class);
    }

    private void open(CustomerFeedback feedback) {
        // The screen reads the module and the case id from these two extras. In the refusal test
        // CASE_ID stays the known case, so only the target's path differs there.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class)
                .putExtra("POSTIDENT_FEEDBACK", feedback)
                .putExtra("CASE_ID", "PHOTO0000001");
        // setup() takes the activity through to resumed, so the views queried by rate and send
        // exist once open returns.
        activity = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
    }

    private void rate(int rating) {
        ViewGroup markers = activity.findViewById(R.id.markers);
        // The child index is the rating itself: clicking child 9 is expected to send rating 9, so
        // the markers are laid out in rating order from index 0.
        markers.getChildAt(rating).performClick();
    }

    private View send() {
        return activity.findViewById(R.id.send_feedback_btn);
    }

    @Test
    public void ratingAndCommentAreSentAndAGoodRatingAsksForAStoreComment() {
        open(feedback("cases/PHOTO0000001/feedback"));
        // Send stays disabled until a rating has been chosen.
        assertFalse(send().isEnabled());

        rate(9);
        ((EditText) activity.findViewById(R.id.et_comments)).setText("Ging schnell.");
        assertTrue(send().isEnabled());
        send().performClick();

        // The dialog only appears once the request has been answered, so the recorded request
        // fields are checked after it.
        BackendRule.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        JsonObject sent = backendRule.backend().received("feedback").get(0).getAsJsonObject();
        assertEquals(9, sent.get("rating").getAsInt());
        assertEquals("Ging schnell.", sent.get("feedbackText").getAsString());
        assertEquals("PHOTO0000001", sent.get("caseId").getAsString());

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Accepting the dialog is expected to finish the screen and to set the flag that feedback
        // was displayed.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        BackendRule.waitUntil(() -> activity.isFinishing());
        assertTrue(PreferenceStore.getBoolean("PREF_WAS_FEEDBACK_DISPLAYED", false));
    }

    @Test
    public void ratingBelowTheThresholdClosesWithoutDialog() {
        open(feedback("cases/PHOTO0000001/feedback"));
        // Rating 7 still sends the feedback (one recorded request) but, unlike rating 9, shows no
        // dialog.
        rate(7);
        send().performClick();

        BackendRule.waitUntil(() -> activity.isFinishing());
        assertEquals(1, backendRule.backend().received("feedback").size());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void refusedFeedbackClosesTheScreenAsWell() {
        // The target names a case the backend does not know, so nothing is recorded, yet the
        // screen still finishes.
        open(feedback("cases/NOSUCHCASE00/feedback"));
        rate(10);
        send().performClick();

        BackendRule.waitUntil(() -> activity.isFinishing());
        assertTrue(backendRule.backend().received("feedback").isEmpty());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void feedbackWithoutTargetIsNotSent() {
        // With an empty target the screen finishes without any request reaching the backend.
        open(feedback(""));
        rate(10);
        send().performClick();

        BackendRule.waitUntil(() -> activity.isFinishing());
        assertTrue(backendRule.backend().received("feedback").isEmpty());
    }
}
