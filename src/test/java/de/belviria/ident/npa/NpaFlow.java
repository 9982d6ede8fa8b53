/*
 * Takes the eID steps for the tests the way a user and the system would. It loads a case through
 * the app's CaseInfoClient, builds NpaActivity and NpaActivationActivity with Robolectric, passes
 * an activity result back by hand, and presses views and dialog buttons. The start, result, click
 * and dialog helpers end with waitUntil(() -> true). Because that condition already holds, this
 * just idles the main looper once, so work the step posted has run before the caller asserts.
 * Views are looked up by id on each call, and click and waitFor require them to be shown.
 */
package de.belviria.ident.npa;

import static de.belviria.ident.testing.BackendRule.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import de.belviria.ident.App;
import de.belviria.ident.basic.data.BasicIdentResponse;
import de.belviria.ident.caseinfo.CaseInfoListener;
import de.belviria.ident.core.io.endpoint.cases.CasesResponse;
import de.belviria.ident.core.io.endpoint.cases.IdentResponse;
import de.belviria.ident.foto.data.PhotoidentResponse;
import de.belviria.ident.npa.data.NpaIdentResponse;
import de.belviria.ident.video.data.VideoidentResponse;
import de.peldelia.postident.R;

import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The steps of the eID as the tests take them: the case, the screens, the keypad. */
final class NpaFlow {

    /**
     * Key ids by digit: index i holds the id of keypad key i, which keypad() relies on for its
     * lookup.
     */
    private static final int[] KEYS = {R.id.keypad_number_0, R.id.keypad_number_1, R.id.keypad_number_2,
            R.id.keypad_number_3, R.id.keypad_number_4, R.id.keypad_number_5, R.id.keypad_number_6,
            R.id.keypad_number_7, R.id.keypad_number_8, R.id.keypad_number_9};

    private NpaFlow() {
    }

    /** The case's eID ident as the case look-up leaves it: loaded and kept by the app. */
    static NpaIdentResponse loadCase(String caseId) {
        // Holds whatever the last callback to answer set: an NpaIdentResponse, an IdentResponse or
        // the Throwable from onError. The other callbacks leave it null.
        AtomicReference<Object> answer = new AtomicReference<>();
        App.getInstance().getComponent().getCaseInfoClient().requestNpaInformationByCaseId(caseId, new CaseInfoListener() {
            @Override
            public void onNpaIdentResponse(NpaIdentResponse response) {
                answer.set(response);
            }

            @Override
            public void onError(Throwable e) {
                answer.set(e);
            }

            @Override
            public void onIdentResponse(IdentResponse response) {
                answer.set(response);
            }

            @Override
            public void onCaseResponse(CasesResponse response) {
            }

            @Override
            public void onVideoidentResponse(VideoidentResponse response) {
            }

            @Override
            public void onPhotoidentResponse(PhotoidentResponse response) {
            }

            @Override
            public void onBasicIdentResponse(BasicIdentResponse response) {
            }
        });
        // Runs the main looper until some answer is set. A look-up that only reaches the empty
        // callbacks ends in waitUntil's 10 s AssertionError.
        waitUntil(() -> answer.get() != null);
        // An error or a plain IdentResponse also ends the wait, and this cast then throws
        // ClassCastException instead of returning.
        return (NpaIdentResponse) answer.get();
    }

    /** NpaActivity opened with the case, as the case look-up opens it. */
    static ActivityController<NpaActivity> startNpa(NpaIdentResponse response) {
        // The case travels as the POSTIDENT_PROCESS extra. setup() takes the activity through
        // create, start and resume, and the idle afterwards runs what those steps posted.
        Intent intent = new Intent(App.getInstance(), NpaActivity.class).putExtra("POSTIDENT_PROCESS", response);
        ActivityController<NpaActivity> controller = Robolectric.buildActivity(NpaActivity.class, intent).setup();
        waitUntil(() -> true);
        return controller;
    }

    /** The activity the screen started for a result, started. */
    static ActivityController<NpaActivationActivity> startActivation(ShadowActivity.IntentForResult request) {
        // request.intent is the intent the caller's activity started, so the activation gets the
        // extras it was given.
        ActivityController<NpaActivationActivity> controller =
                Robolectric.buildActivity(NpaActivationActivity.class, request.intent).setup();
        waitUntil(() -> true);
        return controller;
    }

    /** The finished activity's result handed back to the activity that asked for it. */
    static void returnResult(Activity finished, Activity to, ShadowActivity.IntentForResult request) {
        // The result code and intent are read only once the finished activity is finishing.
        // receiveResult then delivers them to the target's onActivityResult for this request.
        waitUntil(finished::isFinishing);
        shadowOf(to).receiveResult(request.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        waitUntil(() -> true);
    }

    static void keypad(Activity activity, String digits) {
        for (char digit : digits.toCharArray()) {
            // digit - '0' turns the character into the KEYS index; for example, '7' gives 7 and
            // the id of keypad key 7. Any non-digit character falls outside the array. The looper
            // is not idled between presses.
            activity.findViewById(KEYS[digit - '0']).performClick();
        }
    }

    static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // A missing or hidden view fails with its resource entry name, which names the step that
        // could not be taken.
        if (view == null || !view.isShown()) {
            throw new AssertionError("no " + activity.getResources().getResourceEntryName(id) + " shows");
        }
        view.performClick();
        waitUntil(() -> true);
    }

    /** Presses a button of the dialog that shows; its listener runs on the main looper. */
    static void answerDialog(int which) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            throw new AssertionError("no dialog shows");
        }
        (dialog instanceof android.app.AlertDialog ? ((android.app.AlertDialog) dialog).getButton(which)
                : ((androidx.appcompat.app.AlertDialog) dialog).getButton(which)).performClick();
        waitUntil(() -> true);
    }

    static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        // Returns null when the view is missing, is not a TextView or is not shown, so an
        // assertEquals against a hidden label fails.
        return view instanceof TextView && view.isShown() ? ((TextView) view).getText().toString() : null;
    }

    /** Waits until the view shows. */
    static void waitFor(Activity activity, int id) {
        // The view is looked up again on each try, since it may only appear after the looper has
        // run.
        waitUntil(() -> activity.findViewById(id) != null && activity.findViewById(id).isShown());
    }
}
