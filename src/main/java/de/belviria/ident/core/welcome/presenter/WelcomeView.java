package de.belviria.ident.core.welcome.presenter;

import com.google.android.gms.common.GoogleApiAvailability;

import de.belviria.ident.core.io.endpoint.contactdata.ContactData;
import de.belviria.ident.core.welcome.model.ErrorType;
import de.belviria.ident.core.welcome.model.LocalizedText;
import de.belviria.ident.core.welcome.model.WelcomeStep;

/**
 * The welcome screen as its presenter drives it: its steps and the state of its start.
 */
public interface WelcomeView {

    void showGenericError();

    void showPlayServicesDialog(GoogleApiAvailability googleApi, int errorCode);

    void showStep(WelcomeStep step);

    void showConnectionState(ErrorType errorType);

    void showButtonMessage(LocalizedText message);

    void showContactData(ContactData data, String caseId);
}
