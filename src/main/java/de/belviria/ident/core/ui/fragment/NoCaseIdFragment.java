/*
 * Displays a fixed layout with no logic; the view holds no bindings or listeners, so nothing needs
 * releasing when it is destroyed.
 */
package de.belviria.ident.core.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import de.peldelia.postident.R;

public class NoCaseIdFragment extends Fragment {

    public NoCaseIdFragment() {
        // required constructor
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_no_case_id, container, false);
    }
}
