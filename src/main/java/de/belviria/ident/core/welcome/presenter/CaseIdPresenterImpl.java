/*
 * Turns the case-id screen's input into a case lookup through CaseInfoClient, with itself as
 * listener, and routes the answer to the view. A lookup marks its id as pending in the shared
 * ContactFormState and stores it as PREF_CASE_ID, which EmmiReport uses when no case id is given.
 * Every listener callback clears the pending id before acting, and stop cancels the request and
 * clears it too. Method-specific answers open that method's screen and a case answer opens the
 * case flow; a plain ident answer or an error shows an error on the field.
 */
package de.belviria.ident.core.welcome.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import de.peldelia.postident.R;
import de.belviria.ident.basic.data.BasicIdentResponse;
import de.belviria.ident.caseinfo.CaseInfoClient;
import de.belviria.ident.caseinfo.CaseInfoListener;
import de.belviria.ident.core.io.endpoint.cases.CasesResponse;
import de.belviria.ident.core.io.endpoint.cases.IdentResponse;
import de.belviria.ident.core.reporting.EmmiReporter;
import de.belviria.ident.core.welcome.state.ContactFormState;
import de.belviria.ident.foto.data.PhotoidentResponse;
import de.belviria.ident.logging.Logger;
import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.npa.data.NpaIdentResponse;
import de.belviria.ident.scheduling.SchedulerProvider;
import de.belviria.ident.util.ClipboardHelper;
import de.belviria.ident.util.PreferenceStore;
import de.belviria.ident.video.data.VideoidentResponse;

import retrofit2.HttpException;

/**
 * Looks up the case id the user gives and opens the screen of the case's ident method.
 */
public class CaseIdPresenterImpl implements CaseIdPresenter, CaseInfoListener {

    private static final String TAG = CaseIdPresenterImpl.class.getSimpleName();

    private final CaseIdView view;
    private final CaseInfoClient caseInfoClient;
    private final ContactFormState state;
    private final Logger logger;

    public CaseIdPresenterImpl(CaseIdView view, ApiClientFactory apiClientFactory, CaseInfoClient caseInfoClient,
                               SchedulerProvider schedulerProvider, ContactFormState state, Logger logger,
                               EmmiReporter reporter) {
        this.view = view;
        this.caseInfoClient = caseInfoClient;
        this.state = state;
        this.logger = logger;
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
        // Cancelling first means no callback arrives after the pending id is cleared, so a later
        // lookup of the same id is not skipped.
        caseInfoClient.unsubscribe();
        state.setPendingCaseId(null);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // An empty or missing saved id leaves the field as it is.
        if (savedInstanceState != null && !TextUtils.isEmpty(savedInstanceState.getString("CASE_ID"))) {
            view.setCaseId(savedInstanceState.getString("CASE_ID"));
        }
    }

    @Override
    public void initCaseId(String caseId, boolean retry) {
        // Without a case id the field keeps its current content.
        if (caseId == null) {
            return;
        }
        view.setCaseId(caseId);
        // With retry the lookup starts at once: initCaseId("X", true) sets the field to X and
        // requests case X unless X is already pending.
        if (retry) {
            lookUpCaseId(caseId);
        }
    }

    @Override
    public void onStoredCoupon(String caseId) {
        view.setCaseId(caseId);
        view.showCoupon();
    }

    @Override
    public void lookUpCaseId(String caseId) {
        // Repeated submits of an id already being looked up are dropped; caseId must not be null,
        // since equals is called on it. A different id is not held back by the pending one.
        if (caseId.equals(state.getPendingCaseId())) {
            return;
        }
        state.setPendingCaseId(caseId);
        view.hideCaseIdError();
        // Stored before the request, so reports made during the lookup already carry this case.
        PreferenceStore.putString("PREF_CASE_ID", caseId);
        logger.info(TAG, "looking up case " + caseId);
        caseInfoClient.requestCaseInformationByCaseId(caseId, this);
    }

    @Override
    public void showError(Throwable throwable) {
        // An HTTP error first lets the view reset the session if the case is gone, then shows the
        // lookup error for that response; any other failure is shown as the service being
        // unavailable.
        if (throwable instanceof HttpException) {
            view.resetSessionIfCaseGone((HttpException) throwable);
            view.showCaseLookupError((HttpException) throwable);
        } else {
            view.showCaseIdErrorRes(R.string.case_id_service_unavailable);
        }
    }

    @Override
    public void onInformationClicked() {
        view.showInformationWithCaseId();
    }

    @Override
    public void onNoCaseIdClicked() {
        view.showInformationWithoutCaseId();
    }

    @Override
    public void onCouponDismissClicked() {
        view.showDismissCouponDialog();
    }

    @Override
    public void restoreStoredCaseId() {
        String caseId = PreferenceStore.getString("PREF_CASE_ID");
        // A stored id that fails the case-id check leaves the field unchanged.
        if (ClipboardHelper.isValidCaseId(caseId)) {
            view.setCaseId(caseId);
        }
    }

    @Override
    public void onCaseIdFieldTouched() {
        view.hideCaseIdError();
    }

    @Override
    public void onIdentResponse(IdentResponse response) {
        // A plain IdentResponse means the case matched none of the handled ident methods, so the
        // id is reported as invalid.
        state.setPendingCaseId(null);
        view.showCaseIdErrorRes(R.string.case_id_invalid_case);
    }

    @Override
    public void onCaseResponse(CasesResponse response) {
        state.setPendingCaseId(null);
        view.startCasesIdent(response);
    }

    @Override
    public void onError(Throwable throwable) {
        state.setPendingCaseId(null);
        logger.warn(TAG, "case look-up failed: " + throwable);
        // Routed through showError, so lookup errors and errors left by other screens are shown
        // the same way.
        showError(throwable);
    }

    @Override
    public void onVideoidentResponse(VideoidentResponse response) {
        state.setPendingCaseId(null);
        view.startVideoIdent(response);
    }

    @Override
    public void onPhotoidentResponse(PhotoidentResponse response) {
        state.setPendingCaseId(null);
        view.startPhotoIdent(response);
    }

    @Override
    public void onBasicIdentResponse(BasicIdentResponse response) {
        state.setPendingCaseId(null);
        view.startBasicIdent(response);
    }

    @Override
    public void onNpaIdentResponse(NpaIdentResponse response) {
        state.setPendingCaseId(null);
        view.startNpaIdent(response);
    }
}
