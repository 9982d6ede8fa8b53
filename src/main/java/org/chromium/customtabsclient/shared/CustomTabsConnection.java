package org.chromium.customtabsclient.shared;

import android.content.ComponentName;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;

import java.lang.ref.WeakReference;

/**
 * The service connection to a browser's Custom Tabs service. It holds its callback weakly, so a
 * connection left bound does not keep the screen that bound it alive.
 */
public class CustomTabsConnection extends CustomTabsServiceConnection {

    private final WeakReference<ServiceConnectionCallback> callback;

    public CustomTabsConnection(ServiceConnectionCallback callback) {
        this.callback = new WeakReference<>(callback);
    }

    @Override
    public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
        ServiceConnectionCallback target = callback.get();
        if (target != null) {
            target.onServiceConnected(client);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        ServiceConnectionCallback target = callback.get();
        if (target != null) {
            target.onServiceDisconnected();
        }
    }
}
