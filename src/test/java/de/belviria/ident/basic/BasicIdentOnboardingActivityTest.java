/*
 * Runs the onboarding screen for a basic-only case and checks which fragment fills the content
 * pane. The permission request comes first, and the process description follows once storage
 * access is granted. Pressing continue then fetches the coupon from the rule's backend and hands
 * it to the coupon screen.
 */
package de.belviria.ident.basic;

import static de.belviria.ident.basic.BasicTesting.answerPermissions;
import static de.belviria.ident.basic.BasicTesting.basicIdent;
import static de.belviria.ident.testing.BackendRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import de.belviria.ident.basic.data.Coupon;
import de.belviria.ident.basic.onboarding.BasicIdentOnboardingActivity;
import de.belviria.ident.core.permission.BasicIdentPermissionFragment;
import de.belviria.ident.core.permission.PermissionUtils;
import de.belviria.ident.core.processdescription.ProcessDescriptionFragment;
import de.belviria.ident.testing.BackendRule;
import de.peldelia.postident.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The onboarding of a basic ident: the storage permission, the process description, the coupon. */
@RunWith(RobolectricTestRunner.class)
public class BasicIdentOnboardingActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Builds the screen with the case's basic-ident response, fetched beforehand from the backend.
     * Setup takes it through create, start and resume.
     */
    private static ActivityController<BasicIdentOnboardingActivity> start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BasicIdentOnboardingActivity.class)
                .putExtra("POSTIDENT_PROCESS", basicIdent("BASIC0000001"));
        return Robolectric.buildActivity(BasicIdentOnboardingActivity.class, intent).setup();
    }

    /**
     * Whatever fragment now sits in the content pane, or null when there is none.
     */
    private static Fragment shown(BasicIdentOnboardingActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_pane);
    }

    @Test
    public void asksForTheStoragePermissionAndThenDescribesTheProcess() {
        ActivityController<BasicIdentOnboardingActivity> controller = start();
        BasicIdentOnboardingActivity activity = controller.get();
        assertTrue(shown(activity) instanceof BasicIdentPermissionFragment);

        activity.findViewById(R.id.button_confirm_permission).performClick();
        // Grants the requested permissions and delivers the result as the system would.
        answerPermissions(activity, true);
        // The screen is paused and resumed, as when the system permission dialog closes, before
        // the fragment is checked.
        controller.pause().resume();

        assertTrue(shown(activity) instanceof ProcessDescriptionFragment);
    }

    @Test
    public void continueAcceptsTheTermsAndOpensTheCouponOfTheCase() {
        // With storage access granted before the start, the permission step is skipped and the
        // description comes first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.STORAGE_PERMISSIONS);
        BasicIdentOnboardingActivity activity = start().get();
        assertTrue(shown(activity) instanceof ProcessDescriptionFragment);

        activity.findViewById(R.id.btn_continue_to_identification).performClick();
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BasicIdentActivity.class.getName(), next.getComponent().getClassName());
        Coupon coupon = next.getParcelableExtra("COUPON");
        assertEquals("3911 2045 8870", coupon.getAccountingNumber());
        assertTrue(coupon.getBase64ImageData().length() > 100);
        // Exactly one coupon request reached the backend, and the onboarding screen closes behind
        // the coupon screen.
        assertEquals(1, backend.backend().received("coupons").size());
        assertTrue(activity.isFinishing());
    }
}
