/*
 * Runs the start of a photo ident in the real FotoidentActivity under Robolectric. The activity is
 * fed the photo case that the API client fetches from the backend. Each test presses the
 * permission screen's confirm button and hands the permission result to the activity by hand. It
 * then checks which fragment sits in the content container. Both permissions granted move on to
 * the process description, whose continue button records the terms acceptance and brings up the
 * groups. A denied camera leaves the permission screen in place.
 */
package de.belviria.ident.core.processdescription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import de.belviria.ident.core.permission.VideoAndFotoPermissionFragment;
import de.belviria.ident.foto.FotoidentActivity;
import de.belviria.ident.foto.data.PhotoidentResponse;
import de.belviria.ident.foto.groups.GroupsFragment;
import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.testing.BackendRule;
import de.peldelia.postident.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The start of a photo ident: the permission screen asks for camera and storage, the process
 * description shows the case's texts, and "continue" accepts the terms and opens the groups.
 */
@RunWith(RobolectricTestRunner.class)
public class ProcessDescriptionTest {

    @Rule
    public BackendRule backendRule = new BackendRule();

    private FotoidentActivity activity;

    private Fragment shown() {
        // Returns the fragment currently in the content container; each step of the flow replaces
        // it.
        return activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    private void startPhotoIdent() {
        // Fetched synchronously with toBlocking().first(), so the activity starts with the case
        // exactly as the backend returns it.
        PhotoidentResponse photoCase = new ApiClientFactory().createPostidentService()
                .getPhotoidentInformationByCaseId("PHOTO0000001").toBlocking().first();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FotoidentActivity.class)
                .putExtra("POSTIDENT_PROCESS", photoCase);
        activity = Robolectric.buildActivity(FotoidentActivity.class, intent).setup().get();
    }

    @Test
    public void grantedPermissionsLeadThroughTheDescriptionIntoThePhotoIdent() {
        startPhotoIdent();
        assertTrue(shown() instanceof VideoAndFotoPermissionFragment);
        // For a photo case the microphone row of the permission screen is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.linearlayout_microphone).getVisibility());

        activity.findViewById(R.id.button_confirm_permission).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The request is expected under code 101, and the result below is passed back under the
        // same code.
        assertEquals(101, request.requestCode);
        // Granting in the shadow application as well keeps later permission checks in line with
        // the granted result passed in below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // Robolectric does not answer the request itself, so the result is delivered by calling
        // the callback directly.
        activity.onRequestPermissionsResult(101, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        BackendRule.waitUntil(() -> shown() instanceof ProcessDescriptionFragment);

        TextView title = activity.findViewById(R.id.welcome_title);
        assertTrue(title.getText().length() > 0);
        activity.findViewById(R.id.btn_continue_to_identification).performClick();

        BackendRule.waitUntil(() -> shown() instanceof GroupsFragment);
        assertEquals("PHOTO0000001", backendRule.backend().received("termsAccepted").get(0).getAsString());
    }

    @Test
    public void deniedPermissionsKeepThePermissionScreen() {
        startPhotoIdent();
        activity.findViewById(R.id.button_confirm_permission).performClick();

        // Camera is denied and storage granted; the denied camera alone is enough to keep the
        // permission screen.
        activity.onRequestPermissionsResult(101, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        BackendRule.waitUntil(() -> true);

        assertTrue(shown() instanceof VideoAndFotoPermissionFragment);
    }
}
