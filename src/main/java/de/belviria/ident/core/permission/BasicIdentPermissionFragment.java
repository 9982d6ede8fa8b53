/*
 * Permission screen for the basic identification case. Tapping the confirm button asks the
 * presenter to check permissions, and for a basic case the presenter answers with
 * requestStoragePermission. That method keeps the base step and then asks the system for the
 * storage permission with request code 303.
 */
package de.belviria.ident.core.permission;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import butterknife.ButterKnife;
import butterknife.OnClick;

import de.peldelia.postident.R;
import de.belviria.ident.util.Preconditions;
import de.belviria.ident.core.io.endpoint.cases.IdentResponse;

/**
 * User interface to start the basic identification.
 */
public class BasicIdentPermissionFragment extends BasePermissionFragment {

    @TargetApi(23)
    @Override
    public void requestStoragePermission() {
        super.requestStoragePermission();
        // Unlike the video and photo screen, this asks without first checking whether the
        // permission is already granted, and this class handles no result for code 303.
        ActivityCompat.requestPermissions(getActivity(), PermissionUtils.STORAGE_PERMISSIONS,
                303);
    }

    public static BasicIdentPermissionFragment newInstance(IdentResponse identResponse) {
        Preconditions.checkNotNull(identResponse);

        Bundle args = new Bundle();
        BasicIdentPermissionFragment fragment = new BasicIdentPermissionFragment();
        args.putParcelable("POSTIDENT_PROCESS",
                identResponse);

        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.button_confirm_permission)
    protected void displayPermission() {
        presenter.checkPermissions();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_basic_permission, container, false);
        ButterKnife.bind(this, root);

        return root;
    }
}
