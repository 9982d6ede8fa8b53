package org.chromium.customtabsclient.shared;

import androidx.browser.customtabs.CustomTabsClient;

/**
 * Told when the connection to the Custom Tabs service of a browser comes up or goes down.
 */
public interface ServiceConnectionCallback {

    void onServiceConnected(CustomTabsClient client);

    void onServiceDisconnected();
}
