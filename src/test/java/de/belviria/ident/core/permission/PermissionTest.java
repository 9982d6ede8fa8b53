/*
 * Puts a permission fragment into a bare AppCompatActivity, presses its confirm button, and reads
 * through Robolectric's shadow activity which permissions were requested and under which request
 * code.
 */
package de.belviria.ident.core.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import de.belviria.ident.basic.data.BasicIdentResponse;
import de.peldelia.postident.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The permission screens ask for what the case's ident method needs. */
@RunWith(RobolectricTestRunner.class)
public class PermissionTest {

    private AppCompatActivity host;

    private void show(Fragment fragment) {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment immediately, so its views can be found as soon as show
        // returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    @Test
    public void basicIdentAsksForTheStorage() {
        // The response parsed here carries only a case id.
        show(BasicIdentPermissionFragment.newInstance(new Gson().fromJson("{\"caseId\": \"BASIC0000001\"}", BasicIdentResponse.class)));

        host.findViewById(R.id.button_confirm_permission).performClick();

        // The shadow keeps the last permission request instead of showing a system prompt.
        ShadowActivity.PermissionsRequest request = shadowOf(host).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        // The basic ident's storage request is expected under request code 303.
        assertEquals(303, request.requestCode);
    }
}
