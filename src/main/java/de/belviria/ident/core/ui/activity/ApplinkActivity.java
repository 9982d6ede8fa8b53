package de.belviria.ident.core.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import de.belviria.ident.core.welcome.WelcomeActivity;
import de.belviria.ident.video.VideoChatSession;
import de.belviria.ident.video.VideoidentActivity;

/**
 * Activity used to determine what to do on app deeplinks. Moves the user either to the
 * current calling screen when the video chat session has a stream controller, otherwise the
 * welcome screen is opened with the data of the link.
 */
public final class ApplinkActivity extends android.app.Activity {

    private void openVideoIdent(Intent intent) {
        // Start calling screen
        final Intent videoIntent = new Intent(this, VideoidentActivity.class);
        // REORDER_TO_FRONT brings an existing calling screen forward instead of stacking a second
        // one.
        videoIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(videoIntent);
        finish();
    }

    private void openWelcome(Intent intent) {
        // Start welcome screen and fill in the data of the link
        final Intent welcomeIntent = new Intent(this, WelcomeActivity.class);
        // Carries the link's data URI over, so the welcome screen can read the link.
        welcomeIntent.fillIn(intent, Intent.FILL_IN_DATA);
        // With NEW_TASK, CLEAR_TOP closes any screens above an existing welcome screen, so the
        // link lands on the welcome screen.
        welcomeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(welcomeIntent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();

        // Without an intent there is nothing to route, so the activity closes without opening any
        // screen.
        if (intent == null) {
            finish();
            return;
        }

        // A session with a stream controller means the calling screen is active, so the link
        // returns there instead of restarting at the welcome screen.
        if (VideoChatSession.getInstance().hasStreamController()) {
            openVideoIdent(intent);
        } else {
            openWelcome(intent);
        }

        finish();
    }
}
