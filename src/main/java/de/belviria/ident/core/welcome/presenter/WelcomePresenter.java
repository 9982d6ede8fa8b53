package de.belviria.ident.core.welcome.presenter;

import de.belviria.ident.core.io.endpoint.contactdata.ContactData;

/**
 * What the welcome screen and its fragments tell the welcome presenter.
 */
public interface WelcomePresenter {

    void start();

    void stop();

    /** A case id that reached the app from outside (intent, link, clipboard). */
    void saveCaseId(String caseId);

    /** The case lacks contact data: the form of the fields the server asks for. */
    void showContactForm(ContactData data, String caseId);

    /** The contact form is done. */
    void reset();
}
