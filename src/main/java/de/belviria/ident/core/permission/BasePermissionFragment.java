/*
 * Shared base for the permission screens. On create it injects the version checker, logger and
 * reporter, reads the ident case from its arguments and builds a PermissionPresenterImpl, which
 * registers itself back through setPresenter. Resume and pause call the presenter's start and
 * stop. The request methods here only send reporting events (camera, or camera then microphone) or
 * do nothing. Subclasses override them to ask the system and call super first, so the events still
 * go out.
 */
package de.belviria.ident.core.permission;

import android.annotation.TargetApi;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import de.peldelia.postident.R;
import de.belviria.ident.App;
import de.belviria.ident.logging.Logger;
import de.belviria.ident.util.AndroidVersionChecker;
import de.belviria.ident.util.Preconditions;
import de.belviria.ident.core.io.endpoint.cases.IdentResponse;
import de.belviria.ident.core.reporting.EmmiReporter;
import de.belviria.ident.core.reporting.data.EmmiReport;
import de.belviria.ident.core.reporting.data.LogEvent;

import javax.inject.Inject;

/**
 * Base fragment to show permissions.
 */
public abstract class BasePermissionFragment extends Fragment implements PermissionView {

    @Inject
    protected AndroidVersionChecker versionProvider;
    @Inject
    protected Logger logProvider;
    @Inject
    protected EmmiReporter reporter;
    protected PermissionPresenter presenter;
    protected IdentResponse identResponse;

    private void getBundleExtras() {
        Bundle bundle = getArguments();
        // Arguments must be present, so the fragment has to be built through a factory that stores
        // the case under this key.
        Preconditions.checkNotNull(bundle, getString(R.string.error_check_new_instance));
        identResponse = bundle.getParcelable("POSTIDENT_PROCESS");
    }

    @TargetApi(23)
    @Override
    public void requestStoragePermission() {
    }

    @TargetApi(23)
    @Override
    public void requestCameraPermission() {
        reporter.send(new EmmiReport(LogEvent.MR_CAM_PERMISSION));
    }

    @TargetApi(23)
    @Override
    public void requestVideoPermissions() {
        reporter.send(new EmmiReport(LogEvent.MR_CAM_PERMISSION));
        reporter.send(new EmmiReport(LogEvent.MR_MIC_PERMISSION));
    }

    @TargetApi(23)
    @Override
    public void requestNfcPermission() {
    }

    @Override
    public void setPresenter(PermissionPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come before the presenter is built below, because the logger and
        // version checker are passed into it.
        App.getInstance().getComponent().inject(this);

        getBundleExtras();
        presenter = new PermissionPresenterImpl(this, logProvider, identResponse, versionProvider);
    }

    @Override
    public void onPause() {
        presenter.stop();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.start();
    }
}
