package de.belviria.ident.component;

import de.belviria.ident.App;
import de.belviria.ident.caseinfo.CaseInfoClient;
import de.belviria.ident.caseinfo.CaseInfoModule;
import de.belviria.ident.core.reporting.EmmiReporter;
import de.belviria.ident.core.reporting.ReportModule;
import de.belviria.ident.logging.Logger2;
import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.network.connectivity.NetworkMonitor;
import de.belviria.ident.scheduling.SchedulerProvider2;
import de.belviria.ident.storage.MediaFileManager;
import de.belviria.ident.util.AndroidVersionChecker;

/**
 * Holds the app-wide objects and hands them to the classes that ask with inject(this), through
 * the members injectors of their packages.
 */
public class IdentInjector {

    private final ApiClientFactory apiClientFactory = new ApiClientFactory();
    private final SchedulerProvider2 schedulerProvider = new SchedulerProvider2();
    private final Logger2 logger = new Logger2();
    private final AndroidVersionChecker versionChecker = new AndroidVersionChecker();
    private final EmmiReporter emmiReporter;
    private final CaseInfoClient caseInfoClient;
    private final NetworkMonitor networkMonitor;
    private final MediaFileManager mediaFileManager;

    IdentInjector(App app) {
        emmiReporter = new ReportModule().provideReporter(apiClientFactory, schedulerProvider, logger);
        caseInfoClient = new CaseInfoModule().provideCaseInfoClient(apiClientFactory, schedulerProvider, logger, emmiReporter);
        networkMonitor = new NetworkMonitor(app);
        mediaFileManager = new MediaFileManager(app);
    }
}
