/*
 * Builds one set of app-wide objects when it is constructed and pushes them into activities,
 * fragments, services and views, each of which passes itself to the matching inject overload.
 * Every overload hands its target to the static helpers of that target's members injector. The
 * targets share these fields, so a value set through one target is seen by another:
 * ServerChatHandler and ChatActivity get the same TaskStack, and the video service, the chat
 * handler and the video fragments get the same ServerStateDispatcher. A few overloads create a
 * fresh object on each call instead of using a field, as their comments say. The constructor needs
 * a running App, because the broadcast manager, the network monitor, the media file manager and
 * the chat gateway are all built from it.
 */
package de.belviria.ident.component;

import de.belviria.ident.video.ui.fragment.FragmentEnterTAN;
import de.belviria.ident.video.ui.fragment.FragmentEnterTanInjector;
import de.belviria.ident.video.ui.fragment.FragmentGoodbye;
import de.belviria.ident.video.ui.fragment.FragmentGoodbyeInjector;
import de.belviria.ident.video.ui.fragment.FragmentPassport;
import de.belviria.ident.video.ui.fragment.FragmentPassportInjector;
import de.belviria.ident.video.ui.fragment.FragmentVerifyUserData;
import de.belviria.ident.video.ui.fragment.FragmentVerifyUserDataInjector;
import de.belviria.ident.video.ui.fragment.FragmentVideo;
import de.belviria.ident.video.ui.fragment.FragmentVideoInjector;
import de.belviria.ident.video.ui.fragment.FragmentWaitingForAgent;
import de.belviria.ident.video.ui.fragment.FragmentWaitingForAgentInjector;
import de.belviria.ident.video.ui.fragment.BaseVideoFragment;
import de.belviria.ident.video.ui.fragment.BaseVideoFragmentInjector;
import android.app.NotificationManager;
import android.content.Context;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import de.belviria.ident.chat.ChatCallbacks;
import de.belviria.ident.core.io.endpoint.modules.util.RemoteUrlUtil;
import de.belviria.ident.injection.queue.TaskStack;
import de.belviria.ident.video.service.ChatServiceGateway;
import de.belviria.ident.video.service.ServerChatHandler;
import de.belviria.ident.video.service.ServerChatHandlerMembersInjector;
import de.belviria.ident.video.service.VideochatService;
import de.belviria.ident.video.service.VideochatServiceMembersInjector;
import de.belviria.ident.video.service.server.NovomindRestImpl;
import de.belviria.ident.video.service.server.NovomindRestImplMembersInjector;
import de.belviria.ident.video.signing.SigningFragment;
import de.belviria.ident.video.signing.SigningFragmentMembersInjector;
import de.belviria.ident.video.state.ServerStateDispatcher;
import de.belviria.ident.video.textchat.ChatActivity;
import de.belviria.ident.video.textchat.ChatActivityMembersInjector;
import de.belviria.ident.video.ui.fragment.FragmentEnd;
import de.belviria.ident.video.ui.fragment.FragmentEndInjector;
import de.belviria.ident.video.ui.widget.UserProgressBar;
import de.belviria.ident.video.ui.widget.UserProgressBarMembersInjector;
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
import de.belviria.ident.logging.Logger;
import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.network.connectivity.NetworkMonitor;
import de.belviria.ident.scheduling.SchedulerProvider;
import de.belviria.ident.storage.MediaFileManager;
import de.belviria.ident.util.AndroidVersionChecker;
import de.belviria.ident.filecrypt.FileEncryptor;
import de.belviria.ident.foto.FotoidentActivity;
import de.belviria.ident.foto.FotoidentMembersInjector;
import de.belviria.ident.foto.groups.GroupsFragment;
import de.belviria.ident.foto.groups.GroupsFragment_MembersInjector;
import de.belviria.ident.foto.ui.fragment.FragmentUploadUI;
import de.belviria.ident.foto.ui.fragment.UploadUIMembersInjector;
import de.belviria.ident.foto.uploadstatus.FragmentUploadStatus;
import de.belviria.ident.foto.uploadstatus.FragmentUploadStatusInjector;
import de.belviria.ident.video.VideoChatSession;

