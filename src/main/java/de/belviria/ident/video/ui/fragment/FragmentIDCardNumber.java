/*
 * Shows the ID card number from an IDCard server message in a TextSwitcher. The listener for
 * GRAB_IDCARD_NUMBER is registered in onResume and removed in onPause, so only messages that
 * arrive while the fragment is resumed are shown. The switcher's view factory is installed in
 * onViewCreated, before any message can set text.
 */
package de.belviria.ident.video.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextSwitcher;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import de.peldelia.postident.R;
import de.belviria.ident.App;
import de.belviria.ident.video.service.models.response.IDCard;
import de.belviria.ident.video.service.server.WorkflowState;
import de.belviria.ident.video.state.ResponseListener;

/**
 * The Fragment shows the user the IDCard number he used in the application
 */

public class FragmentIDCardNumber extends BaseVideoFragment implements ResponseListener<IDCard> {

    @BindView(R.id.idcard_id)
    protected TextSwitcher textSwitcher;
    private Unbinder unbinder;

    /**
     * Builds the switcher's child views from the same layout that FragmentEnterTAN uses for its
     * channel text.
     */
    private final ViewSwitcher.ViewFactory viewFactory = new ViewSwitcher.ViewFactory() {
        @Override
        public View makeView() {
            View v = LayoutInflater.from(getActivity())
                    .inflate(R.layout.mobile_nr_textview, null, false);
            return v;
        }
    };

    @Override
    public void onServerMessage(IDCard serverMessage) {
        // The bound field is null after onDestroyView, so a late message is dropped.
        if (textSwitcher != null)
            textSwitcher.setText(serverMessage.getId());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        App.getInstance().getComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_id_cardnr, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        videoSource().unregisterListener(WorkflowState.GRAB_IDCARD_NUMBER);
    }

    @Override
    public void onResume() {
        super.onResume();
        videoSource().registerListener(WorkflowState.GRAB_IDCARD_NUMBER, this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The factory must be set before the first setText, which can only come after onResume
        // registers the listener.
        textSwitcher.setFactory(viewFactory);
    }
}
