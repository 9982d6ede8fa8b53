/*
 * Keeps the app config in the shared AppConfigHolder and turns each button of the forced-update
 * screen into one view call, with no lifecycle work in start or stop.
 */
package de.belviria.ident.core.welcome.presenter;

import de.belviria.ident.core.io.endpoint.AppConfigBean;
import de.belviria.ident.core.welcome.state.AppConfigHolder;

/**
 * The forced-update screen's presenter: the update button opens the store of the config.
 */
public class AppConfigPresenterImpl implements AppConfigContract.Presenter {

    private final AppConfigContract.View2 view;
    private final AppConfigHolder holder;

    public AppConfigPresenterImpl(AppConfigContract.View2 view, AppConfigHolder holder) {
        this.view = view;
        this.holder = holder;
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void onConfigChanged(AppConfigBean config) {
        // Stored in the holder rather than a field, so the config given here is the one
        // onConfigRequested hands to the view later.
        holder.setConfig(config);
    }

    @Override
    public void onConfigRequested() {
        view.showConfig(holder.getConfig());
    }

    @Override
    public void onCancel() {
        // The information button leads to the view's showError screen.
        view.showError();
    }

    @Override
    public void onLoadStart() {
        view.showLoading();
    }
}