import de.belviria.ident.core.mvp.MvpBaseActivity;
import de.belviria.ident.core.mvp.MvpBaseActivity_MembersInjector;
import de.belviria.ident.npa.NpaActivationActivity;
import de.belviria.ident.npa.NpaActivationActivityMembersInjector;
import de.belviria.ident.npa.NpaActivity;
import de.belviria.ident.npa.NpaActivityMembersInjector;
import de.belviria.ident.npa.ui.NpaErrorFragment;
import de.belviria.ident.npa.ui.NpaErrorFragment_MembersInjector;
import de.belviria.ident.npa.ui.NpaErrorPresenterImpl;
import de.belviria.ident.npa.ui.NpaErrorPresenterImpl_MembersInjector;
import de.belviria.ident.npa.ui.fragment.NpaInformationFragment;
import de.belviria.ident.npa.ui.fragment.NpaInformationFragmentInjector;
import de.belviria.ident.npa.ui.fragment.NpaPinChangeFragment;
import de.belviria.ident.npa.ui.fragment.NpaPinChangeFragment_MembersInjector;
import de.belviria.ident.npa.ui.fragment.NpaPinChangeSuccessFragment;
import de.belviria.ident.npa.ui.fragment.NpaPinChangeSuccessFragment_MembersInjector;
import de.belviria.ident.npa.ui.fragment.NpaPinInputFragment;
import de.belviria.ident.npa.ui.fragment.NpaPinInputFragment_MembersInjector;
import de.belviria.ident.npa.ui.fragment.NpaServerDataFragment;
import de.belviria.ident.npa.ui.fragment.NpaServerDataFragment_MembersInjector;
import de.belviria.ident.npa.ui.fragment.NpaSuccessFragment;
import de.belviria.ident.npa.ui.fragment.NpaSuccessFragment_MembersInjector;
import de.belviria.ident.npa.ui.fragment.NpaTransportPinInfoFragment;
import de.belviria.ident.npa.ui.fragment.NpaTransportPinInfoFragment_MembersInjector;
import de.belviria.ident.npa.ui.fragment.NpaWaitingForCardFragment;
import de.belviria.ident.npa.ui.fragment.NpaWaitingForCardFragment_MembersInjector;

import de.belviria.ident.basic.BasicIdentActivity;
import de.belviria.ident.basic.BasicIdentActivityInjector;
import de.belviria.ident.basic.branchfinder.BranchFinderFragment;
import de.belviria.ident.basic.branchfinder.BranchFinderFragment_MembersInjector;
import de.belviria.ident.basic.onboarding.BasicIdentOnboardingActivity;
import de.belviria.ident.basic.onboarding.BasicIdentOnboardingActivityMembersInjector;
import de.belviria.ident.core.processdescription.ProcessDescriptionFragment;
import de.belviria.ident.core.processdescription.ProcessDescriptionFragment_MembersInjector;
import de.belviria.ident.core.ui.activity.InformationActivity;
import de.belviria.ident.core.ui.activity.InformationActivity_MembersInjector;
import de.belviria.ident.core.ui.activity.QrCodeActivity;
import de.belviria.ident.core.ui.activity.QrCodeActivity_MembersInjector;
import de.belviria.ident.core.ui.fragment.FragmentInformation;
import de.belviria.ident.core.ui.fragment.FragmentInformationInjector;
import de.belviria.ident.core.welcome.ContactDataFragment;
import de.belviria.ident.core.welcome.ContactDataFragmentMembersInjector;
import de.belviria.ident.core.welcome.EnterCaseIdFragment;
import de.belviria.ident.core.welcome.EnterCaseIdFragmentMembersInjector;
import de.belviria.ident.core.welcome.WelcomeActivity;
import de.belviria.ident.core.welcome.WelcomeActivityMembersInjector;
import de.belviria.ident.video.ocr.OCRResultFragment;
import de.belviria.ident.video.ocr.OCRResultFragment_MembersInjector;
import de.belviria.ident.video.ocr.OCRUserSelfAssessmentFragment;
import de.belviria.ident.video.ocr.OCRUserSelfAssessmentFragment_MembersInjector;
import de.belviria.ident.video.videochataborted.VideochatAbortedFragment;
import de.belviria.ident.video.videochataborted.VideochatAbortedFragmentMembersInjector;

import de.belviria.ident.video.ui.fragment.FragmentMakeUpRoom;
import de.belviria.ident.video.ui.fragment.FragmentMakeUpRoomInjector;
/**
 * Holds the app-wide objects and hands them to the classes that ask with inject(this), through
 * the members injectors of their packages.
 */
public class IdentInjector {

