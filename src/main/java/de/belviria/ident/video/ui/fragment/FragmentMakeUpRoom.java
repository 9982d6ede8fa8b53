/*
 * A fragment that shows the consent text with tappable legal phrases, a language picker and a
 * Start Call button, and leads the user from there into the call. Each resume fetches service
 * center info, which fills the language list and may show a closed or no-agent notice. Pressing
 * Start Call disables the button, sets startCallPending and reloads the app config. A successful
 * config load fetches service info again, and this time the pending flag lets handleServiceInfo
 * either run a network speed test in a dialog or go straight to requesting a chat launch id. Test
 * results are rated against the config thresholds, stored in PreferenceStore and reported as
 * makeup room attempt data, and every request shares one CompositeSubscription that is cleared in
 * onPause.
 */
package de.belviria.ident.video.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.norvivel.networkconnectioncheck.NetworkConnectionCalculator;
import com.norvivel.networkconnectioncheck.data.NetworkConnectionSpeed;
import com.norvivel.networkconnectioncheck.listener.NetworkConnectionSpeedResultListener;

import de.peldelia.postident.R;
import de.belviria.ident.App;
import de.belviria.ident.listeners.MessageListener;
import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.network.client.NetworkErrors;
import de.belviria.ident.scheduling.SchedulerProvider;
import de.belviria.ident.util.Preconditions;
import de.belviria.ident.util.PreferenceStore;
import de.belviria.ident.core.customtabs.CustomTabsManager;
import de.belviria.ident.core.customtabs.WebviewFallback;
import de.belviria.ident.core.io.endpoint.AppConfigBean;
import de.belviria.ident.core.io.endpoint.LanguageInfo;
import de.belviria.ident.core.io.endpoint.ServiceInfo;
import de.belviria.ident.core.io.endpoint.modules.makeupRoom.MakeupRoomModule;
import de.belviria.ident.core.io.rest.PostidentEmmiService;
import de.belviria.ident.core.reporting.EmmiReporter;
import de.belviria.ident.core.reporting.data.EmmiReport;
import de.belviria.ident.core.reporting.data.EventStatus;
import de.belviria.ident.core.reporting.data.LogEvent;
import de.belviria.ident.core.reporting.data.LogLevel;
import de.belviria.ident.core.service.beans.MakeupRoomData;
import de.belviria.ident.core.ui.FragmentTransactions;
import de.belviria.ident.video.VideoChatSession;
import de.belviria.ident.video.VideoidentActivity;
import de.belviria.ident.video.data.ChatLaunchIdResponse;
import de.belviria.ident.video.data.VideoidentResponse;
import de.belviria.ident.video.helpers.UiUtils;
import de.belviria.ident.video.helpers.text.LinkSpan;
import de.belviria.ident.video.util.LanguageResolver;
import de.belviria.ident.video.service.server.WorkflowState;
import de.belviria.ident.video.state.VideoQuality;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Subscriber;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * This fragment provides the UI for the MakeUpRoom. This produces a legal info message.
 * It provides the language selection. It shows some decoration text and a "Start Call" button.
 * <p>
 * If valid data and received. And the "Start Call" button is pressed, it will launch the chat id call
 * and eventually switch to the waiting for Agent fragment.
 */
