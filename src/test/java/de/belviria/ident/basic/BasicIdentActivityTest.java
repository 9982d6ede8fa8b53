/*
 * Starts the coupon screen with a case and a coupon fetched from the backend the rule provides. It
 * checks the texts shown, the full screen brightness while the screen is visible, what is saved to
 * the preference store, and the continue path to method selection. The case id picks the backend's
 * data: one case offers only the basic ident, the other several methods.
 */
package de.belviria.ident.basic;

import static de.belviria.ident.basic.BasicTesting.startBasicIdent;
import static de.belviria.ident.basic.BasicTesting.text;
import static de.belviria.ident.testing.BackendRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import de.belviria.ident.basic.data.ExtendedCoupon;
import de.belviria.ident.core.io.endpoint.cases.CasesResponse;
import de.belviria.ident.core.methodselection.MethodSelectionActivity;
import de.belviria.ident.testing.BackendRule;
import de.belviria.ident.util.PreferenceStore;
import de.peldelia.postident.R;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The coupon tab and the way on to the method selection. */
@RunWith(RobolectricTestRunner.class)
public class BasicIdentActivityTest {

    /**
     * Provides the backend that the fetched case and coupon come from.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void showsTheCouponBrightAndKeepsItForTheNextStart() {
        ActivityController<BasicIdentActivity> controller = startBasicIdent("BASIC0000001");
        BasicIdentActivity activity = controller.get();
        ImageView image = activity.findViewById(R.id.coupon_image);
        // The image is set asynchronously, so the test waits for it before reading the screen.
        waitUntil(() -> image.getDrawable() != null);

        assertEquals("3911 2045 8870", text(activity, R.id.billing_number));
        assertEquals("MK-2024-004711", text(activity, R.id.reference_number));
        assertEquals("BASIC0000001", text(activity, R.id.case_id));
        assertEquals("Ihr Ident-Coupon", text(activity, R.id.title));
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL,
                activity.getWindow().getAttributes().screenBrightness, 0f);
        // a basic-only case offers no other method
        assertEquals(View.GONE, activity.findViewById(R.id.continue_button).getVisibility());

        // The coupon is kept for a later start: its case id, an image file written to disk and the
        // basic-ident response.
        ExtendedCoupon saved = PreferenceStore.getCoupon();
        assertEquals("BASIC0000001", saved.getCaseId());
        File file = saved.getCouponFile();
        assertTrue(file.getName().equals("coupon.png") && file.length() > 0);
        assertNotNull(PreferenceStore.getBasicIdentResponse());

        // Pausing the screen must hand brightness back to the system setting.
        controller.pause();
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE,
                activity.getWindow().getAttributes().screenBrightness, 0f);
    }

    @Test
    public void continueOpensTheMethodSelectionOfTheCase() {
        BasicIdentActivity activity = startBasicIdent("MULTI0000001").get();
        TextView button = activity.findViewById(R.id.continue_button);
        assertEquals("Andere Methode wählen", button.getText().toString());

        // The next screen starts asynchronously, so the test waits until it is queued.
        button.performClick();
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MethodSelectionActivity.class.getName(), next.getComponent().getClassName());
        // The method selection receives the case's full cases response, here with four ident
        // methods, and the coupon screen closes behind it.
        CasesResponse cases = next.getParcelableExtra("POSTIDENT_PROCESS");
        assertEquals(4, cases.getModules().getIdentMethodSelection().getIdentMethodInfos().size());
        assertTrue(activity.isFinishing());
    }
}
