/*
 * Static factory for the welcome presenters' state objects; each call returns a new instance, so
 * presenters that must share a state need to be given the same instance.
 */
package de.belviria.ident.core.welcome.state;

/**
 * Creates the state objects of the welcome screens' presenters.
 */
public final class WelcomeFactory {

    private WelcomeFactory() {
    }

    public static WelcomeState createWelcomeStateHolder() {
        return new WelcomeState();
    }

    public static ContactFormState createContactFormState() {
        return new ContactFormState();
    }

    public static ContactDataValidator createContactDataValidator() {
        return new ContactDataValidator();
    }

    public static AppConfigHolder createAppConfigHolder() {
        return new AppConfigHolder();
    }
}
