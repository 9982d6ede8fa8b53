package de.norvivel.cyclops.plugins;

import android.app.Fragment;

import de.norvivel.cyclops.CyclopsCameraActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the camera's screens: they run in the CyclopsCameraActivity, which holds the plugins of
 * the configuration.
 */
public abstract class PluginFragment extends Fragment {

    protected List<CameraPlugin> getPlugins() {
        return getActivity() instanceof CyclopsCameraActivity
                ? ((CyclopsCameraActivity) getActivity()).getPlugins() : new ArrayList<>();
    }
}