    /**
     * Field initializers run before the constructor body, so these plain instances already exist
     * when the constructor passes them to the modules and gateways it builds.
     */
    private final ApiClientFactory apiClientFactory = new ApiClientFactory();
    private final SchedulerProvider schedulerProvider = new SchedulerProvider();
    private final Logger logger = new Logger();
    private final AndroidVersionChecker versionChecker = new AndroidVersionChecker();
    private final FileEncryptor fileEncryptor = new FileEncryptor();
    /**
     * Assigned in the constructor, because the reporter is built by ReportModule from the shared
     * factory, scheduler provider and logger.
     */
    private final EmmiReporter emmiReporter;
    /**
     * Built from the reporter, so the constructor must create the reporter first.
     */
    private final CaseInfoClient caseInfoClient;
    /**
     * Built from the App, and passed on to ChatServiceGateway as well as to the welcome and
     * process description screens.
     */
    private final NetworkMonitor networkMonitor;
    private final MediaFileManager mediaFileManager;
    /**
     * Shared by the NPA, OCR result and aborted call screens. FragmentEnd does not use it and gets
     * a new instance on each inject.
     */
    private final RemoteUrlUtil remoteUrlUtil = new RemoteUrlUtil();

    // the video call
    private final App app;
    /**
     * One dispatcher for the whole process. VideochatService and ServerChatHandler get it as the
     * state source, BaseVideoFragment as its video source, and getStateDispatcher returns it to
     * other screens, so they all see the same call state.
     */
    private final ServerStateDispatcher stateDispatcher = new ServerStateDispatcher();
    /**
     * The same TaskStack goes to ServerChatHandler as its chat sender and to ChatActivity as its
     * chat repository. This shared object is what links the two.
     */
    private final TaskStack chatMessages = new TaskStack();
    /**
     * LocalBroadcastManager.getInstance keeps one instance per process, so this field is the same
     * object that the Fotoident and upload overloads get when they call getInstance with their own
     * context.
     */
    private final LocalBroadcastManager broadcastManager;
    /**
     * Declared as the ChatCallbacks interface but always set to the ChatServiceGateway built in
     * the constructor. FragmentVideo, FragmentWaitingForAgent, FragmentEnterTAN, ChatActivity and
     * getChatCallbacks all share this one gateway.
     */
    private final ChatCallbacks chatCallbacks;

    /**
     * Package-private, so only code in this package can create it, such as
     * IdentComponent.Factory.create, which passes the App straight through.
     */
    IdentInjector(App app) {
        this.app = app;
        // Built from the App, so the broadcast manager is tied to the process and not to any
        // single screen.
        broadcastManager = LocalBroadcastManager.getInstance(app);
        // Must run before the next line, because caseInfoClient takes emmiReporter as an argument;
        // swapping the two lines would pass null.
        emmiReporter = new ReportModule().provideReporter(apiClientFactory, schedulerProvider, logger);
        // Uses the three eagerly built fields and the reporter from the previous line.
        caseInfoClient = new CaseInfoModule().provideCaseInfoClient(apiClientFactory, schedulerProvider, logger, emmiReporter);
        networkMonitor = new NetworkMonitor(app);
        mediaFileManager = new MediaFileManager(app);
        // Must come after the networkMonitor assignment, since the gateway gets the monitor as an
        // argument and would otherwise get null.
        chatCallbacks = new ChatServiceGateway(app, networkMonitor, apiClientFactory, schedulerProvider);
    }

    /**
     * Returns the single client built in the constructor, the same one injected into the NPA,
     * upload status, OCR result, aborted call and welcome screens.
     */
    public CaseInfoClient getCaseInfoClient() {
        return caseInfoClient;
    }

    /**
     * Does not cache the session; it asks VideoChatSession.getInstance() at each inject, so each
     * activity gets whatever that call returns at that moment.
     */
    public void inject(BaseActivity activity) {
        BaseActivity_MembersInjector.injectVideoComponent(activity, VideoChatSession.getInstance());
    }

    /**
     * The Firebase instance ID service only gets the scheduler provider and the API factory, which
     * it receives as its REST API.
     */
    public void inject(InstanceIDFirebaseService service) {
        InstanceIDFirebaseService_MembersInjector.injectSchedulerProvider(service, schedulerProvider);
        InstanceIDFirebaseService_MembersInjector.injectRestApi(service, apiClientFactory);
    }

