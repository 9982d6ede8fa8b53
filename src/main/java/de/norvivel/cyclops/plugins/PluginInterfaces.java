package de.norvivel.cyclops.plugins;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * What a plugin does at each screen of the camera.
 */
public interface PluginInterfaces {

    /**
     * A plugin of the camera screen: it adds its views over the preview and its controls to the
     * camera's controls, and sees the touches on the preview.
     */
    interface Camera {

        void injectControls(LayoutInflater inflater, ViewGroup parent);

        void injectViews(LayoutInflater inflater, ViewGroup parent);

        void viewCreated(View view, Bundle savedState);

        /** @return true when the plugin consumed the touch */
        boolean handleOnTouchEvent(View view, MotionEvent event);

        void updateCameraPreviewSize(int width, int height);
    }
}
