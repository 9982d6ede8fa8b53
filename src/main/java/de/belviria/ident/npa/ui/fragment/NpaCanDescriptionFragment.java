/*
 * Shows a screen explaining the CAN, whose back button opens a PIN screen set to start at the CAN
 * step. A flag read from the fragment arguments in onCreateView picks which PIN screen that is.
 * The back handler then replaces the shared content container with it and adds the change to the
 * back stack.
 */
package de.belviria.ident.npa.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.OnClick;

import de.peldelia.postident.R;

import org.openecard.gui.android.eac.types.PinStatus;

/**
 * Small fragment explaining the CAN to the user.
 */
public class NpaCanDescriptionFragment extends Fragment {

    /**
     * Set from the NPA_EAC_ACTIVATION argument. It stays false when no arguments were given, which
     * sends the back button to the PIN change screen.
     */
    boolean eacActivation;

    @OnClick(R.id.btn_back)
    public void onBackClicked() {
        if (getActivity() != null) {
            Bundle bundle = new Bundle();
            Fragment fragment;
            // Each target fragment reads its own argument key and its own PinStatus enum, so each
            // key must stay paired with its enum and its fragment.
            if (eacActivation) {
                fragment = new NpaPinInputFragment();
                bundle.putSerializable("NPA_PIN_STATUS", PinStatus.CAN);
            } else {
                fragment = new NpaPinChangeFragment();
                bundle.putSerializable("NPA_PIN_STATUS_MGMT", org.openecard.gui.android.pinmanagement.PinStatus.CAN);
            }

            fragment.setArguments(bundle);

            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.npa_content, fragment);
            transaction.addToBackStack(null);
            // Allows the commit even after the activity has saved its state, at the cost that the
            // transaction may be lost if that state is restored.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_can_description, container, false);

        ButterKnife.bind(this, v);

        if (getArguments() != null) {
            eacActivation = getArguments().getBoolean("NPA_EAC_ACTIVATION");
        }

        return v;
    }
}
