/*
 * A fragment with no arguments or state that only inflates the fragment_loading layout.
 */
package de.belviria.ident.core.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import de.peldelia.postident.R;

/**
 * A progress spinner while a screen loads.
 */
public class LoadingFragment extends Fragment {

    public static LoadingFragment newInstance() {
        return new LoadingFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here, because the fragment manager adds the returned view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_loading, container, false);
    }
}
