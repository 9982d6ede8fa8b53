/*
 * Checks the application object Robolectric creates, and a second one started by hand after crash
 * reporting is switched off in the preferences.
 */
package de.belviria.ident;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;

import com.crashlytics.android.Crashlytics;

import de.belviria.ident.util.PreferenceStore;

import io.fabric.sdk.android.Fabric;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startsAsTheApplicationWithItsComponentAndCrashReporting() {
        App app = App.getInstance();
        assertSame(RuntimeEnvironment.getApplication(), app);
        assertNotNull(app.getComponent());
        assertTrue(Fabric.isStarted(app, Crashlytics.class));
    }

    @Test
    public void reportingPreferenceOffLeavesCrashReportingOff() throws Exception {
        PreferenceStore.putBoolean("PREF_SEND_REPORTS", false);
        App restarted = new App();
        // attachBaseContext is protected, so reflection gives the hand-made App its base context,
        // as the system would before onCreate.
        Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        attach.invoke(restarted, RuntimeEnvironment.getApplication());

        restarted.onCreate();

        // The newest App to run onCreate becomes the instance that getInstance returns.
        assertSame(restarted, App.getInstance());
        assertNotNull(restarted.getComponent());
        assertFalse(Fabric.isStarted(restarted, Crashlytics.class));
    }
}