    /**
     * Base of the permission screens. It gets the version checker, logger and reporter that the
     * other screens also receive.
     */
    public void inject(BasePermissionFragment fragment) {
        BasePermissionFragment_MembersInjector.injectVersionProvider(fragment, versionChecker);
        BasePermissionFragment_MembersInjector.injectLogProvider(fragment, logger);
        BasePermissionFragment_MembersInjector.injectReporter(fragment, emmiReporter);
    }

    public void inject(FeedbackActivity activity) {
        // Unlike the other overloads, this builds an injector from three suppliers and then calls
        // injectMembers. Each lambda returns the shared field, so the activity gets the same
        // instances as everyone else.
        FeedbackActivity_MembersInjector.create(() -> apiClientFactory, () -> schedulerProvider, () -> logger).injectMembers(activity);
    }

    /**
     * The API factory goes to the REST API member, and the scheduler provider to the scheduler
     * member, whose names start with m.
     */
    public void inject(FeedbackFragment fragment) {
        FeedbackFragment_MembersInjector.injectMRestApi(fragment, apiClientFactory);
        FeedbackFragment_MembersInjector.injectMSchedulerProvider(fragment, schedulerProvider);
        FeedbackFragment_MembersInjector.injectEmmiReporter(fragment, emmiReporter);
    }

    /**
     * OCR capture gets the media file manager, the schedulers, the API factory and the reporter.
     */
    public void inject(OCRFragment fragment) {
        OCRFragment_MembersInjector.injectMediaFileManager(fragment, mediaFileManager);
        OCRFragment_MembersInjector.injectSchedulerProvider(fragment, schedulerProvider);
        OCRFragment_MembersInjector.injectApiClientFactory(fragment, apiClientFactory);
        OCRFragment_MembersInjector.injectReporter(fragment, emmiReporter);
    }

