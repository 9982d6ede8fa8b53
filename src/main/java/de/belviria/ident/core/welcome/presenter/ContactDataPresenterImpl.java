/*
 * Builds the contact form from the fields the server sent, validates the entered values and sends
 * them. After a successful send it looks the case up again, with itself as CaseInfoListener, to
 * open the next screen. saveContactData must come before loadFields and submitContactData, which
 * read the stored fields and case id. Between stop and start every listener callback is dropped
 * and only remembered as a missed lookup, which start then repeats for the saved case id. A send
 * still running at stop is cancelled instead.
 */
package de.belviria.ident.core.welcome.presenter;

import de.belviria.ident.basic.data.BasicIdentResponse;
import de.belviria.ident.caseinfo.CaseInfoClient;
import de.belviria.ident.caseinfo.CaseInfoListener;
import de.belviria.ident.core.io.endpoint.cases.CasesResponse;
import de.belviria.ident.core.io.endpoint.cases.IdentResponse;
import de.belviria.ident.core.io.endpoint.contactdata.ContactData;
import de.belviria.ident.core.io.endpoint.contactdata.DataField;
import de.belviria.ident.core.io.endpoint.contactdata.UserData;
import de.belviria.ident.core.welcome.state.ContactDataValidator;
import de.belviria.ident.foto.data.PhotoidentResponse;
import de.belviria.ident.logging.Logger;
import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.npa.data.NpaIdentResponse;
import de.belviria.ident.scheduling.SchedulerProvider;
import de.belviria.ident.video.data.VideoidentResponse;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.HttpException;
import rx.Subscription;

/**
 * Checks the contact data the user entered, sends it (PUT cases/{caseId}/contactData) and then
 * goes on with the case like the case-id screen does.
 */
public class ContactDataPresenterImpl implements ContactDataPresenter, CaseInfoListener {

    private static final String TAG = ContactDataPresenterImpl.class.getSimpleName();

    private final ContactDataView view;
    private final CaseInfoClient caseInfoClient;
    private final ApiClientFactory apiClientFactory;
    private final SchedulerProvider schedulerProvider;
    private final ContactDataValidator validator;
    private final Logger logger;
    /**
     * Set by saveContactData together with caseId; null until then.
     */
    private ContactData contactData;
    private String caseId;
    /**
     * The answer of the contact-data send, kept for onNpaIdentResponse.
     */
    private CasesResponse casesResponse;
    /**
     * The running send, or null; stop cancels it.
     */
    private Subscription sending;
    /**
     * True between stop and start; while it is set, callbacks are dropped.
     */
    private boolean stopped;
    /**
     * Set when a callback was dropped, so that start repeats the lookup once.
     */
    private boolean lookupMissed;

    public ContactDataPresenterImpl(ContactDataView view, CaseInfoClient caseInfoClient, ApiClientFactory apiClientFactory,
                                    SchedulerProvider schedulerProvider, ContactDataValidator validator, Logger logger) {
        this.view = view;
        this.caseInfoClient = caseInfoClient;
        this.apiClientFactory = apiClientFactory;
        this.schedulerProvider = schedulerProvider;
        this.validator = validator;
        this.logger = logger;
    }

    @Override
    public void start() {
        stopped = false;
        if (lookupMissed) {
            lookupMissed = false;
            // The repeated lookup answers into the same callbacks, now that stopped is false.
            caseInfoClient.requestCaseInformationByCaseId(caseId, this);
        }
    }

    /**
     * Returns whether the presenter is stopped and, if so, records the missed answer; each caller
     * returns at once on true.
     */
    private boolean missedWhileStopped() {
        if (stopped) {
            lookupMissed = true;
        }
        return stopped;
    }

    @Override
    public void stop() {
        stopped = true;
        // Only a send still in flight is cancelled, with the same showProgress(true) call the
        // error path makes; start does not resume it, and lookupMissed stays as it was.
        if (sending != null) {
            sending.unsubscribe();
            sending = null;
            view.showProgress(true);
        }
    }

