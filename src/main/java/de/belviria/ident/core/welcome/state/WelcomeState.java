package de.belviria.ident.core.welcome.state;

import de.belviria.ident.core.welcome.model.WelcomeStep;

/**
 * The step the welcome screen shows; null until the app config decided it.
 */
public class WelcomeState {

    private WelcomeStep step;

    public WelcomeStep getStep() {
        return step;
    }

    public void setStep(WelcomeStep step) {
        this.step = step;
    }
}
