/*
 * Sends the install referrer broadcast to the app's own package and reads the case id the receiver
 * stores in the preferences. In the first test the referrer arrives URL-encoded (%3A, %26 and %3D
 * stand for :, & and =), so it reads case:PHOTO0000001&utm_source=mail once decoded. The second
 * test passes a referrer whose case id is only digits and expects nothing to be stored.
 */
package de.belviria.ident.core.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;

import de.belviria.ident.util.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The Play Store's install referrer brings the case id of the link the app was installed from. */
@RunWith(RobolectricTestRunner.class)
public class InstallReferrerTest {

    private static void installedWith(String referrer) {
        Context context = RuntimeEnvironment.getApplication();
        // setPackage limits delivery to this app's own receivers.
        context.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", referrer)
                .setPackage(context.getPackageName()));
        // The broadcast is delivered on the main looper, so idling it runs the receiver before the
        // preference is read.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void caseIdOfTheReferrerIsKept() {
        installedWith("case%3APHOTO0000001%26utm_source%3Dmail");

        assertEquals("PHOTO0000001", PreferenceStore.getString("PREF_CASE_ID"));
    }

    @Test
    public void referrerWithoutValidCaseIdIsIgnored() {
        installedWith("case:12345&utm_source:mail");

        assertNull(PreferenceStore.getString("PREF_CASE_ID"));
    }
}
