/*
 * Starts case VIDEO0000001, then puts VideochatAbortedFragment straight into the calling pane
 * without a back stack. The test checks that retry launches a fresh VideoidentActivity for the
 * same case while the current one finishes.
 */
package de.belviria.ident.video.videochataborted;

import static de.belviria.ident.video.VideoIdentFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;

import de.peldelia.postident.R;
import de.belviria.ident.core.ui.FragmentTransactions;
import de.belviria.ident.testing.BackendRule;
import de.belviria.ident.video.VideoIdentFlow;
import de.belviria.ident.video.VideoidentActivity;
import de.belviria.ident.video.data.VideoidentResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The screen of an aborted video ident: retry asks the case again and starts its ident anew. */
@RunWith(RobolectricTestRunner.class)
public class VideochatAbortedTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void retryStartsTheVideoIdentOfTheCaseAgain() throws Exception {
        VideoIdentFlow.grantPermissions();
        VideoidentActivity activity = VideoIdentFlow.start("VIDEO0000001").get();
        // The fragment is built from this loaded response of the same case, together with the true
        // flag as it stands.
        VideoidentResponse response = VideoIdentFlow.load("VIDEO0000001");
        FragmentTransactions.replaceFragmentWithNoBackStackAndAllowingStateloss(
                VideochatAbortedFragment.newInstance(response, true), activity.getSupportFragmentManager(), R.id.content_pane_calling);
        VideoIdentFlow.waitForScreen(activity, VideochatAbortedFragment.class);
        // With these arguments the screen has to show the title for an ident the user canceled.
        assertEquals(activity.getString(R.string.identification_canceled_user),
                ((android.widget.TextView) activity.findViewById(R.id.ident_cancel_title)).getText().toString());

        activity.findViewById(R.id.button_retry_call).performClick();

        // The test polls with peek, so the intent stays queued for getNextStartedActivity.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoidentActivity.class.getName(), next.getComponent().getClassName());
        // The case travels as the parcelable POSTIDENT_PROCESS extra, so the new screen loads the
        // same case id.
        assertEquals("VIDEO0000001", ((VideoidentResponse) next.getParcelableExtra("POSTIDENT_PROCESS")).getCaseId());
        assertTrue(activity.isFinishing());
        // a new screen: not the intent of the one that finishes
        assertEquals(ActivityInfo.LAUNCH_MULTIPLE, activity.getPackageManager().getActivityInfo(next.getComponent(), 0).launchMode);
    }
}
