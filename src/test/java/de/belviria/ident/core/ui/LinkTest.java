/*
 * Checks that an https link with a caseId query parameter resolves to ApplinkActivity through the
 * package manager's intent query. It then creates that activity and verifies that it starts
 * WelcomeActivity with the same URI as data and finishes itself.
 */
package de.belviria.ident.core.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import de.belviria.ident.core.ui.activity.ApplinkActivity;
import de.belviria.ident.core.welcome.WelcomeActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A link with a case id opens the start screen with the link. */
@RunWith(RobolectricTestRunner.class)
public class LinkTest {

    @Test
    public void linkOpensTheWelcomeScreenWithIt() {
        Context context = RuntimeEnvironment.getApplication();
        Uri uri = Uri.parse("https://portal.vendor.example/user/start?caseId=PHOTO0000001");
        // The BROWSABLE category is added as browser links carry it, so the activity is found only
        // if its filter declares that category too.
        Intent link = new Intent(Intent.ACTION_VIEW, uri).addCategory(Intent.CATEGORY_BROWSABLE);
        List<ResolveInfo> handlers = context.getPackageManager().queryIntentActivities(link, 0);
        // The first handler has to be ApplinkActivity, which means a manifest filter matches this
        // host and path.
        assertEquals(ApplinkActivity.class.getName(), handlers.get(0).activityInfo.name);

        // Only create() is run: the activity is expected to pass on the link and finish during
        // creation.
        ApplinkActivity activity = Robolectric.buildActivity(ApplinkActivity.class, link).create().get();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(uri, started.getData());
        assertTrue(activity.isFinishing());
    }
}
