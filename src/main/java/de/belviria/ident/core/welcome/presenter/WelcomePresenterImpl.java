/*
 * Drives the welcome screen's start-up. start either shows again a step already held in the
 * WelcomeState, or checks Play services and then requests the app config on the IO scheduler, with
 * the result delivered on the UI scheduler. onConfig stores the config and picks the next step,
 * and onConfigError turns the failure into a connection state. stop cancels a request that is
 * still running. showContactForm and reset move the step held in the state, so a later start on
 * the same state shows that step without loading the config again.
 */
package de.belviria.ident.core.welcome.presenter;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import de.belviria.ident.App;
import de.belviria.ident.core.io.endpoint.AppConfigBean;
import de.belviria.ident.core.io.endpoint.contactdata.ContactData;
import de.belviria.ident.core.welcome.model.ErrorType;
import de.belviria.ident.core.welcome.model.WelcomeStep;
import de.belviria.ident.core.welcome.state.WelcomeState;
import de.belviria.ident.logging.Logger;
import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.scheduling.SchedulerProvider;
import de.belviria.ident.util.ClipboardHelper;
import de.belviria.ident.util.PreferenceStore;

import java.io.IOException;

import javax.net.ssl.SSLException;

import rx.Subscription;

/**
 * Starts the welcome screen: checks Play services, loads the app config and shows the step it
 * decides (a forced update, the case id, or a pending contact form).
 */
public class WelcomePresenterImpl implements WelcomePresenter {

    private static final String TAG = WelcomePresenterImpl.class.getSimpleName();

    private final WelcomeView view;
    private final ApiClientFactory apiClientFactory;
    private final WelcomeState state;
    private final Logger logger;
    private final SchedulerProvider schedulerProvider;
    /**
     * Set only by start when no step is saved yet; stop unsubscribes it so that onConfig and
     * onConfigError no longer reach the view.
     */
    private Subscription configRequest;

    public WelcomePresenterImpl(WelcomeView view, ApiClientFactory apiClientFactory, WelcomeState state,
                                     Logger logger, SchedulerProvider schedulerProvider) {
        this.view = view;
        this.apiClientFactory = apiClientFactory;
        this.state = state;
        this.logger = logger;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public void start() {
        // A saved step means the config already decided the step, so neither the Play services
        // check nor the config request runs again.
        if (state.getStep() != null) {
            view.showConnectionState(ErrorType.DEFAULT);
            view.showStep(state.getStep());
            return;
        }
        view.showConnectionState(ErrorType.INITIALIZE);
        checkPlayServices();
        configRequest = apiClientFactory.createPostidentService().getAppConfig()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(this::onConfig, this::onConfigError);
    }

    private void checkPlayServices() {
        GoogleApiAvailability googleApi = GoogleApiAvailability.getInstance();
        int status = googleApi.isGooglePlayServicesAvailable(App.getInstance());
        if (status == ConnectionResult.SUCCESS) {
            return;
        }
        // A resolvable status gets the dialog with its code, and any other non-success status gets
        // the generic error; in both cases start still sends the config request afterwards.
        if (googleApi.isUserResolvableError(status)) {
            view.showPlayServicesDialog(googleApi, status);
        } else {
            view.showGenericError();
        }
    }

    private void onConfig(AppConfigBean config) {
        App.getInstance().setAppConfig(config);
        // For example, isForceUpdate true gives FORCE_UPDATE and false gives ENTER_CASEID; the
        // step is saved before it is shown, so a later start reuses it.
        state.setStep(config.isForceUpdate() ? WelcomeStep.FORCE_UPDATE : WelcomeStep.ENTER_CASEID);
        view.showConnectionState(ErrorType.DEFAULT);
        view.showStep(state.getStep());
    }

    private void onConfigError(Throwable throwable) {
        logger.warn(TAG, "app config not loaded: " + throwable);
        // SSLException is a subclass of IOException, so it must be tested first, or TLS failures
        // would show as NO_CONNECTION.
        if (throwable instanceof SSLException) {
            view.showConnectionState(ErrorType.SSL_ERROR);
        } else if (throwable instanceof IOException) {
            view.showConnectionState(ErrorType.NO_CONNECTION);
        } else {
            view.showConnectionState(ErrorType.TECHNICAL_ISSUES);
        }
    }

    @Override
    public void stop() {
        // stop may run before start or run twice; the null check and the reset to null make those
        // calls do nothing.
        if (configRequest != null) {
            configRequest.unsubscribe();
            configRequest = null;
        }
    }

    @Override
    public void saveCaseId(String caseId) {
        // Ids that fail the check are dropped without notice; a valid id replaces any id stored
        // earlier.
        if (ClipboardHelper.isValidCaseId(caseId)) {
            PreferenceStore.putString("PREF_CASE_ID", caseId);
        }
    }

    @Override
    public void showContactForm(ContactData data, String caseId) {
        state.setStep(WelcomeStep.CONTACT_DATA);
        view.showContactData(data, caseId);
    }

    @Override
    public void reset() {
        // Only the state changes here and the view is not told; the next start shows ENTER_CASEID.
        state.setStep(WelcomeStep.ENTER_CASEID);
    }
}