public class FragmentMakeUpRoom extends BaseVideoFragment
        implements MessageListener,
        NetworkConnectionSpeedResultListener,
        View.OnClickListener,
        LinkSpan.LinkClickListener,
        CustomTabsManager.CustomTabsListener
{

    /**
     * Extras key
     */
    private static final String BEAN_KEY = FragmentMakeUpRoom.class.getSimpleName() + ".BEAN";

    /**
     * The bound views are assigned by the binding class in onCreateView and set back to null in
     * onDestroyView, so they hold nothing outside that window.
     */
    @BindView(R.id.language_text)
    protected TextView mLanguageText;

    @BindView(R.id.textview_consent_declaration)
    protected TextView mLegalText;

    @BindView(R.id.button_start_call)
    protected Button mStartCallButton;

    /**
     * The injected fields stay null until the App component injects them in onCreate.
     */
    @Inject
    protected ApiClientFactory serviceProvider;

    @Inject
    protected SchedulerProvider schedulerProvider;

    @Inject
    protected EmmiReporter emmiReporter;

    /**
     * The current chat language code starts as "de", is replaced by each onMessage call, and is
     * passed to selectLanguage as the current choice.
     */
    private String languageCode = "de";

    /**
     * Stays null until loadAppConfig succeeds; handleServiceInfo, the speed classification and
     * saveWebSocketPreference read it.
     */
    private AppConfigBean appConfig;

    private VideoidentResponse videoidentResponse;
    private CompositeSubscription subscriptions;
    /**
     * True between disableStartCallButton and enableStartCallButton, it tells handleServiceInfo
     * that a service info result answers a Start Call press rather than a plain refresh from
     * onResume.
     */
    private boolean startCallPending;

    private Unbinder unbinder;

    private MakeupRoomModule makeupRoomModule;

    /**
     * Created in startNetworkTest, and stopped on the dialog's cancel button and in onDestroy.
     */
    private NetworkConnectionCalculator connectionCalculator;

    /**
     * This dialog and the views below are assigned in showSpeedTestDialog and replaced each time a
     * test dialog opens; the show*NetworkState methods write to them.
     */
    private Dialog speedTestDialog;
    private TextView messageText;
    private ProgressBar progressBar;
    private Button okButton;
    private Button cancelButton;
    private ImageView qualityImage;
    private PostidentEmmiService emmiService;
    private CustomTabsManager customTabsHelper;
    /**
     * Replaced by each service info result; while it is empty, the language button does nothing.
     */
    private ArrayList<LanguageInfo> languages = new ArrayList<>();

    /**
     * Handles errors of the service center request: network errors get their own dialog,
     * any other error is shown as "no agent available".
     */
    private final Action1<Throwable> errorHandler = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            if (NetworkErrors.isNetworkError(throwable)) {
                UiUtils.showNetworkErrorDialog((Context) getActivity());
            } else {
                showNoAgentDialog();
            }
            // Whatever the error, the test dialog is closed and the button is re-enabled, which
            // also resets startCallPending so the user can press Start Call again.
            dismissSpeedTestDialog();
            enableStartCallButton();
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registering makes the activity's language choice arrive in onMessage; onDestroy removes
        // the listener again.
        if (context instanceof VideoidentActivity) {
            ((VideoidentActivity) context).addListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the speed test dialog's two buttons are wired to this listener, in
        // showSpeedTestDialog, so any other id throws.
        switch (v.getId()) {
            case R.id.cancel_button:
                // The calculator is null when the test never got started, for example when the
                // config thresholds were invalid.
                if (connectionCalculator != null) {
                    connectionCalculator.stop();
                }
                dismissSpeedTestDialog();
                break;

            case R.id.ok_button:
                // The ok button is made visible only by showSufficientNetworkState, so this path
                // proceeds at medium quality after the user confirms.
                dismissAndProceed();
                break;

            default:
                throw new IllegalArgumentException("Unknown view id for onClick event " + v.getId());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle extras = getArguments();

        // Must exist before sendInitialAttemptData below adds its request to it.
        subscriptions = new CompositeSubscription();
        videoidentResponse = getResponseArgument(extras);
        // The response only gets into the arguments through newInstance, so without it the
        // fragment fails at once.
        if (videoidentResponse == null) {
            throw new IllegalArgumentException("Did you create the Fragment thru the newInstance Method ?");
        }

        makeupRoomModule = videoidentResponse.getModules().getMakeupRoom();

        customTabsHelper = new CustomTabsManager();
        customTabsHelper.setListener(this);

        VideoChatSession.getInstance().setState(WorkflowState.MAKEUP_ROOM);

        // Injection has to come before serviceProvider is used on the next line.
        App.getInstance().getComponent().inject(this);
        // rest client
        emmiService = serviceProvider.createPostidentService();

        // The first attempt report carries only the start timestamp and the language "de".
        sendInitialAttemptData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_makeup_room, container, false);

        // Binding must come first, because setupLegalText and updateLanguageText write to the
        // bound views.
        unbinder = ButterKnife.bind(this, rootView);

        UiUtils.hideKeyboard(getActivity(), rootView);

        setupLegalText();
        // At this point the language list is usually still empty, so the name is resolved without
        // service data until onMessage or a later call updates it.
        updateLanguageText(languageCode);

        return rootView;
    }

    @Override
    public void onDestroy()
    {
        // Both activity calls here cast getActivity() to VideoidentActivity.
        if(getActivity() != null) {
            ((VideoidentActivity) getActivity()).removeListener(this);
        }

        // Any running measurement is stopped and its dialog closed before the fragment goes away.
        if (connectionCalculator != null) {
            connectionCalculator.stop();
        }
        dismissSpeedTestDialog();
        // Gives back the audio focus that onStartCallClicked requested.
        if(getActivity() != null) {
            ((VideoidentActivity) getActivity()).abandonAudioFocus();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Nulls the bound view fields and removes their click listeners, so the bound views are
        // not used after this point.
        unbinder.unbind();
        super.onDestroyView();
    }

    @OnClick(R.id.language_container)
    public void onLanguageButtonClicked() {
        // The list stays empty until the first service info result arrives.
        if (!languages.isEmpty()) {
            ((VideoidentActivity) getActivity()).selectLanguage(languages, languageCode);
        }
    }

    @Override
    public void onPause()
    {
        // clear() unsubscribes every pending request but keeps the container usable for new adds.
        // If this happens in the middle of a start, startCallPending stays true, so the service
        // info reload from onResume can go on with the call flow.
        if ( subscriptions.hasSubscriptions() )
        {
            subscriptions.clear();
        }

        super.onPause();
    }

    @Override
    public void onReceiveConnectionSpeedResult(NetworkConnectionSpeed connectionSpeed) {
        // The measured values are stored before they are rated, so they are kept even when the
        // config thresholds turn out to be invalid.
        int latency = connectionSpeed.getLatency();
        int pocketLoss = connectionSpeed.getPacketLoss();
        int jitter = connectionSpeed.getJitter();

        PreferenceStore.putInt("PREF_NETWORK_TEST_LATENCY", latency);
        PreferenceStore.putInt("PREF_NETWORK_TEST_PACKET_LOSS", pocketLoss);
        PreferenceStore.putInt("PREF_NETWORK_TEST_JITTER", jitter);

        // With invalid thresholds the result is shown as poor, without storing a quality or
        // sending a report.
        if (!appConfig.isConnectionQualityValid()) {
            showPoorNetworkState();
            return;
        }

        // The poor check, which uses the high thresholds, runs before the fair check, which uses
        // the medium ones. For example, with a latency high of 300 and a medium of 150 and the
        // other metrics low, a latency of 200 is rated MEDIUM and a latency of 350 is rated LOW.
        if (isConnectionPoor(latency, pocketLoss, jitter)) {
            PreferenceStore.putString("PREF_NETWORK_QUALITY", VideoQuality.LOW.name());
            sendNetworkAttempt(latency, pocketLoss, jitter, "poor");
            showPoorNetworkState();
        } else if (isConnectionFair(latency, pocketLoss, jitter)) {
            PreferenceStore.putString("PREF_NETWORK_QUALITY", VideoQuality.MEDIUM.name());
            sendNetworkAttempt(latency, pocketLoss, jitter, "appropriate");
            showSufficientNetworkState();
        } else {
            PreferenceStore.putString("PREF_NETWORK_QUALITY", VideoQuality.HIGH.name());
            sendNetworkAttempt(latency, pocketLoss, jitter, "good");
            // A good connection goes on to the waiting room with no confirmation from the user.
            dismissAndProceed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume; with no start pending, the result only refreshes the languages or
        // shows the closed or no-agent notice.
        loadServiceCenterInfo();
    }

    /**
     * Callback to handle the Start Call button.
     * The functionality depends on the fact, if the callcenter test should be executed.
     * This depends on the appConfig being received.
     */
    @OnClick(R.id.button_start_call)
    public void onStartCallClicked() {
        // Ignores a click while a start is already in progress.
        if (!mStartCallButton.isEnabled()) {
            // if button is disabled, do not process click
            return;
        }
        emmiReporter.send(new EmmiReport(LogEvent.VC_CONFIRM_CHAT));
        disableStartCallButton();
        // The config is fetched fresh on each press, and its success continues into
        // loadServiceCenterInfo.
        loadAppConfig();
        if (getActivity() != null) {
            ((VideoidentActivity) getActivity()).requestAudioFocus();
        }
    }

    private boolean isConnectionPoor(int latency, int pocketLoss, int jitter) {
        // Returns poor when any single metric is above its high threshold; callers check
        // isConnectionQualityValid first, since these getters are chained without null checks.
        return latency > appConfig.getConnectionQuality().getLatency().getHigh()
                || pocketLoss > appConfig.getConnectionQuality().getPacketLoss().getHigh()
                || jitter > appConfig.getConnectionQuality().getJitter().getHigh();
    }

    /**
     * Factory Method to Create an instance of this Fragment.
     *
     * @param bean VideoidentResponse
     * @return new FragmentMakeUpRoom
     */
    public static FragmentMakeUpRoom newInstance(VideoidentResponse bean)
    {
        // A null bean is rejected here, before the fragment is created.
        Preconditions.checkNotNull(bean, "bean");

        Bundle args = new Bundle();
        putResponseArgument(bean, args);

        FragmentMakeUpRoom fragment = new FragmentMakeUpRoom();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onMessage(String message) {
        // The message is the language code chosen through the activity's selectLanguage.
        languageCode = message;

        updateLanguageText(message);
        sendLanguageAttempt(message);
    }

    private static void putResponseArgument(VideoidentResponse bean, Bundle extras) {
        // getResponseArgument reads the response back from the same key in onCreate.
        extras.putParcelable(BEAN_KEY, bean);
    }

    private void openDataPrivacy() {
        String dataPrivacyTarget = videoidentResponse.getModules().getProcessDescription()
                .getLegalInfo().getDataPrivacy().getTarget();

        // An empty privacy target is skipped, so nothing is passed to mayLaunchUrl.
        if (!TextUtils.isEmpty(dataPrivacyTarget)) {
            customTabsHelper.mayLaunchUrl(Uri.parse(dataPrivacyTarget), null, null);
        }
    }

    @Override
    public void onConnected() {
        // Called through the CustomTabsManager listener registered in onCreate.
        openDataPrivacy();
    }

    @Override
    public void onDisconnected() {
        // do nothing
    }

    @Override
    public boolean shouldShowOptionsMenu() {
        return false;
    }

    // terms and conditions
    @Override
    public void onLinkClicked(Uri uri) {
        // These links come from the LinkSpan that setupLegalText puts on the legal terms phrase.
        openCustomTab(uri);
    }

    private void openCustomTab(Uri url) {
        CustomTabsIntent.Builder intentBuilder = UiUtils.createTabBuilder(getContext());

        CustomTabsManager.launchUrl(getActivity(), intentBuilder.build(), url, new WebviewFallback());
    }

    protected VideoidentResponse getResponseArgument(Bundle extras) {
        return extras.getParcelable(BEAN_KEY);
    }

    private void loadAppConfig() {
        subscriptions.add(
                emmiService.getAppConfig()
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe(new Action1<AppConfigBean>() {
                            @Override
                            public void call(AppConfigBean appConfig) {
                                // Stored before the branch below, so the handleServiceInfo that
                                // follows sees the new thresholds and feature flag.
                                FragmentMakeUpRoom.this.appConfig = appConfig;

                                // Both a forced update and a failed config request end the
                                // activity.
                                if (appConfig.isForceUpdate()) {
                                    dismissSpeedTestDialog();
                                    getActivity().finish();
                                } else {
                                    // This second service info fetch runs while startCallPending
                                    // is true, so its result can start the test or the call.
                                    loadServiceCenterInfo();
                                }
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                dismissSpeedTestDialog();
                                getActivity().finish();
                            }
                        })
        );
    }

    /**
     * Fetches the {@link ServiceInfo} for the callcenter category.
     * Status:info indicates that we can go on into the call. If not, the user is notified via
     * dialog window.
     */
    private void loadServiceCenterInfo() {
        subscriptions.add(
                emmiService.getServiceCenterInfo(videoidentResponse.getCallcenterCategory())
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe(new Action1<ServiceInfo>() {
                            @Override
                            public void call(ServiceInfo info) {
                                // The result is handled first and reported afterwards, with
                                // business time and status sent as strings.
                                handleServiceInfo(info);
                                Map<String, String> params = new HashMap<>();
                                params.put("isInBusinessTime", String.valueOf(info.isInBusinessTime()));
                                params.put("status", String.valueOf(info.getStatus()));
                                emmiReporter.send(new EmmiReport(LogEvent.MR_SERVICECENTER_CHECK_RESULT, params));
                            }
                        },
                        errorHandler
                        )
        );
    }

    private void dismissSpeedTestDialog() {
        if (speedTestDialog != null) {
            speedTestDialog.dismiss();
        }
    }

    private void dismissAndProceed() {
        dismissSpeedTestDialog();
        proceedToWaitingRoom();
    }

    private void showSpeedTestDialog() {
        // A new dialog is built each time, and the view fields are overwritten to point at it.
        speedTestDialog = new Dialog(getActivity(), R.style.Theme_Post_Dialog);
        speedTestDialog.setContentView(R.layout.dialog_speedtest);
        // Back and outside taps don't close it, so only its buttons, an error or the test result
        // do.
        speedTestDialog.setCancelable(false);

        messageText = (TextView) speedTestDialog.findViewById(R.id.message);
        progressBar = (ProgressBar) speedTestDialog.findViewById(R.id.progress_bar);
        qualityImage = (ImageView) speedTestDialog.findViewById(R.id.network_quality_image);
        okButton = (Button) speedTestDialog.findViewById(R.id.ok_button);
        okButton.setOnClickListener(this);
        cancelButton = (Button) speedTestDialog.findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(this);

        speedTestDialog.show();
    }

    /**
     * Handles the received service info: shows the closed callcenter, the no agent dialog,
     * or, after the Start Call button was pressed, starts the connection test or the call.
     */
    private void handleServiceInfo(ServiceInfo info) {
        languages = info.getLanguageInfoList();
        // The call center counts as closed only outside business time and when a text is present;
        // with an empty text the code goes on to the status check.
        if (!info.isInBusinessTime() && !TextUtils.isEmpty(info.getBusinessTimeText())) {
            ((VideoidentActivity) getActivity())
                    .showCallCenterClosed(info.getBusinessTimeText(), videoidentResponse.getCaseId(), videoidentResponse.getCallcenterCategory());
        } else if (!info.getStatus()) { // Server says No-Callcenter-Agent available, so stop at this point!
            showNoAgentDialog();
            enableStartCallButton();
        } else {

            // The test runs only when a start is pending and the config enables the feature;
            // re-enabling right away clears the pending flag, so later refreshes don't start it
            // again.
            if (startCallPending && appConfig != null && appConfig.getConnectionQuality() != null &&
                    appConfig.getConnectionQuality().isFeatureEnabled()) {
                startConnectionTest();
                enableStartCallButton();
            } else if (startCallPending) {
                // When the test feature is off or the config is missing, a pending start goes
                // straight to the chat launch id request.
                proceedToWaitingRoom();
                enableStartCallButton();
            }

        }
    }

    private void startConnectionTest() {
        showSpeedTestDialog();
        startNetworkTest();
    }

    private boolean isConnectionFair(int latency, int pocketLoss, int jitter) {
        // Checked only after the poor check fails, it returns fair when any metric is above its
        // medium threshold.
        return latency > appConfig.getConnectionQuality().getLatency().getMedium()
                || pocketLoss > appConfig.getConnectionQuality().getPacketLoss().getMedium()
                || jitter > appConfig.getConnectionQuality().getJitter().getMedium();
    }

    private void incrementConnectionTestCount() {
        // The counter lives in PreferenceStore, so it keeps counting across fragment instances;
        // sendNetworkAttempt reports the current value and only then increments it, so the first
        // report sends 0.
        PreferenceStore.putInt("PREF_CONNECTION_TEST_CYCLES_COUNT",
                PreferenceStore.getIntOrDefault("PREF_CONNECTION_TEST_CYCLES_COUNT", 0) + 1);
    }

    /**
     * Reports the call attempt, passes the callcenter category to the activity
     * and requests the chat launch id.
     */
    private void proceedToWaitingRoom() {
        // The call attempt is reported and the category handed to the activity before the launch
        // id is requested.
        sendCallAttemptData();
        if (getActivity() != null && getActivity() instanceof VideoidentActivity) {
            ((VideoidentActivity) getActivity()).setCallcenterCategory(videoidentResponse.getCallcenterCategory());
        }
        requestChatLaunchId();
    }

    /**
     * This methods executes a very basic ChatID request.
     * If the requested ChatID is valid, we switch to the WaitingForAgentFragment.
     */
    private void requestChatLaunchId() {
        // The attempt id stored in preferences is sent along with the case id, and each result is
        // held back 500 ms before it is delivered on the UI scheduler.
        subscriptions.add(
                emmiService.getChatLaunchId(videoidentResponse.getCaseId(), PreferenceStore.getString("PREF_ATTEMPT_ID"))
                        .subscribeOn(schedulerProvider.io())
                        .delay(500L, TimeUnit.MILLISECONDS)
                        .observeOn(schedulerProvider.ui())
                        .subscribe(new Subscriber<ChatLaunchIdResponse>() {
                               @Override
                               public void onCompleted() {
                               }

                               @Override
                               public void onError(Throwable e) {
                                    emmiReporter.send(new EmmiReport(
                                            LogEvent.VC_LAUNCH_ID,
                                            videoidentResponse.getCaseId(),
                                            null,
                                            LogLevel.ERROR,
                                            null,
                                            EventStatus.ERROR,
                                            "chatLaunchId receiving error"));
                                    UiUtils.showAbortDialog(getActivity(), R.string.technical_issues, R.string.default_btn_close, videoidentResponse);
                               }

                               @Override
                               public void onNext(ChatLaunchIdResponse chatLaunchIdResponse) {
                                   // An invalid response is handled like a request error: it is
                                   // reported as ERROR and the abort dialog is shown.
                                   if(chatLaunchIdResponse.isValid()) {
                                       if (getActivity() != null && getActivity() instanceof VideoidentActivity) {
                                           ((VideoidentActivity) getActivity()).setSessionId(chatLaunchIdResponse.getChatLaunchId());
                                       }

                                       emmiReporter.send(new EmmiReport(
                                               LogEvent.VC_LAUNCH_ID,
                                               videoidentResponse.getCaseId(),
                                               null,
                                               LogLevel.INFO,
                                               null,
                                               EventStatus.SUCCESS,
                                               "chatLaunchId received"));

                                       // The websocket preference is written before switching
                                       // fragments.
                                       saveWebSocketPreference();
                                       showWaitingForAgent();
                                   }
                                   else {
                                       emmiReporter.send(new EmmiReport(
                                               LogEvent.VC_LAUNCH_ID,
                                               videoidentResponse.getCaseId(),
                                               null,
                                               LogLevel.ERROR,
                                               null,
                                               EventStatus.ERROR,
                                               "chatLaunchId receiving error"));
                                       UiUtils.showAbortDialog(getActivity(), R.string.technical_issues, R.string.default_btn_close, videoidentResponse);
                                   }
                               }
                              }
                        )
        );
    }

    private void saveWebSocketPreference() {
        // disable/enable the websocket use according to appConfig. If there is no such parameter
        // the stored preference is removed.
        Boolean useWebSockets = appConfig.getEnableWebSockets();

        // A missing config value removes the stored preference instead of storing a default.
        if (useWebSockets != null) {
            PreferenceStore.putBoolean("PREF_USE_WEBSOCKETS",
                    useWebSockets.booleanValue());
        }

        else {
            PreferenceStore.remove("PREF_USE_WEBSOCKETS");
        }
    }

    /**
     * Switch to the waiting for Agent Fragment
     */
    private void showWaitingForAgent() {
        FragmentTransactions.replaceFragmentWithDirection(
                FragmentWaitingForAgent.newInstance(),
                getFragmentManager(),
                R.id.content_pane_calling,
                true);
    }

    private void showNoAgentDialog() {
        // The dialog's only button just closes it.
        DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // do nothing
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Theme_Post_Dialog);
        builder.setMessage(getString(R.string.dialog_no_agent_available));
        builder.setPositiveButton(getString(R.string.default_btn_ok), negativeListener);
        builder.setCancelable(false);
        builder.create().show();
    }

    private void showSufficientNetworkState() {
        // The sufficient state shows the ok image and the ok button and relabels cancel as back,
        // so the user can choose to proceed or return.
        progressBar.setVisibility(View.GONE);
        qualityImage.setVisibility(View.VISIBLE);
        okButton.setVisibility(View.VISIBLE);

        qualityImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_ok));
        messageText.setText(getString(R.string.network_speed_sufficient));
        cancelButton.setText(getString(R.string.default_btn_back));
    }

    private void showPoorNetworkState() {
        // The poor state leaves the ok button hidden and relabels cancel as OK, and that button
        // stops the test and closes the dialog.
        progressBar.setVisibility(View.GONE);
        qualityImage.setVisibility(View.VISIBLE);

        qualityImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_warning));
        messageText.setText(getString(R.string.network_speed_insufficient));
        cancelButton.setText(getString(R.string.default_btn_ok));
    }

    private void startNetworkTest() {
        // With invalid thresholds no test starts, and the dialog stays open with its progress bar
        // until the user presses cancel.
        if (!appConfig.isConnectionQualityValid()) {
            return;
        }
        try {
            // Ping endpoint, count and interval all come from the config, and results arrive in
            // onReceiveConnectionSpeedResult because this fragment is the listener.
            connectionCalculator = new NetworkConnectionCalculator(this,
                    appConfig.getConnectionQuality().getPingEndpoint(),
                    appConfig.getConnectionQuality().getPingCount(),
                    appConfig.getConnectionQuality().getPingInterval(),
                    false);
            connectionCalculator.start();
        } catch (Exception e) {
            // If the calculator cannot be created or started, only the dialog is closed; the
            // button was already re-enabled by handleServiceInfo.
            dismissSpeedTestDialog();
        }
    }

    private void enableStartCallButton() {
        mStartCallButton.setEnabled(true);
        mStartCallButton.setClickable(true);
        // The button state and the pending flag always change together, so an enabled button means
        // no start is pending.
        startCallPending = false;
    }

    private void disableStartCallButton() {
        mStartCallButton.setEnabled(false);
        mStartCallButton.setClickable(false);
        startCallPending = true;
    }

    private void updateLanguageText(String langCode) {
        // The display name is looked up in the language list from the last service info result.
        String languageTitle = LanguageResolver.resolveLanguageName(getActivity(), languages, langCode);
        if (mLanguageText != null) {
            mLanguageText.setText(languageTitle);
        }
    }

    private void setupLegalText()
    {
        // The video record phrase opens a message dialog with the record terms instead of
        // following a link, and its underline is removed.
        final ClickableSpan span = new ClickableSpan()
        {

            @Override
            public void onClick(View view)
            {
                UiUtils.showMessageDialog(getContext(),
                        makeupRoomModule.getVideoRecordTerms().getText());
            }

            @Override
            public void updateDrawState(TextPaint ds)
            {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        String consentText = makeupRoomModule.getLegalNote();
        SpannableString spText = new SpannableString(consentText);

        // Each phrase is found inside the legal note with findWordRange, and it gets a span only
        // when its module entry is valid.
        if (makeupRoomModule.isLegalTermValid())
        {
            UiUtils.applySpans(spText, UiUtils.findWordRange(consentText,
                    makeupRoomModule.getLegalTerms().getText()),
                    new LinkSpan(this, makeupRoomModule.getLegalTerms().getTarget()),
                    new TextAppearanceSpan(getContext(),
                            R.style.TextViewStyle_links_in_terms_and_conditions));
        }

        if (makeupRoomModule.isVideoRecordValid())
        {
            UiUtils.applySpans(spText, UiUtils.findWordRange(consentText,
                    makeupRoomModule.getVideoRecord().getText()), span,
                    new TextAppearanceSpan(getContext(),
                            R.style.TextViewStyle_links_in_terms_and_conditions));
        }

        mLegalText.setText(spText.subSequence(0, spText.length()));
        // LinkMovementMethod is needed for the clickable spans to receive taps.
        mLegalText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void sendInitialAttemptData(){
        // Arguments are positional in MakeupRoomData constructor order; only the start timestamp
        // and the language are filled here.
        MakeupRoomData data = createMakeupRoomData(System.currentTimeMillis(), null,
                null, null, null, null, null, "de", null, null, null);
        sendMakeupRoomData(data);
    }

    private void sendLanguageAttempt(String language){
        MakeupRoomData data = createMakeupRoomData(null, null,
                null, null, null, null, null, language, null, null, null);
        sendMakeupRoomData(data);
    }

    private void sendNetworkAttempt(int latency, int pocketLoss, int jitter, String qualityDescription){
        // The network report fills the done flag, the attempt count before it is incremented, the
        // rating, and the three metrics as strings.
        MakeupRoomData data = createMakeupRoomData(null, true,
                PreferenceStore.getIntOrDefault("PREF_CONNECTION_TEST_CYCLES_COUNT", 0),
                qualityDescription, String.valueOf(latency), String.valueOf(pocketLoss), String.valueOf(jitter), null, null, null, null);
        sendMakeupRoomData(data);
        incrementConnectionTestCount();
    }

    private void sendCallAttemptData(){
        // The call attempt is marked as paid, with start and end both set to the current time.
        MakeupRoomData data = createMakeupRoomData(null, null,
                null, null, null, null, null, null, true, System.currentTimeMillis(), System.currentTimeMillis());
        sendMakeupRoomData(data);
    }

    private MakeupRoomData createMakeupRoomData(Long timestampStart,
                                                Boolean networktestDone,
                                                Integer networktestAttempts,
                                                String networktestRating,
                                                String networktestLatency,
                                                String networktestPacketloss,
                                                String networktestJitter,
                                                String videochatLanguage,
                                                Boolean videotripPaid,
                                                Long videotripStart,
                                                Long videotripEnd){
        // Several parameters share a type, so swapping two arguments at a call site would still
        // compile.
        return new MakeupRoomData(timestampStart, networktestDone, networktestAttempts, networktestRating,
                networktestLatency, networktestPacketloss, networktestJitter, videochatLanguage,
                videotripPaid, videotripStart, videotripEnd);
    }

    private void sendMakeupRoomData(MakeupRoomData data){
        // Each report is sent with the case id and attempt id, and both callbacks are empty, so
        // the outcome of the request is ignored.
        subscriptions.add(
                emmiService.sendAttemptDataMakeuproom(data, videoidentResponse.getCaseId(), PreferenceStore.getString("PREF_ATTEMPT_ID"))
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe(new Action1<de.belviria.ident.core.io.endpoint.Void>() {
                            @Override
                            public void call(de.belviria.ident.core.io.endpoint.Void aVoid) {

                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                            }
                        }
                    )
        );
    }

}
