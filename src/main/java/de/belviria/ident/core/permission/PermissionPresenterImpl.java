/*
 * Chooses which permission request to ask the view for, based on the ident case's type. It skips
 * the whole check below Android M (API 23). The constructor checks all four dependencies for
 * non-null and then registers the presenter on the view, so building it is enough to wire the
 * view. Start and stop do nothing.
 */
package de.belviria.ident.core.permission;

import android.os.Build;

import de.belviria.ident.logging.Logger;
import de.belviria.ident.util.AndroidVersionChecker;
import de.belviria.ident.util.Preconditions;
import de.belviria.ident.core.io.endpoint.CaseType;
import de.belviria.ident.core.io.endpoint.cases.IdentResponse;

/**
 * Presenter that asks the view for the permissions of the case type.
 */
public class PermissionPresenterImpl implements PermissionPresenter {

    private static final String TAG = "i";

    private final PermissionView view;
    private final Logger logProvider;
    private final IdentResponse identResponse;
    private final AndroidVersionChecker versionProvider;

    public PermissionPresenterImpl(PermissionView view,
                                   Logger logProvider,
                                   IdentResponse identResponse,
                                   AndroidVersionChecker versionProvider) {
        Preconditions.checkNotNull(view);
        this.view = view;

        Preconditions.checkNotNull(logProvider);
        this.logProvider = logProvider;

        Preconditions.checkNotNull(identResponse);
        this.identResponse = identResponse;

        Preconditions.checkNotNull(versionProvider);
        this.versionProvider = versionProvider;

        this.view.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void checkPermissions() {
        // Runtime permissions exist only from API 23 on, so older devices return here without any
        // request.
        if (!versionProvider.isAtLeast(Build.VERSION_CODES.M)) {
            logProvider.info(TAG, "Skip checking permissions. Android API is smaller than Android M");
            return;
        }

        // Photo maps to camera, video to camera plus microphone, basic to storage and npa to NFC.
        // Any other case type, null included, asks for nothing.
        if (identResponse.getCaseType() == CaseType.FOTOIDENT) {
            view.requestCameraPermission();
        } else if (identResponse.getCaseType() == CaseType.VIDEOIDENT) {
            view.requestVideoPermissions();
        } else if (identResponse.getCaseType() == CaseType.BASICIDENT) {
            view.requestStoragePermission();
        } else if (identResponse.getCaseType() == CaseType.NPAIDENT) {
            view.requestNfcPermission();
        }
    }
}
