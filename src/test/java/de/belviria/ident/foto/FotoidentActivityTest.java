/*
 * Opens cases through FotoFlow's open and checks which fragment FotoidentActivity puts into its
 * content container. A new case shows the process description while the camera is granted by
 * FotoFlow's @Before, and the permission screen once the camera is denied. A case already sent
 * shows its upload status. On-screen texts are read from the visible window through texts().
 */
package de.belviria.ident.foto;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import androidx.fragment.app.Fragment;

import de.belviria.ident.core.permission.VideoAndFotoPermissionFragment;
import de.belviria.ident.core.processdescription.ProcessDescriptionFragment;
import de.belviria.ident.foto.uploadstatus.FragmentUploadStatus;
import de.peldelia.postident.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The photo ident starts where the case status and the permissions lead.
 */
@RunWith(RobolectricTestRunner.class)
public class FotoidentActivityTest extends FotoFlow {

    /**
     * Looks the fragment up by the container id, so only the fragment that occupies R.id.content
     * counts.
     */
    private static Fragment shown(FotoidentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    @Test
    public void newCaseWithCameraAllowedShowsTheProcessDescription() {
        FotoidentActivity activity = open("PHOTO0000001");

        assertTrue(shown(activity) instanceof ProcessDescriptionFragment);
        // The list of texts is the failure message, so a failed run prints every visible text.
        assertTrue(texts(activity).toString(), texts(activity).contains("So funktioniert Ident per Foto"));
    }

    @Test
    public void newCaseWithoutTheCameraAsksForIt() {
        // Runs after the @Before that granted the camera, so this denial replaces that grant for
        // this test only.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);

        assertTrue(shown(open("PHOTO0000001")) instanceof VideoAndFotoPermissionFragment);
    }

    @Test
    public void caseAlreadySentShowsItsUploadStatus() {
        FotoidentActivity activity = open("PHOTO0000002");

        assertTrue(shown(activity) instanceof FragmentUploadStatus);
        assertTrue(texts(activity).toString(), texts(activity).contains("Ihre Dokumente werden geprüft."));
    }
}
