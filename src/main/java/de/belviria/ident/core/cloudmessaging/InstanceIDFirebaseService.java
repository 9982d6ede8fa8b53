package de.belviria.ident.core.cloudmessaging;

import android.text.TextUtils;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import de.belviria.ident.App;
import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.scheduling.SchedulerProvider;
import de.belviria.ident.util.PreferenceStore;
import de.belviria.ident.core.service.beans.OldAndNewDeviceTokens;

import javax.inject.Inject;

import rx.functions.Action1;

/**
 * The Instance ID service
 * <p/>
 * An instance ID is a stable identifier that uniquely identifies a particular instance of an app (on a particular device)
 * It's used by FCM to provide a unique ID for any given device
 */

public class InstanceIDFirebaseService extends FirebaseInstanceIdService {
    @Inject
    protected SchedulerProvider schedulerProvider;

    @Inject
    protected ApiClientFactory restApi;

    @Override
    public void onCreate() {
        super.onCreate();
        // Fields are filled here, before any token callback runs; sendTokenUpdate relies on
        // restApi and schedulerProvider being set.
        App.getInstance().getComponent().inject(this);
    }

    /**
     * Called if InstanceID token is updated. Note that this is called when the InstanceID token
     * is initially generated so this is where you would retrieve the token.
     */
    @Override
    public void onTokenRefresh() {
        // A missing or empty stored token marks the first token ever seen. That token is only
        // saved locally. Any later refresh sends the old and new pair to the server instead.
        final String oldToken = PreferenceStore.getString("PREF_DEVICE_TOKEN");
        final String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        if (TextUtils.isEmpty(oldToken)) {
            storeDeviceToken(refreshedToken);
        } else {
            sendTokenIfEnabled(oldToken, refreshedToken);
        }
    }

    private void storeDeviceToken(final String refreshedToken) {
        PreferenceStore.putString("PREF_DEVICE_TOKEN", refreshedToken);
    }

    private void sendTokenIfEnabled(final String oldToken,
                                    final String newToken) {
        // Defaults to true, so token updates are sent unless the user turned push notifications
        // off. The same key and default gate incoming messages.
        final boolean pushNotificationsEnabled = PreferenceStore.getBoolean("PREF_RECEIVE_PUSH_NOTIFICATION", true);

        if (!pushNotificationsEnabled) {
            return;
        }

        sendTokenUpdate(oldToken, newToken);
    }

    private void sendTokenUpdate(final String oldToken,
                                 final String newToken) {
        // The server receives both tokens together in one request body.
        final OldAndNewDeviceTokens oldAndNewDeviceTokens = new OldAndNewDeviceTokens(oldToken, newToken);
        restApi.createPostidentService()
                .updateToken(oldAndNewDeviceTokens)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Action1<de.belviria.ident.core.io.endpoint.Void>() {
                          @Override
                          public void call(final de.belviria.ident.core.io.endpoint.Void response) {
                              storeDeviceToken(newToken);
                          }
                      },
                        new Action1<Throwable>() {
                            @Override
                            public void call(final Throwable throwable) {
                            }
                        });
    }
}
