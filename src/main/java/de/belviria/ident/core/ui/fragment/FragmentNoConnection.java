/*
 * Shows a screen with two buttons that hand off to Navigator, one for information with a case id
 * and one without. ButterKnife attaches the click handlers when the view is bound in onCreateView,
 * and onDestroyView detaches them.
 */
package de.belviria.ident.core.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import de.peldelia.postident.R;
import de.belviria.ident.core.ui.Navigator;

public class FragmentNoConnection extends Fragment {

    private Unbinder unbinder;

    public FragmentNoConnection() {
        // Required empty public constructor
    }

    /**
     * Creates the fragment with an empty argument bundle, so later reads of getArguments find a
     * bundle rather than null.
     */
    public static FragmentNoConnection newInstance() {
        Bundle args = new Bundle();

        FragmentNoConnection fragment = new FragmentNoConnection();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs from the click listener that the binding sets on the button.
     */
    @OnClick(R.id.button_information)
    protected void onClickInformation() {
        Navigator.startInformationWithCaseId(getActivity());
    }

    @OnClick(R.id.button_no_case_id)
    protected void onClickNoCaseId() {
        Navigator.startInformationWithoutCaseId(getActivity());
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState) {
        // The base call's result is discarded; the view returned is the one inflated here.
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_no_connection, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Removes the click listeners before the base class destroys the view.
        unbinder.unbind();
        super.onDestroyView();
    }
}
