/*
 * Robolectric tests of CyclopsCameraActivity with CameraSensor serving a written card picture as
 * the camera's view. open starts the activity with a configuration that has reporting and the blur
 * quality feature on. capture taps the shutter and waits for an enabled confirm button, and
 * confirmedResult taps confirm and reads the OK result. Computation work runs immediately on the
 * calling thread, and both the scheduler hook and the sensor are reset after every test. The tests
 * cover the saved picture's size, the blur ordering, retaking, an empty sensor picture and a
 * missing configuration.
 */
package de.norvivel.cyclops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import de.belviria.ident.testing.BackendRule;
import de.belviria.ident.testing.CameraSensor;
import de.norvivel.cyclops.data.CyclopsConfiguration;
import de.norvivel.cyclops.data.CyclopsResult;
import de.norvivel.cyclops.data.LogLevel;
import de.norvivel.cyclops.data.MediaType;
import de.norvivel.cyclops.data.qualityFeature.CyclopsQualityFeature;
import de.norvivel.cyclops.data.qualityFeature.ProcessorType;
import de.norvivel.cyclops.preview.ImagePreviewFragment;
import de.peldelia.postident.R;

import java.io.File;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/**
 * The camera from the sensor's picture to the confirmed result: the preview shrinks, crops and
 * turns the picture with OpenCV and measures its blur.
 */
@RunWith(RobolectricTestRunner.class)
public class CyclopsCameraActivityTest {

    /**
     * Every test writes its pictures and targets into fresh files, which are deleted after it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void processInStep() {
        // the processing runs where it is started, so each step has ended when the looper is idle
        RxJavaHooks.setOnComputationScheduler(scheduler -> Schedulers.immediate());
    }

    /**
     * Both globals are reset so neither a picture nor the immediate scheduler leaks into the next
     * test. show(null) leaves the sensor empty, which the empty-picture test expects because it
     * shows nothing itself.
     */
    @After
    public void clearSensor() {
        CameraSensor.show(null);
        RxJavaHooks.reset();
    }

    private ActivityController<CyclopsCameraActivity> open(File target) {
        CyclopsQualityFeature blur = new CyclopsQualityFeature();
        blur.setEnable(true);
        blur.setProcessorType(ProcessorType.BLUR);
        // The builder gets target's parent directory, the name front and JPEG, and the first test
        // expects these to yield target's own path as the result file name. The two nulls are
        // passed as they stand.
        CyclopsConfiguration configuration = new CyclopsConfiguration.CyclopsConfigurationBuilder(
                target.getParent(), "front", MediaType.JPEG, null, null)
                .enableReporting(true)
                .setLogLevel(LogLevel.DEBUG)
                .setQualityFeatureList(Collections.singletonList(blur))
                .build();
        Intent intent = new Intent().putExtra(CyclopsCameraActivity.EXTRA_CONFIGURATION, configuration);
        ActivityController<CyclopsCameraActivity> controller =
                Robolectric.buildActivity(CyclopsCameraActivity.class, intent).setup();
        // Setup may return before the capture button exists, so the helper waits for it.
        BackendRule.waitUntil(() -> controller.get().findViewById(R.id.btn_capture) != null);
        return controller;
    }

    /** Takes the picture and waits for the processed preview. */
    private View capture(Activity activity) {
        activity.findViewById(R.id.btn_capture).performClick();
        BackendRule.waitUntil(() -> {
            View confirm = activity.findViewById(R.id.btn_confirm);
            // The confirm view can already exist while disabled, so only an enabled one counts as
            // the finished preview.
            return confirm != null && confirm.isEnabled();
        });
        return activity.findViewById(R.id.btn_confirm);
    }

