package de.belviria.ident.foto;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.belviria.ident.core.io.upload.UploadService;
import de.belviria.ident.foto.data.PhotoidentResponse;
import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.testing.BackendRule;
import de.belviria.ident.testing.CameraSensor;
import de.norvivel.cyclops.CyclopsCameraActivity;
import de.peldelia.postident.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/**
 * What the photo ident's tests share: a case of the backend stand-in opened in FotoidentActivity,
 * the texts on screen, a tap on a text and a picture taken with the camera.
 */
public abstract class FotoFlow {

    @Rule
    public BackendRule backend = new BackendRule();

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void grantCameraAndProcessInStep() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the app's file and network work runs where it is started: each step has ended when it
        // returns (timers on the computation scheduler keep running in the background)
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
    }

    /** The activities a test started: closed after it, so their receivers leave with them. */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void closeActivitiesAndClearSensor() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        CameraSensor.show(null);
        RxJavaHooks.reset();
    }

    protected static PhotoidentResponse response(String caseId) {
        return new ApiClientFactory().createPostidentService().getPhotoidentInformationByCaseId(caseId).toBlocking().first();
    }

    protected FotoidentActivity open(String caseId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FotoidentActivity.class)
                .putExtra("POSTIDENT_PROCESS", response(caseId));
        ActivityController<FotoidentActivity> controller = Robolectric.buildActivity(FotoidentActivity.class, intent).setup();
        started.add(controller);
        FotoidentActivity activity = controller.get();
        BackendRule.waitUntil(() -> true);
        return activity;
    }

    /** Every text shown in the activity's window. */
    protected static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> into) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /** Clicks the view showing the text, or its nearest clickable parent. */
    protected static void click(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("\"" + text + "\" is not shown: " + texts(activity));
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        BackendRule.waitUntil(() -> true);
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Taps the step, takes a picture of an identity card with the camera it opens, confirms it and
     * hands the camera's result back to the activity.
     */
    protected void takePicture(FotoidentActivity activity, String stepHeader) throws Exception {
        click(activity, stepHeader);
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        CameraSensor.show(CameraSensor.writeCardPicture(folder.newFile(), 500, 800, false));
        ActivityController<CyclopsCameraActivity> controller = Robolectric.buildActivity(CyclopsCameraActivity.class, camera).setup();
        started.add(controller);
        CyclopsCameraActivity cyclops = controller.get();
        BackendRule.waitUntil(() -> cyclops.findViewById(R.id.btn_capture) != null);
        cyclops.findViewById(R.id.btn_capture).performClick();
        BackendRule.waitUntil(() -> cyclops.findViewById(R.id.btn_confirm) != null && cyclops.findViewById(R.id.btn_confirm).isEnabled());
        cyclops.findViewById(R.id.btn_confirm).performClick();
        shadowOf(activity).receiveResult(camera, shadowOf(cyclops).getResultCode(), shadowOf(cyclops).getResultIntent());
        BackendRule.waitUntil(() -> true);
    }

    /** The system runs the upload the app started (Robolectric only records started services). */
    protected static void runUpload(Activity activity) {
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (upload == null) {
            throw new AssertionError("no upload started");
        }
        Robolectric.buildService(UploadService.class, upload).create().startCommand(0, 1);
    }

    protected static File photoDir(String caseId) {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "cases/" + caseId + "/photo");
    }
}
