/*
 * Sends the case-id broadcast with a CASEID extra to the app's own package, runs the main looper
 * so the receiver handles it, and checks that the id ends up under PREF_CASE_ID.
 */
package de.belviria.ident.core.service;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import de.belviria.ident.util.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The "Apollo" app hands the case id over by a broadcast; the case-id screen then shows it. */
@RunWith(RobolectricTestRunner.class)
public class CaseIdBroadcastTest {

    @Test
    public void caseIdOfTheBroadcastIsKept() {
        Context context = RuntimeEnvironment.getApplication();

        context.sendBroadcast(new Intent("de.peldelia.postident.CASEID").putExtra("CASEID", "PHOTO0000001")
                .setPackage(context.getPackageName()));
        // Without idling the main looper, the receiver would not yet have run when the preference
        // is read.
        ShadowLooper.idleMainLooper();

        assertEquals("PHOTO0000001", PreferenceStore.getString("PREF_CASE_ID"));
    }
}
