/*
 * Queues reports in the ReportList singleton and sends all queued ones in one request, subscribed
 * on the io scheduler of the SchedulerProvider. Every access to the list locks on that singleton,
 * because the failure callback runs on that scheduler while send may be called from any thread.
 */
package de.belviria.ident.core.reporting;

import de.belviria.ident.core.reporting.data.EmmiReport;
import de.belviria.ident.core.reporting.interfaces.Reporter;
import de.belviria.ident.logging.Logger;
import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.scheduling.SchedulerProvider;

import java.util.List;

/**
 * Sends the app's events to the ident backend. Reports wait in the {@link ReportList} until they
 * are sent; a report whose sending fails goes back there and leaves with the next one.
 */
public class EmmiReporter implements Reporter {

    private static final String TAG = EmmiReporter.class.getSimpleName();

    private final ApiClientFactory apiClientFactory;
    private final SchedulerProvider schedulerProvider;
    private final Logger logger;

    public EmmiReporter(final ApiClientFactory apiClientFactory, final SchedulerProvider schedulerProvider,
                        final Logger logger) {
        this.apiClientFactory = apiClientFactory;
        this.schedulerProvider = schedulerProvider;
        this.logger = logger;
    }

    @Override
    public void send(final EmmiReport emmiReport) {
        // Locking the same object as flush keeps an add from interleaving with taking the batch.
        synchronized (ReportList.getInstance()) {
            ReportList.getInstance().add(emmiReport);
        }
        flush();
    }

    @Override
    public void flush() {
        final List<EmmiReport> reports;
        // Only taking the batch is locked; the request is made outside the lock, so send never
        // waits on the network while holding it.
        synchronized (ReportList.getInstance()) {
            if (ReportList.getInstance().isEmpty()) {
                // An empty list sends no request.
                return;
            }
            reports = ReportList.getInstance().flush();
        }
        apiClientFactory.createPostidentService()
                .sendReport(reports)
                .subscribeOn(schedulerProvider.io())
                .subscribe(response -> logger.debug(TAG, reports.size() + " reports sent"),
                        throwable -> {
                            // On failure each report of the batch goes back into the list, so the
                            // next send or flush retries it together with newer ones; on success
                            // the batch is dropped.
                            logger.warn(TAG, "reports not sent: " + throwable);
                            synchronized (ReportList.getInstance()) {
                                for (EmmiReport report : reports) {
                                    ReportList.getInstance().add(report);
                                }
                            }
                        });
    }
}
