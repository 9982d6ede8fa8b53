/*
 * Shared camera screen for the picture and video subclasses. onCreateView builds the preview
 * surface, lets each plugin inject overlay views and controls, and wires the capture button to the
 * subclass's capture(). onResume opens the camera and starts the preview, and onPause releases the
 * camera, so it is held only while the fragment is resumed. The preview needs both an open camera
 * and a ready surface, and whichever of onResume and surfaceCreated comes second is the one that
 * starts it.
 */
package de.norvivel.cyclops.camera;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import de.peldelia.postident.R;
import de.norvivel.cyclops.CyclopsCameraActivity;
import de.norvivel.cyclops.data.CyclopsConfiguration;
import de.norvivel.cyclops.plugins.CameraPlugin;
import de.norvivel.cyclops.plugins.PluginFragment;
import de.norvivel.cyclops.util.exception.CyclopsCamcorderException;

import java.io.IOException;

/**
 * The camera preview shared by the picture and the video screen: it opens the device's camera
 * while shown, hosts the plugins over the preview and starts a capture with its button.
 */
public abstract class CameraBaseFragment extends PluginFragment implements SurfaceHolder.Callback {

    protected static final String ARG_CONFIGURATION = "ARG_CONFIGURATION";

    protected CyclopsConfiguration configuration;
    protected Camera camera;
    protected SurfaceView preview;
    protected Button captureButton;

    /**
     * Subclasses pass this bundle to setArguments in their newInstance. The configuration then
     * comes back with the fragment's arguments when the fragment is re-created, and onCreate reads
     * it again.
     */
    protected static Bundle arguments(CyclopsConfiguration configuration) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_CONFIGURATION, configuration);
        return args;
    }

    /** Runs when the capture button is clicked. */
    protected abstract void capture();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configuration = getArguments().getParcelable(ARG_CONFIGURATION);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cyclops_fragment_camera, container, false);
        preview = view.findViewById(R.id.camera_preview);
        preview.getHolder().addCallback(this);
        ViewGroup overlay = view.findViewById(R.id.plugin_overlay);
        ViewGroup controls = view.findViewById(R.id.plugin_controls);
        for (CameraPlugin plugin : getPlugins()) {
            plugin.injectViews(inflater, overlay);
            plugin.injectControls(inflater, controls);
        }
        // Every touch on the overlay goes to each plugin in turn and is always consumed, so views
        // under the overlay never receive it.
        overlay.setOnTouchListener((v, event) -> {
            for (CameraPlugin plugin : getPlugins()) {
                plugin.handleOnTouchEvent(v, event);
            }
            return true;
        });
        captureButton = view.findViewById(R.id.btn_capture);
        // The button is disabled before capture so a second click can't start another capture.
        // onResume enables it again.
        captureButton.setOnClickListener(v -> {
            captureButton.setEnabled(false);
            capture();
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        for (CameraPlugin plugin : getPlugins()) {
            plugin.viewCreated(view, savedInstanceState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Camera.open throws a RuntimeException when the camera is in use or unavailable, and
            // that ends the screen as non-recoverable.
            camera = Camera.open();
        } catch (RuntimeException e) {
            cyclopsActivity().finishWithError(new CyclopsCamcorderException("The camera can't be opened", e), false);
            return;
        }
        startPreview();
        captureButton.setEnabled(true);
        for (CameraPlugin plugin : getPlugins()) {
            plugin.load();
        }
        // This is posted so the plugins get the preview's size after the view has been laid out;
        // read right away, the size could still be 0 × 0.
        preview.post(() -> {
            for (CameraPlugin plugin : getPlugins()) {
                plugin.updateCameraPreviewSize(preview.getWidth(), preview.getHeight());
            }
        });
    }

    @Override
    public void onPause() {
        // Plugins are unloaded before the camera is released, the reverse of onResume. Setting the
        // field to null makes startPreview do nothing while the fragment is paused.
        for (CameraPlugin plugin : getPlugins()) {
            plugin.unload();
        }
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.onPause();
    }

    private void startPreview() {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(preview.getHolder());
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            // no surface yet: surfaceCreated starts the preview
        }
    }

    protected CyclopsCameraActivity cyclopsActivity() {
        return (CyclopsCameraActivity) getActivity();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
