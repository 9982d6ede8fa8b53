/*
 * Fetches the self-assessment form's fields and a sample document's data, and posts the user's
 * answers, each to a target from the case's self-assessment module. Every request runs on the IO
 * scheduler, delivers on the UI scheduler and is held in one CompositeSubscription that stop()
 * clears. Failures are always reported; for fields and answers the HTTP error body also reaches
 * the view, while document data failures stay silent.
 */
package de.belviria.ident.video.ocr;

import com.google.gson.JsonObject;

import de.belviria.ident.core.io.rest.PostidentEmmiService;
import de.belviria.ident.core.reporting.EmmiReporter;
import de.belviria.ident.core.reporting.data.EmmiReport;
import de.belviria.ident.core.reporting.data.EventStatus;
import de.belviria.ident.core.reporting.data.IdentMethod;
import de.belviria.ident.core.reporting.data.LogEvent;
import de.belviria.ident.core.reporting.data.LogLevel;
import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.scheduling.SchedulerProvider;
import de.belviria.ident.util.Preconditions;
import de.belviria.ident.video.data.UserSelfAssessmentModule;
import de.belviria.ident.video.data.VideoidentResponse;

import java.io.IOException;
import java.util.Map;

import retrofit2.HttpException;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads the self-assessment fields of the case and the sample document, and sends the answers:
 * the server's field errors go back to the form.
 */
public class UserSelfAssessmentPresenter implements UserSelfAssessmentActions {

    /** How long the processing screen shows after the answers were accepted. */
    static final long PROCESSING_DELAY_MS = 1500L;

    private final UserSelfAssessmentView view;
    private final PostidentEmmiService service;
    private final SchedulerProvider schedulers;
    private final VideoidentResponse response;
    private final EmmiReporter reporter;
    /**
     * clear() in stop() unsubscribes every running request but leaves the composite usable, so
     * requests made afterwards are still tracked.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public UserSelfAssessmentPresenter(UserSelfAssessmentView view, ApiClientFactory apiClientFactory,
                                       SchedulerProvider schedulers, VideoidentResponse response,
                                       EmmiReporter reporter) {
        this.view = Preconditions.checkNotNull(view);
        this.service = apiClientFactory.createPostidentService();
        this.schedulers = Preconditions.checkNotNull(schedulers);
        this.response = Preconditions.checkNotNull(response);
        this.reporter = Preconditions.checkNotNull(reporter);
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
        subscriptions.clear();
    }

    /**
     * Read afresh on each request, so every target comes from the response given to the
     * constructor.
     */
    private UserSelfAssessmentModule module() {
        return response.getModules().getUsaModule();
    }

    @Override
    public void requestUsaFields() {
        // The fields arrive as DataField[] for view.showFields; a failure goes to onError, which
        // reports it and hands the error body to the form.
        subscriptions.add(service.getUsaFields(module().getUserSelfAssessmentGet().getFormattedTarget())
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe(view::showFields, this::onError));
    }

    @Override
    public void loadDocumentData(String country, String type) {
        // Without a sample document the form works as well, only without highlights.
        subscriptions.add(service.getDocumentData(module().getUserSelfAssessmentDocumentData().getFormattedTarget(), country, type)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe(view::showDocumentData, throwable -> report(throwable)));
    }

    @Override
    public void submitFields(Map<String, String> fields) {
        // Each map entry becomes one string property, so {zip=12345} turns into {"zip":"12345"}.
        // Gson stores a null value as JSON null, and the map's iteration order sets the property
        // order.
        JsonObject body = new JsonObject();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            body.addProperty(field.getKey(), field.getValue());
        }
        subscriptions.add(service.sendUsaFields(module().getUserSelfAssessmentCreate().getFormattedTarget(), body)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe(result -> view.showRetry(PROCESSING_DELAY_MS), this::onError));
    }

    /** The body of the server's error answer goes to the view; without one the view gets "". */
    private void onError(Throwable throwable) {
        // Reporting comes first, so a failure whose body cannot be read is still logged.
        report(throwable);
        String body = "";
        if (throwable instanceof HttpException && ((HttpException) throwable).response() != null
                && ((HttpException) throwable).response().errorBody() != null) {
            try {
                // OkHttp's string() consumes the error body, so it can be read only once, and an
                // IOException leaves body as "". Non-HTTP failures, and HTTP ones without a
                // response or body, also reach the view as "".
                body = ((HttpException) throwable).response().errorBody().string();
            } catch (IOException ignored) {
                // no body to show
            }
        }
        view.showError(body);
    }

    private void report(Throwable throwable) {
        // String.valueOf turns a null exception message into the text "null" instead of failing.
        reporter.send(new EmmiReport(LogEvent.CR_USER_SELF_ASSESSMENT, response.getCaseId(), IdentMethod.VIDEO,
                LogLevel.ERROR, null, EventStatus.ERROR, String.valueOf(throwable.getMessage())));
    }
}
