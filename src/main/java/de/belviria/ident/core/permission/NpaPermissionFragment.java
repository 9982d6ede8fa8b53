/*
 * Permission screen for the npa identification, hosted only by NpaActivity, since it casts its
 * activity to that type. Its presenter is set from outside through setPresenter. A presenter must
 * therefore be attached before the fragment resumes or pauses, or before the confirm button is
 * tapped. A confirm tap goes to the presenter, which calls back requestNfcPermission to ask the
 * system with request code 402. Each resume also checks the device's NFC state and, if NFC is
 * enabled, shows the process description and starts the process with it.
 */
package de.belviria.ident.core.permission;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import de.peldelia.postident.R;
import de.belviria.ident.util.Preconditions;
import de.belviria.ident.util.PreferenceStore;
import de.belviria.ident.core.io.endpoint.cases.IdentResponse;
import de.belviria.ident.core.processdescription.ProcessDescriptionFragment;
import de.belviria.ident.npa.NpaActivity;

/**
 * User interface to start the npa identification.
 */
public class NpaPermissionFragment extends Fragment implements NpaPermissionView {

    private NpaPermissionPresenter presenter;

    private void openDescriptionIfNfcEnabled() {
        // Runs on every resume, so the first resume with NFC enabled moves on; while NFC is
        // disabled or absent, the screen simply stays.
        if (NfcState.ENABLED == PermissionUtils.getNfcState(getActivity())) {
            ProcessDescriptionFragment fragment = (ProcessDescriptionFragment) ((NpaActivity) getActivity()).showProcessDescription();
            ((NpaActivity) getActivity()).startProcess(fragment);
        }
    }

    public static NpaPermissionFragment newInstance(IdentResponse identResponse) {
        Preconditions.checkNotNull(identResponse);

        Bundle args = new Bundle();
        NpaPermissionFragment fragment = new NpaPermissionFragment();
        args.putParcelable("POSTIDENT_PROCESS",
                identResponse);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void setPresenter(NpaPermissionPresenter presenter) {
        this.presenter = presenter;
    }

    @OnClick(R.id.button_confirm_permission)
    protected void displayPermission() {
        presenter.confirmPermission();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_npa_permissions, container, false);
        ButterKnife.bind(this, root);

        // Records that this screen was shown, each time its view is created.
        PreferenceStore.putBoolean("PREF_NPAIDENT_PERMISSION_SHOWN", true);

        return root;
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
        openDescriptionIfNfcEnabled();
    }

    @Override
    public void requestNfcPermission() {
        ActivityCompat.requestPermissions(getActivity(), PermissionUtils.NFC_PERMISSIONS,
                402);
    }
}
