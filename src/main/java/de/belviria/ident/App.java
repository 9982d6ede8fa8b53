/*
 * Keeps process-wide identification state behind a static instance that is set in onCreate. App
 * config and modules are read lazily from PreferenceStore on first access, and each setter writes
 * the value to the store as well as to the field. The ident response and the last error are held
 * only in memory. onCreate builds the dependency injector that activities pull from getComponent.
 * clear drops all three cached values, clears the stored config and resets the video chat waiting
 * state, so the next getter call reads the store again.
 */
package de.belviria.ident;

import android.app.Application;
import android.util.Log;
import android.webkit.WebSettings;

import com.crashlytics.android.Crashlytics;

import de.peldelia.postident.BuildConfig;
import de.peldelia.postident.R;
import de.belviria.ident.component.IdentComponent;
import de.belviria.ident.component.IdentInjector;
import de.belviria.ident.util.PreferenceStore;
import de.belviria.ident.core.io.endpoint.AppConfigBean;
import de.belviria.ident.core.io.endpoint.cases.IdentResponse;
import de.belviria.ident.core.io.endpoint.modules.IdentModules;
import de.belviria.ident.video.VideoChatSession;

import io.fabric.sdk.android.Fabric;

public class App extends Application {

    /**
     * Assigned only in onCreate, so getInstance returns null until the platform has created the
     * Application.
     */
    private static App instance;
    private static final String TAG = App.class.getSimpleName();
    private Throwable lastError;
    private AppConfigBean appConfig;

    private IdentResponse identResponse;

    private IdentInjector component;
    private IdentModules modules;

    public static App getInstance() {
        return instance;
    }

    @Deprecated
    public void setIdentResponse(IdentResponse identResponse) {
        this.identResponse = identResponse;
    }

    @Deprecated
    public AppConfigBean getAppConfig() {
        // A null result from the store is not cached, so every later call reads the store again
        // until a non-null config is found.
        if (appConfig == null) {
            appConfig = PreferenceStore.getAppConfig();
        }
        return appConfig;
    }

    public Throwable getLastError() {
        return lastError;
    }

    /**
     * Returns a custom user agent, so app version, name and default Webview user agent can be used.
     * @return The custom Postident App user agent for Webviews.
     */
    public String getUserAgent() {
        // The empty default covers the case where getDefaultUserAgent throws: the result then
        // starts with a space followed by the app token.
        String defaultWebViewUserAgent ="";
        try {
            defaultWebViewUserAgent = WebSettings.getDefaultUserAgent(getApplicationContext());
        } catch (Exception ignored) {
            //Nothing to do - just not sending default webview user-agent
        }
        // Format is "<default agent> Postidentapp/<app_name>/<version name>", e.g. ".../5.6.2".
        return defaultWebViewUserAgent + " Postidentapp/" + getInstance().getApplicationContext().getResources().getString(R.string.app_name) + "/" + BuildConfig.VERSION_NAME;
    }


    public IdentInjector getComponent() {
        return component;
    }

    /** The same injector as {@link #getComponent()}. */
    public IdentInjector getAppComponent() {
        return component;
    }

    /** The ident response of the current case, as {@link #getIdentResponse()}. */
    public IdentResponse getConfiguration() {
        return identResponse;
    }

    public IdentResponse getIdentResponse() {
        return identResponse;
    }

    public IdentModules getModules() {
        if (modules == null) {
            modules = PreferenceStore.getModules();
        }
        return modules;
    }

    @Override
    public void onCreate() {

        super.onCreate();
        instance = this;
        // Built before any activity can call getComponent().inject(this), since activity onCreate
        // runs after Application.onCreate.
        component = IdentComponent.Factory.create(this, null);
        // The default of true means reports are enabled unless the preference was explicitly
        // stored as false.
        if (PreferenceStore.getBoolean("PREF_SEND_REPORTS", true)) {
            Log.d(TAG, "crashyltics enabled.");
            Fabric.with(this, new Crashlytics());
        }
    }


    @Deprecated
    public void setAppConfig(AppConfigBean depAppConfig) {
        // The field and the store are updated together, so a later getAppConfig returns this value
        // without reading the store.
        appConfig = depAppConfig;
        PreferenceStore.saveAppConfig(appConfig);
    }

    public void setModules(IdentModules modules) {
        this.modules = modules;
        PreferenceStore.saveModules(modules);
    }

    /** As {@link #setModules(IdentModules)}. */
    public void setIdentModules(IdentModules modules) {
        setModules(modules);
    }

    /** As {@link #getModules()}. */
    public IdentModules getIdentModules() {
        return getModules();
    }


    public void clear() {
        appConfig = null;
        modules = null;
        identResponse = null;
        // The fields are nulled first so that the lazy getters cannot return stale cached values
        // after the store is cleared.
        PreferenceStore.clearCachedConfig();
        VideoChatSession.getInstance().clearWaitingForAgent();
    }

    public void setLastError(Throwable lastError) {
        this.lastError = lastError;
    }
}
