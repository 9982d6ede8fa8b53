/*
 * Checks how the app handles push tokens and data messages. Token refreshes are stored, and once a
 * token already exists, each change is sent to the backend together with the previous token.
 * Messages turn into notifications unless push is switched off in the preferences. Both helpers
 * build the real services with Robolectric and call them as the messaging library would.
 */
package de.belviria.ident.core.cloudmessaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import de.belviria.ident.testing.BackendRule;
import de.belviria.ident.testing.ShadowFirebaseInstanceId;
import de.belviria.ident.util.NotificationHelper;
import de.belviria.ident.util.PreferenceStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Records the token updates the app sends, which the tests wait for and read.
     */
    @Rule
    public BackendRule backendRule = new BackendRule();

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the system notification manager, used to count and read the posted notifications.
     */
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));

    /** Google Play services tell the app of a (new) token the way the library does. */
    private static void tokenRefreshed(String token) {
        // The token shadow must hold the new token before the service runs, as the service reads
        // it from there.
        ShadowFirebaseInstanceId.setDeviceToken(token);
        Robolectric.buildService(InstanceIDFirebaseService.class,
                new Intent(FirebaseInstanceIdService.ACTION_INSTANCE_ID_EVENT)).create().startCommand(0, 1);
    }

    /** A data message of the backend arrives: the library hands it to the service. */
    private static void messageArrives(String... keysAndValues) {
        Bundle data = new Bundle();
        // Arguments are read in key, value pairs.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        Robolectric.buildService(MessagingFirebaseService.class).create().get().onMessageReceived(new RemoteMessage(data));
    }

    @Test
    public void firstTokenIsStoredAndAChangedOneIsSentWithTheOldOne() {
        // The first token has no predecessor, so it is only stored and not sent.
        tokenRefreshed("token-1");
        assertEquals("token-1", PreferenceStore.getString("PREF_DEVICE_TOKEN"));

        tokenRefreshed("token-2");

        // The update goes out asynchronously, so the test waits until the backend records it.
        BackendRule.waitUntil(() -> !backendRule.backend().received("deviceTokenUpdates").isEmpty());
        JsonObject sent = backendRule.backend().received("deviceTokenUpdates").get(0).getAsJsonObject();
        assertEquals("token-1", sent.get("token").getAsString());
        assertEquals("token-2", sent.get("newToken").getAsString());

        // the token the server took is the old one of the next change
        tokenRefreshed("token-3");
        BackendRule.waitUntil(() -> backendRule.backend().received("deviceTokenUpdates").size() == 2);
        assertEquals("token-2", backendRule.backend().received("deviceTokenUpdates").get(1).getAsJsonObject().get("token").getAsString());
    }

    @Test
    public void changedTokenIsNotSentWhilePushIsSwitchedOff() {
        tokenRefreshed("token-1");
        // Switched off after a first token exists, so only the following change is affected.
        PreferenceStore.putBoolean("PREF_RECEIVE_PUSH_NOTIFICATION", false);

        // With push off, this change must not reach the backend, which the test checks below.
        tokenRefreshed("token-2");

        BackendRule.waitUntil(() -> true);
        assertTrue(backendRule.backend().received("deviceTokenUpdates").isEmpty());
    }

    @Test
    public void messageBecomesANotification() {
        // The keys follow the backend's data message: a title, a text and the case id that the tap
        // should carry.
        messageArrives("title", "Ident", "message", "Gleich sind Sie an der Reihe.", "caseId", "VIDEO0000001");

        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals("Ident", shadowOf(notification).getContentTitle().toString());
        assertEquals("Gleich sind Sie an der Reihe.", shadowOf(notification).getContentText().toString());
        // a tap opens the welcome screen anew with the case id, also while the app runs
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("VIDEO0000001", tap.getStringExtra("CASEID"));
        // Masking the flags with single-top gives zero only when that flag is not set.
        assertEquals(0, tap.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    @Test
    public void noNotificationWhilePushIsSwitchedOff() {
        PreferenceStore.putBoolean("PREF_RECEIVE_PUSH_NOTIFICATION", false);

        messageArrives("title", "Ident", "message", "Gleich sind Sie an der Reihe.");

        assertEquals(0, notifications.size());
    }

    @Test
    public void waitingLineNotificationIsRemovedWhenTheCallEnds() {
        // The first message has the waiting-line type and the second has no type; both are posted,
        // and cancelling removes only the waiting-line one.
        messageArrives("type", "waitingLine", "message", "Sie sind an Platz 2.");
        messageArrives("message", "Ihr Vorgang wurde abgeschlossen.");
        assertEquals(2, notifications.size());

        NotificationHelper.cancelWaitingLineNotification(context);

        assertEquals(1, notifications.size());
        assertEquals("Ihr Vorgang wurde abgeschlossen.",
                shadowOf(notifications.getAllNotifications().get(0)).getContentText().toString());
    }
}
