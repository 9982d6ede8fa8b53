package de.belviria.ident.component;

import de.belviria.ident.App;
import de.belviria.ident.video.ocr.OCRFragment;
import de.belviria.ident.video.ocr.OCRFragment_MembersInjector;
import de.belviria.ident.caseinfo.CaseInfoClient;
import de.belviria.ident.caseinfo.CaseInfoModule;
import de.belviria.ident.core.reporting.EmmiReporter;
import de.belviria.ident.core.ui.activity.BaseActivity;
import de.belviria.ident.core.ui.activity.BaseActivity_MembersInjector;
import de.belviria.ident.core.cloudmessaging.InstanceIDFirebaseService;
import de.belviria.ident.core.cloudmessaging.InstanceIDFirebaseService_MembersInjector;
import de.belviria.ident.core.permission.BasePermissionFragment;
import de.belviria.ident.core.permission.BasePermissionFragment_MembersInjector;
import de.belviria.ident.core.feedback.FeedbackActivity;
import de.belviria.ident.core.feedback.FeedbackActivity_MembersInjector;
import de.belviria.ident.core.feedback.FeedbackFragment;
import de.belviria.ident.core.feedback.FeedbackFragment_MembersInjector;
import de.belviria.ident.core.reporting.ReportModule;
import de.belviria.ident.logging.Logger2;
import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.network.connectivity.NetworkMonitor;
import de.belviria.ident.scheduling.SchedulerProvider2;
import de.belviria.ident.storage.MediaFileManager;
import de.belviria.ident.util.AndroidVersionChecker;
import de.belviria.ident.video.VideoChatSession;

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

    public CaseInfoClient getCaseInfoClient() {
        return caseInfoClient;
    }

    public void inject(BaseActivity activity) {
        BaseActivity_MembersInjector.injectVideoComponent(activity, VideoChatSession.getInstance());
    }

    public void inject(InstanceIDFirebaseService service) {
        InstanceIDFirebaseService_MembersInjector.injectSchedulerProvider(service, schedulerProvider);
        InstanceIDFirebaseService_MembersInjector.injectRestApi(service, apiClientFactory);
    }

    public void inject(BasePermissionFragment fragment) {
        BasePermissionFragment_MembersInjector.injectVersionProvider(fragment, versionChecker);
        BasePermissionFragment_MembersInjector.injectLogProvider(fragment, logger);
        BasePermissionFragment_MembersInjector.injectReporter(fragment, emmiReporter);
    }

    public void inject(FeedbackActivity activity) {
        FeedbackActivity_MembersInjector.create(() -> apiClientFactory, () -> schedulerProvider, () -> logger).injectMembers(activity);
    }

    public void inject(FeedbackFragment fragment) {
        FeedbackFragment_MembersInjector.injectMRestApi(fragment, apiClientFactory);
        FeedbackFragment_MembersInjector.injectMSchedulerProvider(fragment, schedulerProvider);
        FeedbackFragment_MembersInjector.injectEmmiReporter(fragment, emmiReporter);
    }

    public void inject(OCRFragment fragment) {
        OCRFragment_MembersInjector.injectFileUriFactory(fragment, mediaFileManager);
        OCRFragment_MembersInjector.injectPhotoRepository(fragment, schedulerProvider);
        OCRFragment_MembersInjector.injectSessionStore(fragment, apiClientFactory);
        OCRFragment_MembersInjector.injectReporter(fragment, emmiReporter);
    }
}
