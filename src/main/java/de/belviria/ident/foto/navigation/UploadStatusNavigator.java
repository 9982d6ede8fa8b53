/*
 * Switches the photo ident between three screens in R.id.content. The upload status and permission
 * screens replace the content without a back stack entry, so back cannot return to what they
 * replaced. The upload UI is added through BaseFragmentNavigator and can be popped by back.
 */
package de.belviria.ident.foto.navigation;

import androidx.fragment.app.FragmentManager;

import de.peldelia.postident.R;
import de.belviria.ident.core.permission.VideoAndFotoPermissionFragment;
import de.belviria.ident.core.ui.FragmentTransactions;
import de.belviria.ident.foto.data.PhotoidentResponse;
import de.belviria.ident.foto.ui.fragment.FragmentUploadUI;
import de.belviria.ident.foto.uploadstatus.FragmentUploadStatus;

public class UploadStatusNavigator {

    /**
     * permissionsRequired is handed to the status fragment unchanged; FotoidentActivity's
     * startProcess passes false.
     */
    public static void showUploadStatus(FragmentManager fragmentManager, PhotoidentResponse response,
                                        boolean permissionsRequired) {
        FragmentTransactions.replaceFragmentWithNoBackStack(
                FragmentUploadStatus.newInstance(response, permissionsRequired),
                fragmentManager,
                R.id.content);
    }

    public static void showUploadUi(FragmentManager fragmentManager, PhotoidentResponse response) {
        // Goes through the back stack, unlike the other two screens, so the screen beneath stays
        // in the container.
        BaseFragmentNavigator.replaceFragment(fragmentManager, FragmentUploadUI.newInstance(response));
    }

    public static void showPermissions(FragmentManager fragmentManager, PhotoidentResponse response) {
        FragmentTransactions.replaceFragmentWithNoBackStack(
                VideoAndFotoPermissionFragment.newInstance(response),
                fragmentManager,
                R.id.content);
    }

}
