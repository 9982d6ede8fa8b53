/*
 * Shows the notice for a newer app version, built from an AppConfigBean passed in as a Parcelable
 * argument. onCreate creates an AppConfigPresenterImpl and gives it that bean through
 * onConfigChanged. The three buttons forward to the presenter, which is started and stopped with
 * resume and pause. The view callbacks act directly: showConfig opens the bean's store URL in a
 * browser, showLoading opens the information screen without a case id, and showError opens the one
 * with a case id.
 */
package de.belviria.ident.core.welcome;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import de.peldelia.postident.R;
import de.belviria.ident.util.Preconditions;
import de.belviria.ident.core.io.endpoint.AppConfigBean;
import de.belviria.ident.core.ui.Navigator;
import de.belviria.ident.core.ui.UrlLauncher;
import de.belviria.ident.core.welcome.presenter.AppConfigContract;
import de.belviria.ident.core.welcome.presenter.AppConfigPresenterImpl;
import de.belviria.ident.core.welcome.state.WelcomeFactory;

public class NewVersionFragment extends Fragment implements AppConfigContract.View2 {

    /**
     * Created in onCreate, so the click handlers and lifecycle calls need onCreate to have run.
     */
    AppConfigContract.Presenter presenter;

    private Unbinder unbinder;

    /**
     * Get new instance of the NewVersionFragment.
     *
     * @param infobeanData of type AppConfigBean, may not be null
     * @return Instance of NewVersionFragment.
     */
    public static NewVersionFragment newInstance(AppConfigBean infobeanData) {
        // infobeanData is mandatory
        Preconditions.checkNotNull(infobeanData);

        NewVersionFragment fragment = new NewVersionFragment();
        Bundle args = new Bundle();

        // Stored under AppConfigContract.INFOBEAN_KEY, the key getConfig reads.
        putConfig(infobeanData, args);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showConfig(AppConfigBean config) {
        // Without a config or store URL, nothing opens.
        if ((config != null) && (config.getAppStoreUrl() != null)) {
            UrlLauncher.openUrlInBrowser(getContext(), config.getAppStoreUrl());
        }
    }

    @OnClick(R.id.button_information)
    protected void onClickInformation() {
        // The information button is forwarded to presenter.onCancel.
        presenter.onCancel();
    }

    @OnClick(R.id.button_no_case_id)
    protected void onClickNoCaseId() {
        // The no-case-id button is forwarded to presenter.onLoadStart.
        presenter.onLoadStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new AppConfigPresenterImpl(this,
                WelcomeFactory.createAppConfigHolder());
        // Runs after the presenter exists, so onConfigChanged has a receiver.
        handleArguments(getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        final View rootView = inflater.inflate(R.layout.fragment_new_version, container, false);

        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Bindings are cleared with the view, so the fragment holds no view references while it
        // has no layout.
        unbinder.unbind();
        super.onDestroyView();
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

    @OnClick(R.id.button_update_app)
    protected void openBrowserWithStoreUrl() {
        presenter.onConfigRequested();
    }

    @Override
    public void showLoading() {
        if (this.getContext() instanceof Activity) {
            // Only an Activity context can start the next screen; otherwise nothing happens.
            Navigator.startInformationWithoutCaseId((Activity) this.getContext());
        }
    }

    private AppConfigBean getConfig(Bundle args) {
        // Returns null if the key is missing, and onConfigChanged then receives that null.
        return args
                .getParcelable(AppConfigContract.INFOBEAN_KEY);
    }

    private void handleArguments(Bundle arguments) {
        // Null arguments are passed to Preconditions.checkNotNull with the
        // error_check_new_instance text.
        Preconditions.checkNotNull(arguments, this.getContext()
                .getString(R.string.error_check_new_instance));
        presenter.onConfigChanged(getConfig(arguments));
    }

    protected static void putConfig(AppConfigBean data, Bundle args) {
        args.putParcelable(AppConfigContract.INFOBEAN_KEY, data);
    }

    @Override
    public void showError() {
        if (this.getContext() instanceof Activity) {
            // Same Activity check as showLoading, but it opens the information screen that takes a
            // case id.
            Navigator.startInformationWithCaseId((Activity) this.getContext());
        }
    }

}