    private CyclopsResult confirmedResult(ActivityController<CyclopsCameraActivity> controller, View confirm) {
        confirm.performClick();
        // Confirming must finish the activity at once with RESULT_OK, and the result parcel sits
        // under EXTRA_CYCLOPS_RESULT.
        assertTrue(controller.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).getResultCode());
        return shadowOf(controller.get()).getResultIntent().getParcelableExtra(CyclopsCameraActivity.EXTRA_CYCLOPS_RESULT);
    }

    @Test
    public void takenPictureIsCroppedHalvedAndReturnedWithItsBlur() throws Exception {
        CameraSensor.show(CameraSensor.writeCardPicture(folder.newFile("sensor.jpg"), 1000, 1600, false));
        File target = new File(folder.getRoot(), "front.jpeg");
        ActivityController<CyclopsCameraActivity> controller = open(target);

        View confirm = capture(controller.get());
        // The info message has to become visible before the picture is confirmed.
        BackendRule.waitUntil(() -> {
            View hint = controller.get().findViewById(R.id.info_message_container);
            return hint.getVisibility() == View.VISIBLE;
        });
        CyclopsResult result = confirmedResult(controller, confirm);

        assertEquals(target.getPath(), result.getFilename());
        Bitmap saved = BitmapFactory.decodeFile(target.getPath());
        // 5 % off each border (900 x 1440), halved; an upright picture stays upright
        assertEquals(450, saved.getWidth());
        assertEquals(720, saved.getHeight());
        // Reporting is enabled in open, so the result must carry quality report data.
        assertTrue(result.hasQualityReportData());
    }

    @Test
    public void blurryPictureMeasuresLessSharpnessThanASharpOne() throws Exception {
        // Both pictures have the same 500 x 800 size and differ only in the blur flag. Each run
        // gets its own folder, so the two front.jpeg targets never collide.
        CameraSensor.show(CameraSensor.writeCardPicture(folder.newFile("sharp.jpg"), 500, 800, false));
        ActivityController<CyclopsCameraActivity> sharp = open(new File(folder.newFolder("a"), "front.jpeg"));
        int sharpValue = confirmedResult(sharp, capture(sharp.get())).getQualityReportData().getBlurryFactor();

        CameraSensor.show(CameraSensor.writeCardPicture(folder.newFile("blurry.jpg"), 500, 800, true));
        ActivityController<CyclopsCameraActivity> blurry = open(new File(folder.newFolder("b"), "front.jpeg"));
        int blurryValue = confirmedResult(blurry, capture(blurry.get())).getQualityReportData().getBlurryFactor();

        // Only the order is asserted, and on failure the message shows both values.
        assertTrue(sharpValue + " must exceed " + blurryValue, sharpValue > blurryValue);
    }

    @Test
    public void repeatDeletesThePictureAndReturnsToTheCamera() throws Exception {
        CameraSensor.show(CameraSensor.writeCardPicture(folder.newFile("sensor.jpg"), 500, 800, false));
        File target = new File(folder.getRoot(), "front.jpeg");
        ActivityController<CyclopsCameraActivity> controller = open(target);
        capture(controller.get());

        controller.get().findViewById(R.id.btn_repeat).performClick();
        // The wait ends when the container holds a fragment again that is no longer the preview,
        // meaning the camera is back.
        BackendRule.waitUntil(() -> controller.get().getFragmentManager().findFragmentById(R.id.container) != null
                && !(controller.get().getFragmentManager().findFragmentById(R.id.container) instanceof ImagePreviewFragment));

        // Repeat must delete the written picture while the activity stays open with the shutter
        // usable.
        assertFalse(target.exists());
        assertFalse(controller.get().isFinishing());
        assertTrue(controller.get().findViewById(R.id.btn_capture).isEnabled());
    }

    @Test
    public void emptyPictureFromTheCameraEndsWithARecoverableError() throws Exception {
        ActivityController<CyclopsCameraActivity> controller = open(new File(folder.getRoot(), "front.jpeg"));

        // The sensor shows nothing, and the outcome is asserted right after the click with no
        // wait.
        controller.get().findViewById(R.id.btn_capture).performClick();

        assertTrue(controller.get().isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(controller.get()).getResultCode());
        Intent result = shadowOf(controller.get()).getResultIntent();
        assertTrue(result.getBooleanExtra(CyclopsCameraActivity.EXTRA_CYCLOPS_ERROR_RECOVERABLE, false));
        // Even this recoverable error carries a result extra, read here as a Serializable.
        assertNotNull(result.getSerializableExtra(CyclopsCameraActivity.EXTRA_CYCLOPS_RESULT));
    }

    @Test
    public void missingConfigurationEndsWithAnUnrecoverableError() {
        // The intent has no EXTRA_CONFIGURATION, so the activity must end during setup.
        CyclopsCameraActivity activity = Robolectric.buildActivity(CyclopsCameraActivity.class, new Intent()).setup().get();

        assertTrue(activity.isFinishing());
        // The default of true makes the assertion fail when the extra is absent, so it must be
        // present and false.
        assertFalse(shadowOf(activity).getResultIntent().getBooleanExtra(CyclopsCameraActivity.EXTRA_CYCLOPS_ERROR_RECOVERABLE, true));
        // An activity without a configuration must never place a fragment in the container.
        assertNull(activity.getFragmentManager().findFragmentById(R.id.container));
    }
}
