/*
 * Manages a binding to a browser's Custom Tabs service so pages can be preloaded and opened in a
 * custom tab, with a fallback when no suitable browser exists. bindCustomTabs starts the
 * connection, and the CustomTabsConnection created there calls back onServiceConnected, which
 * stores the client, warms it up and notifies the listener. getSession and mayLaunchUrl work only
 * while that client is held. unbindCustomTabs and onServiceDisconnected clear the client and
 * session together.
 */
package de.belviria.ident.core.customtabs;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;

import java.util.List;

import org.chromium.customtabsclient.shared.CustomTabsConnection;
import org.chromium.customtabsclient.shared.CustomTabsHelper;
import org.chromium.customtabsclient.shared.ServiceConnectionCallback;

/**
 * Managing connection to a customtabs provider
 */
public class CustomTabsManager implements ServiceConnectionCallback {
    /**
     * Created lazily from the connected client by getSession, and dropped whenever the client is
     * dropped.
     */
    private CustomTabsSession session;
    private CustomTabsClient connection;
    /**
     * Set when bindCustomTabs finds a package and cleared by unbindCustomTabs, which hands it back
     * to the activity.
     */
    private CustomTabsServiceConnection serviceConnection;
    private CustomTabsListener listener;

    /**
     * Static and independent of any binding: it picks the browser package and pins the intent to
     * it, or otherwise defers to the fallback. With no package and a null fallback, nothing is
     * opened.
     */
    public static void launchUrl(@NonNull final Activity activity, @NonNull final CustomTabsIntent customTabsIntent,
                                 @NonNull final Uri uri, @Nullable final CustomTabsFallback customTabsFallback) {
        final String packageName = CustomTabsHelper.getPackageNameToUse(activity);
        // If we can't find a package name, no browser that supports
        // Custom Tabs is installed, so we use the fallback

        if (packageName == null) {
            if (customTabsFallback != null) {
                customTabsFallback.launchFallback(activity, uri);
            }
        } else {
            // Pinning the package makes the intent open in the chosen Custom Tabs browser rather
            // than in whatever app handles the URI by default.
            customTabsIntent.intent.setPackage(packageName);
            customTabsIntent.launchUrl(activity, uri);
        }
    }

    public void unbindCustomTabs(@NonNull final Activity activity) {
        if (serviceConnection == null) {
            return;
        }

        activity.unbindService(serviceConnection);
        connection = null;
        session = null;
        serviceConnection = null;
    }

    public void setListener(final CustomTabsListener customTabsListener) {
        this.listener = customTabsListener;
    }

    /**
     * Binding is asynchronous: connection stays null until onServiceConnected runs, and the method
     * returns early if no capable browser is installed.
     */
    public void bindCustomTabs(final Activity activity) {
        // if we are already bound there is nothing to do
        if (connection != null) {
            return;
        }

        final String packageName = CustomTabsHelper.getPackageNameToUse(activity);
        if (packageName == null) {
            return;
        }

        serviceConnection = new CustomTabsConnection(this);
        CustomTabsClient.bindCustomTabsService(activity, packageName, serviceConnection);
    }

    /**
     * Returns null while disconnected; otherwise reuses one session per connection, creating it
     * with no callback on the first call.
     */
    public CustomTabsSession getSession() {
        if (connection == null) {
            session = null;
        } else if (session == null) {
            session = connection.newSession(null);
        }
        return session;
    }

    /**
     * Returns false without a connected client or a session; otherwise it returns whatever the
     * session reports for the preload hint.
     */
    public boolean mayLaunchUrl(@NonNull final Uri uri,
                                @Nullable final Bundle extras,
                                @Nullable final List<Bundle> otherLikelyBundles) {
        if (connection == null) {
            return false;
        }

        CustomTabsSession currentSession = getSession();
        if (currentSession == null) {
            return false;
        }

        return currentSession.mayLaunchUrl(uri, extras, otherLikelyBundles);
    }

    @Override
    public void onServiceConnected(CustomTabsClient client) {
        this.connection = client;
        // Warm-up with flags 0 lets the browser start ahead of the first launch.
        connection.warmup(0L);
        if (listener != null) {
            listener.onConnected();
        }

    }

    @Override
    public void onServiceDisconnected() {
        connection = null;
        session = null;
        if (listener != null) {
            listener.onDisconnected();
        }
    }

    public interface CustomTabsFallback {
        /**
         * Launch a fallback for a specified URL. <p> Will be called if no Custom Tabs capable
         * browser was found.
         *
         * @param activity The {@link Activity} to use to launch the URL.
         * @param uri The URL to be opened.
         */
        void launchFallback(Activity activity, Uri uri);
    }

    public interface CustomTabsListener {
        void onDisconnected();

        void onConnected();
    }
}
