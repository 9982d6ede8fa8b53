package de.belviria.ident.npa.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import de.peldelia.postident.R;

/**
 * Progress overlay laid over the eID screen from the card's tap until the next screen replaces
 * the content. It takes the touches, so the screen below can't be used meanwhile.
 */
public class NpaConnectingFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_npa_connecting, container, false);
    }
}
