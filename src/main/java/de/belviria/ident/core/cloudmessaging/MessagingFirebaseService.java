/*
 * Receives Firebase push messages and passes each non-null one to NotificationHelper, unless the
 * user has turned push notifications off in PreferenceStore.
 */
package de.belviria.ident.core.cloudmessaging;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import de.belviria.ident.util.NotificationHelper;
import de.belviria.ident.util.PreferenceStore;

/**
 * The main Messaging Service
 */

public class MessagingFirebaseService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage) {
        if (remoteMessage == null) {
            return;
        }

        // A missing preference counts as enabled, so notifications show by default.
        if (PreferenceStore.getBoolean("PREF_RECEIVE_PUSH_NOTIFICATION", true)) {
            NotificationHelper.handleRemoteMessage(this, remoteMessage);
        }
    }
}
