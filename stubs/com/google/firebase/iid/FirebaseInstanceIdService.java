/*
 * Stand-in for com.google.firebase.iid.FirebaseInstanceIdService of firebase-iid before 20.0, which
 * Maven Central serves in no version that fits the firebase-iid 20.1.5 that firebase-analytics and
 * firebase-messaging bring (20.x dropped the class). The rest of the package is the real library.
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * A service told of a new instance-id token by the intent action {@link #ACTION_INSTANCE_ID_EVENT};
 * the subclass reads the token with {@link FirebaseInstanceId#getToken()}.
 */
public class FirebaseInstanceIdService extends Service {

    public static final String ACTION_INSTANCE_ID_EVENT = "com.google.firebase.INSTANCE_ID_EVENT";

    /** Called when the token of this app instance was created or has changed. */
    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_INSTANCE_ID_EVENT.equals(intent.getAction())) {
            onTokenRefresh();
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
