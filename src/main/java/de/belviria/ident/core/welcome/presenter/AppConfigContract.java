package de.belviria.ident.core.welcome.presenter;

import de.belviria.ident.core.io.endpoint.AppConfigBean;

/**
 * The forced-update screen and its presenter.
 */
public interface AppConfigContract {

    /** The argument key of the app config. */
    String INFOBEAN_KEY = "INFOBEAN_KEY";

    interface View2 {

        /** Opens the store with the config's URL. */
        void showConfig(AppConfigBean config);

        /** The "no case id" screen. */
        void showLoading();

        /** The information screen. */
        void showError();
    }

    interface Presenter {

        void start();

        void stop();

        void onConfigChanged(AppConfigBean config);

        /** The update button. */
        void onConfigRequested();

        /** The information button. */
        void onCancel();

        /** The "no case id" button. */
        void onLoadStart();
    }
}
