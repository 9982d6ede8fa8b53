package de.belviria.ident.core.welcome.state;

import de.belviria.ident.core.io.endpoint.AppConfigBean;

/**
 * The app config the forced-update screen shows.
 */
public class AppConfigHolder {

    private AppConfigBean config;

    public AppConfigBean getConfig() {
        return config;
    }

    public void setConfig(AppConfigBean config) {
        this.config = config;
    }
}
