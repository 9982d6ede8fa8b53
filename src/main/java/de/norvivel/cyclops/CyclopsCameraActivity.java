/*
 * Hosts the Cyclops capture flow. onCreate reads the CyclopsConfiguration from the intent, creates
 * one CameraPlugin per configured plugin and, on a fresh start, shows the picture or the video
 * fragment through FragmentNavigation. The camera fragments read the configuration and the plugins
 * back through the getters, then report to onPictureTaken, finishWithResult or finishWithError. A
 * taken picture either goes straight back as the result or passes through an image processor into
 * an ImagePreviewPresenter. Both finish methods set the result before finish(), so the caller
 * receives it.
 */
package de.norvivel.cyclops;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import de.peldelia.postident.R;
import de.norvivel.cyclops.data.CyclopsConfiguration;
import de.norvivel.cyclops.data.CyclopsResult;
import de.norvivel.cyclops.imageprocessing.ImageProcessingProvider;
import de.norvivel.cyclops.imageprocessing.OperationModelProvider;
import de.norvivel.cyclops.imageprocessing.processors.BaseImageProcessor;
import de.norvivel.cyclops.plugins.CameraPlugin;
import de.norvivel.cyclops.plugins.CyclopsPlugin;
import de.norvivel.cyclops.preview.ImagePreviewPresenter;
import de.norvivel.cyclops.util.BroadcastUtil;
import de.norvivel.cyclops.util.FragmentNavigation;
import de.norvivel.cyclops.util.io.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The camera screen of the Cyclops library. It takes a picture (JPEG) or records a video (MP4)
 * into the media file of the EXTRA_CONFIGURATION, shows a taken picture for confirmation unless
 * the preview is disabled, and returns RESULT_OK with the CyclopsResult in EXTRA_CYCLOPS_RESULT.
 * A failure returns RESULT_CANCELED with EXTRA_CYCLOPS_ERROR_RECOVERABLE and the Throwable in
 * EXTRA_CYCLOPS_RESULT.
 */
public class CyclopsCameraActivity extends Activity {

    public static final String EXTRA_CONFIGURATION = "EXTRA_CONFIGURATION";
    public static final String EXTRA_CYCLOPS_RESULT = "EXTRA_CYCLOPS_RESULT";
    public static final String EXTRA_CYCLOPS_ERROR_RECOVERABLE = "EXTRA_CYCLOPS_ERROR_RECOVERABLE";

    private CyclopsConfiguration configuration;
    private FragmentNavigation navigation;
    private final List<CameraPlugin> plugins = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cyclops_activity_camera);
        // Nothing else can run without a configuration, so the screen ends at once with a
        // non-recoverable error and navigation stays null.
        configuration = getIntent().getParcelableExtra(EXTRA_CONFIGURATION);
        if (configuration == null) {
            finishWithError(new IllegalArgumentException("No camera configuration given"), false);
            return;
        }
        // Plugins are created in the configuration's order. The first one whose reflective
        // creation fails ends the screen, and the plugins created before it stay in the list.
        for (CyclopsPlugin plugin : configuration.getPluginList()) {
            try {
                plugins.add(plugin.create(this, configuration));
            } catch (ReflectiveOperationException e) {
                finishWithError(e, false);
                return;
            }
        }
        navigation = new FragmentNavigation(getFragmentManager());
        // After re-creation the fragment manager restores the fragment that was already shown, so
        // adding one again would stack a second camera screen.
        if (savedInstanceState == null) {
            if (configuration.isCameraImage()) {
                navigation.showCamera(configuration);
            } else {
                navigation.showCamcorder(configuration);
            }
        }
    }

    public CyclopsConfiguration getConfiguration() {
        return configuration;
    }

    public List<CameraPlugin> getPlugins() {
        return plugins;
    }

    /**
     * The camera wrote a picture: it is processed and shown for confirmation, or returned as it
     * is when the preview is disabled.
     */
    public void onPictureTaken(File picture) {
        if (configuration.isPreviewDisabled()) {
            finishWithResult(new CyclopsResult(picture.getPath()));
            return;
        }
        // The configuration chooses advanced or simple processing. Both start from the default
        // operation model, and the processor is initialized before the presenter receives it.
        OperationModelProvider models = new OperationModelProvider();
        BaseImageProcessor processor = configuration.requiresAdvancedProcessing()
                ? ImageProcessingProvider.provideAdvancedProcessor(getApplicationContext(), models.createDefaultModel())
                : ImageProcessingProvider.provideSimpleProcessor(getApplicationContext(), models.createDefaultModel());
        processor.init();
        // The presenter gets the page returned by showImagePreviewPage, the picture's path, the
        // shared schedulers and the cache directory's path.
        new ImagePreviewPresenter(processor, configuration, new FileUtils(), navigation.showImagePreviewPage(),
                picture.getPath(), Injection.provideSchedulerProvider(), getCacheDir().getPath());
    }

    public void finishWithResult(CyclopsResult result) {
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_CYCLOPS_RESULT, result));
        finish();
    }

    public void finishWithError(Throwable error, boolean recoverable) {
        setResult(RESULT_CANCELED, new Intent()
                .putExtra(EXTRA_CYCLOPS_ERROR_RECOVERABLE, recoverable)
                .putExtra(EXTRA_CYCLOPS_RESULT, error));
        finish();
    }

    @Override
    public void onBackPressed() {
        // The broadcast goes out before the default handling, which pops the fragment back stack
        // or finishes the activity.
        LocalBroadcastManager.getInstance(this).sendBroadcast(BroadcastUtil.createBackPressedIntent());
        super.onBackPressed();
    }
}