    @Override
    public void saveContactData(ContactData data, String caseId) {
        this.contactData = data;
        this.caseId = caseId;
    }

    @Override
    public void loadFields() {
        // Sorted on a copy, so the server's list keeps its order; sort keys 3, 1, 2 add the fields
        // in the order 1, 2, 3. Fields of type choice become radio groups, all others text fields.
        List<DataField> fields = new ArrayList<>(contactData.getContactData());
        fields.sort(Comparator.comparingInt(DataField::getSortKey));
        for (DataField field : fields) {
            view.addField("choice".equals(field.getType()) ? FieldViewType.RADIO_GROUP : FieldViewType.EDIT_TEXT, field);
        }
    }

    @Override
    public void submitContactData(String salutation, String firstName, String lastName, String phone, String mail) {
        Map<String, String> values = new HashMap<>();
        values.put("salutation", salutation);
        values.put("firstName", firstName);
        values.put("lastName", lastName);
        values.put("mobilePhone", phone);
        values.put("email", mail);
        boolean valid = true;
        // Every field is checked before returning, so the user sees all errors at once rather than
        // only the first.
        for (DataField field : contactData.getContactData()) {
            if (!values.containsKey(field.getKey())) {
                continue; // the form hands in only these five values
            }
            ContactDataValidator.Error error = validator.check(field, values.get(field.getKey()));
            if (error != null) {
                valid = false;
                // A limit above zero goes into the message through showFieldErrorWithLimit; zero
                // or less uses the plain message.
                if (error.limit > 0) {
                    view.showFieldErrorWithLimit(error.messageRes, error.limit, error.tag);
                } else {
                    view.showFieldError(error.messageRes, error.tag);
                }
            }
        }
        // Any failed field ends here with no request.
        if (!valid) {
            return;
        }
        view.showProgress(false);
        // Subscribed on the io scheduler and observed on the ui scheduler, so the callbacks below
        // call the view from the ui scheduler.
        sending = apiClientFactory.createPostidentService()
                .sendContactData(new UserData(salutation, firstName, lastName, phone, mail), caseId)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(response -> {
                    // The send succeeded, so its answer is kept and the case is looked up again;
                    // that lookup's answer picks the next screen through the callbacks below.
                    sending = null;
                    casesResponse = response;
                    caseInfoClient.requestCaseInformationByCaseId(caseId, this);
                }, this::onError);
    }

    @Override
    public void onError(Throwable throwable) {
        // Handles failures of both the send and the lookup.
        if (missedWhileStopped()) return;
        sending = null;
        logger.warn(TAG, "contact data not sent: " + throwable);
        view.showProgress(true);
        if (throwable instanceof HttpException) {
            view.showHttpError((HttpException) throwable);
        } else {
            view.showGenericError();
        }
    }

    @Override
    public void onIdentResponse(IdentResponse response) {
        if (missedWhileStopped()) return;
        // A plain IdentResponse names no method this form can open, so it ends with a generic
        // error.
        view.showProgress(true);
        view.showGenericError();
    }

    @Override
    public void onCaseResponse(CasesResponse response) {
        if (missedWhileStopped()) return;
        view.startCasesIdent(response);
    }

    @Override
    public void onVideoidentResponse(VideoidentResponse response) {
        if (missedWhileStopped()) return;
        view.startVideoIdent(response);
    }

    @Override
    public void onPhotoidentResponse(PhotoidentResponse response) {
        if (missedWhileStopped()) return;
        view.startPhotoIdent(response);
    }

    @Override
    public void onBasicIdentResponse(BasicIdentResponse response) {
        if (missedWhileStopped()) return;
        view.startBasicIdent(response);
    }

    /** The form has no eID screen of its own: the user chooses the method with the case's selection. */
    @Override
    public void onNpaIdentResponse(NpaIdentResponse response) {
        if (missedWhileStopped()) return;
        view.startCasesIdent(casesResponse);
    }
}