    /**
     * Handles the three dependencies of the call service, two of which are not shared fields.
     */
    public void inject(VideochatService service) {
        // The system NotificationManager is looked up from the App on every inject, not kept in a
        // field.
        VideochatServiceMembersInjector.injectNotificationManager(service,
                (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // The service shares the dispatcher with ServerChatHandler and the video fragments, so
        // state it posts reaches them.
        VideochatServiceMembersInjector.injectStateDispatcher(service, stateDispatcher);
        // each call has its own chat client
        VideochatServiceMembersInjector.injectChatServer(service, new NovomindRestImpl(app));
    }

    /**
     * Fills a NovomindRestImpl, including the one built in inject(VideochatService), once that
     * object passes itself here. It uses the shared factory, schedulers and reporter.
     */
    public void inject(NovomindRestImpl chatServer) {
        NovomindRestImplMembersInjector.injectRestApi(chatServer, apiClientFactory);
        NovomindRestImplMembersInjector.injectSchedulerProvider(chatServer, schedulerProvider);
        NovomindRestImplMembersInjector.injectEmmiReporter(chatServer, emmiReporter);
    }

    /**
     * The handler gets both the shared state dispatcher and the shared TaskStack, so chat messages
     * it sends land in the stack that ChatActivity reads from.
     */
    public void inject(ServerChatHandler handler) {
        ServerChatHandlerMembersInjector.injectVideoState(handler, stateDispatcher);
        ServerChatHandlerMembersInjector.injectBroadcaster(handler, broadcastManager);
        ServerChatHandlerMembersInjector.injectChatSender(handler, chatMessages);
        ServerChatHandlerMembersInjector.injectSchedulers(handler, schedulerProvider);
        ServerChatHandlerMembersInjector.injectReporter(handler, emmiReporter);
    }





    /**
     * The end screen gets the session from VideoChatSession.getInstance() at inject time, like
     * BaseActivity.
     */
    public void inject(FragmentEnd fragment) {
        FragmentEndInjector.injectSchedulerProvider(fragment, schedulerProvider);
        FragmentEndInjector.injectVideoidentSession(fragment, VideoChatSession.getInstance());
        FragmentEndInjector.injectApiClientFactory(fragment, apiClientFactory);
        // A new RemoteUrlUtil is made on each inject; the shared remoteUrlUtil field is not used
        // here.
        FragmentEndInjector.injectUrlHelper(fragment, new RemoteUrlUtil());
        FragmentEndInjector.injectEmmiReporter(fragment, emmiReporter);
    }

    /**
     * The signing screen only needs the API factory, which it receives as its URL service.
     */
    public void inject(SigningFragment fragment) {
        SigningFragmentMembersInjector.injectUrlService(fragment, apiClientFactory);
    }

    /**
     * The text chat screen gets the same TaskStack, gateway and broadcast manager as the video
     * call side, so both show and send the same messages.
     */
    public void inject(ChatActivity activity) {
        // Like the call service, this looks up the NotificationManager from the App each time.
        ChatActivityMembersInjector.injectNotificationManager(activity,
                (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        ChatActivityMembersInjector.injectChatRepository(activity, chatMessages);
        ChatActivityMembersInjector.injectChatCallbacks(activity, chatCallbacks);
        ChatActivityMembersInjector.injectBroadcastManager(activity, broadcastManager);
        ChatActivityMembersInjector.injectEmmiReporter(activity, emmiReporter);
    }

    /**
     * The progress bar view only needs the shared broadcast manager.
     */
    public void inject(UserProgressBar progressBar) {
        UserProgressBarMembersInjector.injectBroadcastManager(progressBar, broadcastManager);
    }

    /** The video call's state messages, for the screens that register with it. */
    public ServerStateDispatcher getStateDispatcher() {
        // Returns the same instance that inject(VideochatService), inject(ServerChatHandler) and
        // inject(BaseVideoFragment) hand out.
        return stateDispatcher;
    }

    /**
     * Returns the broadcast manager built from the App in the constructor.
     */
    public LocalBroadcastManager getBroadcastManager() {
        return broadcastManager;
    }

    /**
     * Sets the three base fields of any MvpBaseActivity. Each MVP activity overload calls this
     * first and then adds its own members.
     */
    private void injectMvpBase(MvpBaseActivity activity) {
        MvpBaseActivity_MembersInjector.injectMRestApi(activity, apiClientFactory);
        MvpBaseActivity_MembersInjector.injectMSchedulerProvider(activity, schedulerProvider);
        MvpBaseActivity_MembersInjector.injectMLogProvider(activity, logger);
    }

    /**
     * NPA activity: base fields plus the reporter.
     */
    public void inject(NpaActivity activity) {
        injectMvpBase(activity);
        NpaActivityMembersInjector.injectEmmiReporter(activity, emmiReporter);
    }

    /**
     * Besides the base fields, gets the API factory again through its own injector, plus the case
     * info client as its case service.
     */
    public void inject(NpaActivationActivity activity) {
        injectMvpBase(activity);
        NpaActivationActivityMembersInjector.injectApiClientFactory(activity, apiClientFactory);
        NpaActivationActivityMembersInjector.injectCaseService(activity, caseInfoClient);
        NpaActivationActivityMembersInjector.injectReporter(activity, emmiReporter);
    }

    /**
     * The error screen gets the shared remoteUrlUtil, not a new one.
     */
    public void inject(NpaErrorFragment fragment) {
        NpaErrorFragment_MembersInjector.injectMediaFileManager(fragment, mediaFileManager);
        NpaErrorFragment_MembersInjector.injectRemoteUrlUtil(fragment, remoteUrlUtil);
        NpaErrorFragment_MembersInjector.injectEmmiReporter(fragment, emmiReporter);
    }

    /**
     * A presenter, not a view, that is injected here; it gets the case client as its case service,
     * plus the reporter.
     */
    public void inject(NpaErrorPresenterImpl presenter) {
        NpaErrorPresenterImpl_MembersInjector.injectCaseService(presenter, caseInfoClient);
        NpaErrorPresenterImpl_MembersInjector.injectEmmiReporter(presenter, emmiReporter);
    }

    public void inject(NpaInformationFragment fragment) {
        NpaInformationFragmentInjector.injectEmmiReporter(fragment, emmiReporter);
    }

    public void inject(NpaPinChangeFragment fragment) {
        NpaPinChangeFragment_MembersInjector.injectReporter(fragment, emmiReporter);
    }

    /**
     * The only NPA fragment that gets the case info client.
     */
    public void inject(NpaPinChangeSuccessFragment fragment) {
        NpaPinChangeSuccessFragment_MembersInjector.injectCaseInfoClient(fragment, caseInfoClient);
    }

    public void inject(NpaPinInputFragment fragment) {
        NpaPinInputFragment_MembersInjector.injectEmmiReporter(fragment, emmiReporter);
    }

    public void inject(NpaServerDataFragment fragment) {
        NpaServerDataFragment_MembersInjector.injectEmmiReporter(fragment, emmiReporter);
    }

    /**
     * Gets the shared remoteUrlUtil and the reporter.
     */
    public void inject(NpaSuccessFragment fragment) {
        NpaSuccessFragment_MembersInjector.injectRemoteUrlUtil(fragment, remoteUrlUtil);
        NpaSuccessFragment_MembersInjector.injectEmmiReporter(fragment, emmiReporter);
    }

    public void inject(NpaTransportPinInfoFragment fragment) {
        NpaTransportPinInfoFragment_MembersInjector.injectEmmiReporter(fragment, emmiReporter);
    }

    public void inject(NpaWaitingForCardFragment fragment) {
        NpaWaitingForCardFragment_MembersInjector.injectEmmiReporter(fragment, emmiReporter);
    }

    /**
     * Sets the same three base fields as injectMvpBase, but inline, then adds the photo ident
     * members.
     */
    public void inject(FotoidentActivity activity) {
        MvpBaseActivity_MembersInjector.injectMRestApi(activity, apiClientFactory);
        MvpBaseActivity_MembersInjector.injectMSchedulerProvider(activity, schedulerProvider);
        MvpBaseActivity_MembersInjector.injectMLogProvider(activity, logger);
        FotoidentMembersInjector.injectMediaFileManager(activity, mediaFileManager);
        FotoidentMembersInjector.injectVersionChecker(activity, versionChecker);
        FotoidentMembersInjector.injectFileEncryptor(activity, fileEncryptor);
        FotoidentMembersInjector.injectEmmiReporter(activity, emmiReporter);
        // Passes the activity as context, but getInstance uses one instance per process, so this
        // is the same broadcast manager the other screens get.
        FotoidentMembersInjector.injectBroadcastManager(activity, LocalBroadcastManager.getInstance(activity));
    }

    /**
     * The groups screen gets the media file manager as its repository.
     */
    public void inject(GroupsFragment fragment) {
        GroupsFragment_MembersInjector.injectRepository(fragment, mediaFileManager);
    }

    public void inject(FragmentUploadUI fragment) {
        // requireContext throws IllegalStateException when the fragment is not attached, so this
        // overload may only be called once the fragment has a context.
        UploadUIMembersInjector.injectBroadcastManager(fragment, LocalBroadcastManager.getInstance(fragment.requireContext()));
        UploadUIMembersInjector.injectFileHelper(fragment, mediaFileManager);
        UploadUIMembersInjector.injectReporter(fragment, emmiReporter);
    }

    public void inject(FragmentUploadStatus fragment) {
        FragmentUploadStatusInjector.injectServiceProvider(fragment, apiClientFactory);
        FragmentUploadStatusInjector.injectSchedulerProvider(fragment, schedulerProvider);
        // The case info client is passed as the navigator here, and again in the OCR result and
        // aborted call overloads.
        FragmentUploadStatusInjector.injectNavigator(fragment, caseInfoClient);
        FragmentUploadStatusInjector.injectLogger(fragment, logger);
    }

    /**
     * The welcome activity is the only activity that gets the network monitor.
     */
    public void inject(WelcomeActivity activity) {
        WelcomeActivityMembersInjector.injectReporter(activity, emmiReporter);
        WelcomeActivityMembersInjector.injectSchedulerProvider(activity, schedulerProvider);
        WelcomeActivityMembersInjector.injectApiClientFactory(activity, apiClientFactory);
        WelcomeActivityMembersInjector.injectLogger(activity, logger);
        WelcomeActivityMembersInjector.injectNetworkMonitor(activity, networkMonitor);
    }

    /**
     * The same media file manager is injected twice, once as the app media file manager and once
     * as the media file manager.
     */
    public void inject(EnterCaseIdFragment fragment) {
        EnterCaseIdFragmentMembersInjector.injectApiClientFactory(fragment, apiClientFactory);
        EnterCaseIdFragmentMembersInjector.injectAppMediaFileManager(fragment, mediaFileManager);
        EnterCaseIdFragmentMembersInjector.injectSchedulerProvider(fragment, schedulerProvider);
        EnterCaseIdFragmentMembersInjector.injectCaseInfoClient(fragment, caseInfoClient);
        EnterCaseIdFragmentMembersInjector.injectLogger(fragment, logger);
        EnterCaseIdFragmentMembersInjector.injectMediaFileManager(fragment, mediaFileManager);
        EnterCaseIdFragmentMembersInjector.injectReporter(fragment, emmiReporter);
    }

    /**
     * Contact data gets the same six objects as case id entry, without the duplicate media file
     * manager.
     */
    public void inject(ContactDataFragment fragment) {
        ContactDataFragmentMembersInjector.injectReporter(fragment, emmiReporter);
        ContactDataFragmentMembersInjector.injectSchedulerProvider(fragment, schedulerProvider);
        ContactDataFragmentMembersInjector.injectApiClientFactory(fragment, apiClientFactory);
        ContactDataFragmentMembersInjector.injectCaseInfoClient(fragment, caseInfoClient);
        ContactDataFragmentMembersInjector.injectMediaFileManager(fragment, mediaFileManager);
        ContactDataFragmentMembersInjector.injectLogger(fragment, logger);
    }

    public void inject(QrCodeActivity activity) {
        QrCodeActivity_MembersInjector.injectEmmiReporter(activity, emmiReporter);
    }

    public void inject(InformationActivity activity) {
        InformationActivity_MembersInjector.injectEmmiReporter(activity, emmiReporter);
    }

    /**
     * The information fragment only needs the API factory and the schedulers to load its content.
     */
    public void inject(FragmentInformation fragment) {
        FragmentInformationInjector.injectApiClientFactory(fragment, apiClientFactory);
        FragmentInformationInjector.injectSchedulerProvider(fragment, schedulerProvider);
    }

    /**
     * The process description screen gets the network monitor too, besides the usual factory,
     * schedulers, logger and reporter.
     */
    public void inject(ProcessDescriptionFragment fragment) {
        ProcessDescriptionFragment_MembersInjector.injectApiClientFactory(fragment, apiClientFactory);
        ProcessDescriptionFragment_MembersInjector.injectSchedulerProvider(fragment, schedulerProvider);
        ProcessDescriptionFragment_MembersInjector.injectLogger(fragment, logger);
        ProcessDescriptionFragment_MembersInjector.injectReporter(fragment, emmiReporter);
        ProcessDescriptionFragment_MembersInjector.injectNetworkMonitor(fragment, networkMonitor);
    }

    /**
     * Base fields through injectMvpBase, then logger, factory and schedulers again through the
     * onboarding injector, next to the version checker and reporter.
     */
    public void inject(BasicIdentOnboardingActivity activity) {
        injectMvpBase(activity);
        BasicIdentOnboardingActivityMembersInjector.injectVersionChecker(activity, versionChecker);
        BasicIdentOnboardingActivityMembersInjector.injectLogger(activity, logger);
        BasicIdentOnboardingActivityMembersInjector.injectReporter(activity, emmiReporter);
        BasicIdentOnboardingActivityMembersInjector.injectApiProvider(activity, apiClientFactory);
        BasicIdentOnboardingActivityMembersInjector.injectSchedulerProvider(activity, schedulerProvider);
    }

    /**
     * The basic ident activity gets the case client, files, version checker, API factory and
     * reporter on top of the base fields.
     */
    public void inject(BasicIdentActivity activity) {
        injectMvpBase(activity);
        BasicIdentActivityInjector.injectMediaFileManager(activity, mediaFileManager);
        BasicIdentActivityInjector.injectCaseInfoClient(activity, caseInfoClient);
        BasicIdentActivityInjector.injectVersionChecker(activity, versionChecker);
        BasicIdentActivityInjector.injectApiClientFactory(activity, apiClientFactory);
        BasicIdentActivityInjector.injectEmmiReporter(activity, emmiReporter);
    }

    /**
     * The branch finder fragment only gets the reporter from this graph.
     */
    public void inject(BranchFinderFragment fragment) {
        BranchFinderFragment_MembersInjector.injectReporter(fragment, emmiReporter);
    }

    /**
     * OCR result gets the schedulers, the shared URL helper, the case client as navigator and the
     * reporter.
     */
    public void inject(OCRResultFragment fragment) {
        OCRResultFragment_MembersInjector.injectSchedulers(fragment, schedulerProvider);
        OCRResultFragment_MembersInjector.injectRemoteUrlUtil(fragment, remoteUrlUtil);
        OCRResultFragment_MembersInjector.injectNavigator(fragment, caseInfoClient);
        OCRResultFragment_MembersInjector.injectReporter(fragment, emmiReporter);
    }
    /**
     * Self-assessment uploads through the API factory and reads files through the media file
     * manager.
     */
    public void inject(OCRUserSelfAssessmentFragment fragment) {
        OCRUserSelfAssessmentFragment_MembersInjector.injectApiClientFactory(fragment, apiClientFactory);
        OCRUserSelfAssessmentFragment_MembersInjector.injectSchedulerProvider(fragment, schedulerProvider);
        OCRUserSelfAssessmentFragment_MembersInjector.injectMediaFileManager(fragment, mediaFileManager);
        OCRUserSelfAssessmentFragment_MembersInjector.injectReporter(fragment, emmiReporter);
    }
    /**
     * The aborted call screen gets six members, among them the case client as its navigator.
     */
    public void inject(VideochatAbortedFragment fragment) {
        VideochatAbortedFragmentMembersInjector.injectRemoteUrlUtil(fragment, remoteUrlUtil);
        VideochatAbortedFragmentMembersInjector.injectApiClientFactory(fragment, apiClientFactory);
        VideochatAbortedFragmentMembersInjector.injectSchedulerProvider(fragment, schedulerProvider);
        VideochatAbortedFragmentMembersInjector.injectLogger(fragment, logger);
        VideochatAbortedFragmentMembersInjector.injectReporter(fragment, emmiReporter);
        VideochatAbortedFragmentMembersInjector.injectNavigator(fragment, caseInfoClient);
    }

    /**
     * The make-up room gets the API factory as its service provider.
     */
    public void inject(FragmentMakeUpRoom fragment) {
        FragmentMakeUpRoomInjector.injectServiceProvider(fragment, apiClientFactory);
        FragmentMakeUpRoomInjector.injectSchedulerProvider(fragment, schedulerProvider);
        FragmentMakeUpRoomInjector.injectEmmiReporter(fragment, emmiReporter);
    }

    /**
     * The shared dispatcher is injected as the video source, so these fragments read the same
     * state that VideochatService and ServerChatHandler work with.
     */
    public void inject(BaseVideoFragment fragment) {
        BaseVideoFragmentInjector.injectLocalBroadcastManager(fragment, broadcastManager);
        BaseVideoFragmentInjector.injectVideoSource(fragment, stateDispatcher);
    }

    /** What the video call's screens ask of the chat. */
    public ChatCallbacks getChatCallbacks() {
        // Returns the one ChatServiceGateway, for callers that cannot be injected.
        return chatCallbacks;
    }

    /**
     * The broadcast manager goes to the member its injector calls injectLocalBroadcastManager2;
     * this is the same shared instance.
     */
    public void inject(FragmentVideo fragment) {
        FragmentVideoInjector.injectChatCallbacks(fragment, chatCallbacks);
        FragmentVideoInjector.injectLocalBroadcastManager2(fragment, broadcastManager);
        FragmentVideoInjector.injectLogger(fragment, logger);
        FragmentVideoInjector.injectMediaFileManager(fragment, mediaFileManager);
        FragmentVideoInjector.injectReporter(fragment, emmiReporter);
    }

    /**
     * The waiting screen shares the chat gateway, for example to pass waiting time updates and the
     * connected signal through ChatCallbacks.
     */
    public void inject(FragmentWaitingForAgent fragment) {
        FragmentWaitingForAgentInjector.injectApiClientFactory(fragment, apiClientFactory);
        FragmentWaitingForAgentInjector.injectSchedulerProvider(fragment, schedulerProvider);
        FragmentWaitingForAgentInjector.injectChatCallbacks(fragment, chatCallbacks);
        FragmentWaitingForAgentInjector.injectReporter(fragment, emmiReporter);
    }

    /**
     * Passport and user data checks only get the reporter.
     */
    public void inject(FragmentPassport fragment) {
        FragmentPassportInjector.injectReporter(fragment, emmiReporter);
    }

    public void inject(FragmentVerifyUserData fragment) {
        FragmentVerifyUserDataInjector.injectReporter(fragment, emmiReporter);
    }

    /**
     * TAN entry gets the shared gateway, whose onMessage sends the TAN the user entered.
     */
    public void inject(FragmentEnterTAN fragment) {
        FragmentEnterTanInjector.injectChatCallbacks(fragment, chatCallbacks);
        FragmentEnterTanInjector.injectBroadcastSource(fragment, broadcastManager);
        FragmentEnterTanInjector.injectEmmiReporter(fragment, emmiReporter);
    }

    /**
     * The goodbye screen only needs the reporter.
     */
    public void inject(FragmentGoodbye fragment) {
        FragmentGoodbyeInjector.injectReporter(fragment, emmiReporter);
    }
}
