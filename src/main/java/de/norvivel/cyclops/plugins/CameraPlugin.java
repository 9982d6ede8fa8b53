package de.norvivel.cyclops.plugins;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import de.norvivel.cyclops.data.CyclopsConfiguration;

/**
 * Base of the app's plugins of the camera screen. The camera creates each plugin of its
 * configuration through this constructor, with the plugin's bundle, and calls load while the
 * screen is shown and unload when it leaves.
 */
public abstract class CameraPlugin implements PluginInterfaces.Camera {

    private final Context context;
    private final CyclopsConfiguration configuration;
    private final Bundle bundle;

    public CameraPlugin(Context context, CyclopsConfiguration configuration, Bundle bundle) {
        this.context = context;
        this.configuration = configuration;
        this.bundle = bundle != null ? bundle : new Bundle();
    }

    public Context getContext() {
        return context;
    }

    public CyclopsConfiguration getConfiguration() {
        return configuration;
    }

    public Bundle getBundle() {
        return bundle;
    }

    @Override
    public boolean handleOnTouchEvent(View view, MotionEvent event) {
        return false;
    }

    @Override
    public void injectControls(LayoutInflater inflater, ViewGroup parent) {
    }

    @Override
    public void injectViews(LayoutInflater inflater, ViewGroup parent) {
    }

    @Override
    public void viewCreated(View view, Bundle savedState) {
    }

    @Override
    public void updateCameraPreviewSize(int width, int height) {
    }

    public void load() {
    }

    public void unload() {
    }
}
