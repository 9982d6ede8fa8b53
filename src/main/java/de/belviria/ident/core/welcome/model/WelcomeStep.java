package de.belviria.ident.core.welcome.model;

/**
 * The screens of the welcome flow.
 */
public enum WelcomeStep {
    ENTER_CASEID,
    CONTACT_DATA,
    FORCE_UPDATE
}
