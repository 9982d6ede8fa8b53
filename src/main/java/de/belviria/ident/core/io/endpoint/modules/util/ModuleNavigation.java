/*
 * Shows the process-description screen for a photo or video identification. Both public methods
 * pass through one private helper, which builds a ProcessDescriptionFragment from the response and
 * replaces a container's contents. The photo flow uses R.id.content and the video flow uses
 * R.id.content_pane_calling. The video flow first sets the shared VideoChatSession singleton to
 * VIDEO_ONBOARDING. The caller's flag picks the state-loss or normal transaction helper.
 */
package de.belviria.ident.core.io.endpoint.modules.util;

import androidx.fragment.app.FragmentManager;

import de.peldelia.postident.R;
import de.belviria.ident.core.io.endpoint.cases.IdentResponse;
import de.belviria.ident.core.processdescription.ProcessDescriptionFragment;
import de.belviria.ident.core.ui.FragmentTransactions;
import de.belviria.ident.foto.data.PhotoidentResponse;
import de.belviria.ident.video.VideoChatSession;
import de.belviria.ident.video.data.VideoidentResponse;
import de.belviria.ident.video.service.server.WorkflowState;

public abstract class ModuleNavigation extends FragmentTransactions {

    private static void showProcessDescriptionModule(final FragmentManager inFragmentManager, final IdentResponse inIdentResponse, final boolean inUseStateLossTransaction, final int inFragmentContainer) {

        final ProcessDescriptionFragment theFragment = ProcessDescriptionFragment.newInstance(inIdentResponse);

        // The flag only chooses between the two inherited helpers. Going by their names, neither
        // keeps the replaced fragment on the back stack.
        if (inUseStateLossTransaction) {
            replaceFragmentWithNoBackStackAndAllowingStateloss(theFragment, inFragmentManager, inFragmentContainer);
        } else {
            replaceFragmentWithNoBackStack(theFragment, inFragmentManager, inFragmentContainer);
        }
    }

    /**
     * Shows the initial process description module showing the photo ident process description.
     */
    public static void showProcessDescriptionModuleForFotoident(final FragmentManager inFragmentManager, final PhotoidentResponse inPhotoidentResponse, final boolean inUseStateLossTransaction) {

        showProcessDescriptionModule(inFragmentManager, inPhotoidentResponse, inUseStateLossTransaction, R.id.content);
    }

    /**
     * Shows the initial process description module showing the video ident process description.
     */
    public static void showProcessDescriptionModuleForVideoident(final FragmentManager inFragmentManager, final VideoidentResponse inVideoIdentResponse, final boolean inUseStateLossTransaction) {

        // This is set on the shared session before the transaction is issued. It changes session
        // state even when the fragment is never shown.
        VideoChatSession.getInstance().setState(WorkflowState.VIDEO_ONBOARDING);

        showProcessDescriptionModule(inFragmentManager, inVideoIdentResponse, inUseStateLossTransaction, R.id.content_pane_calling);
    }
}
