package de.belviria.ident.core.welcome.presenter;

import de.belviria.ident.core.io.endpoint.contactdata.ContactData;

/**
 * What the contact form tells its presenter.
 */
public interface ContactDataPresenter {

    void start();

    void stop();

    /** The fields the server asks for, and the case they belong to. */
    void saveContactData(ContactData data, String caseId);

    /** Adds the form's fields to the screen. */
    void loadFields();

    void submitContactData(String salutation, String firstName, String lastName, String phone, String mail);
}
