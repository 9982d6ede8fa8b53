package de.belviria.ident.video;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import de.peldelia.postident.R;
import de.belviria.ident.core.permission.PermissionUtils;
import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.video.data.VideoidentResponse;

import de.belviria.ident.core.io.upload.UploadService;
import de.belviria.ident.testing.CameraSensor;
import de.norvivel.cyclops.CyclopsCameraActivity;
import de.norvivel.cyclops.data.CyclopsConfiguration;
import de.norvivel.cyclops.data.CyclopsResult;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * Test support of the video ident: the case as the app loads it, the activity started with it,
 * the shown screen, and waiting with the clock running (the screens post delayed steps).
 */
public final class VideoIdentFlow {

    private VideoIdentFlow() {
    }

    /** The video ident of the case, loaded with the app's REST client. */
    public static VideoidentResponse load(String caseId) {
        return new ApiClientFactory().createPostidentService()
                .getVideoidentInformationByPath("cases/" + caseId + "/videoIdent").toBlocking().first();
    }

    public static void grantPermissions() {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.CAMERA_STORAGE_AUDIO_PERMISSIONS);
    }

    /** The activity of the case as the welcome screen starts it. */
    public static ActivityController<VideoidentActivity> start(String caseId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoidentActivity.class)
                .putExtra("POSTIDENT_PROCESS", load(caseId));
        return Robolectric.buildActivity(VideoidentActivity.class, intent).setup();
    }

    public static Fragment shown(VideoidentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_pane_calling);
    }

    public static void click(VideoidentActivity activity, int viewId) {
        View view = activity.findViewById(viewId);
        view.performClick();
    }

    /** Runs the main looper, its clock going on, until the condition holds (at most 15 s). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 15 s");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Until the shown screen is of the class. */
    public static <T extends Fragment> T waitForScreen(VideoidentActivity activity, Class<T> screen) {
        waitFor(() -> screen.isInstance(shown(activity)));
        return screen.cast(shown(activity));
    }

    /**
     * The camera the screen started takes a picture of an identity card: it writes the JPEG where
     * the screen asked and answers as the camera does. Returns the picture's file.
     */
    public static File takePhoto(VideoidentActivity activity) throws IOException {
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        CyclopsConfiguration configuration = camera.intent.getParcelableExtra(CyclopsCameraActivity.EXTRA_CONFIGURATION);
        File picture = new File(configuration.getMediaFile().getFilePath(), configuration.getMediaFile().getFileName() + ".jpeg");
        CameraSensor.writeCardPicture(picture, 600, 380, false);
        shadowOf(activity).receiveResult(camera.intent, android.app.Activity.RESULT_OK,
                new Intent().putExtra(CyclopsCameraActivity.EXTRA_CYCLOPS_RESULT, new CyclopsResult(picture.getPath())));
        return picture;
    }

    /** The system runs the upload the screen started (Robolectric only records it). */
    public static void runUpload() {
        waitFor(() -> shadowOf((Application) RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent upload = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(UploadService.class, upload).create().startCommand(0, 1);
    }
}
