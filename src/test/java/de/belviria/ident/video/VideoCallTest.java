/*
 * Drives the video-identification activity through Robolectric against the backend and chat server
 * rules, with the agent scripted from the test. open starts the activity with a loaded case, call
 * creates an attempt and shows the waiting room, and agentNext moves the agent on one step and
 * waits for the screen that step brings. Each wait delivers the intents of started services and
 * idles the main looper, so the app's services and callbacks actually run between checks. The
 * static service registry is cleared after each test so that no service reaches the next one.
 */
package de.belviria.ident.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import chat.ChatServer;

import com.google.android.gms.auth.api.phone.SmsRetriever;

import de.belviria.ident.App;
import de.belviria.ident.core.io.endpoint.modules.util.RemoteUrlUtil;
import de.belviria.ident.core.io.rest.PostidentEmmiService;
import de.belviria.ident.core.service.beans.UserFrontendInformation;
import de.belviria.ident.core.ui.FragmentTransactions;
import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.network.connectivity.NetworkType;
import de.belviria.ident.testing.BackendRule;
import de.belviria.ident.testing.ChatServerRule;
import de.belviria.ident.testing.ShadowSmsRetriever;
import de.belviria.ident.testing.StartedServices;
import de.belviria.ident.video.data.VideoidentResponse;
import de.belviria.ident.video.service.VideochatService;
import de.belviria.ident.video.signing.SigningFragment;
import de.belviria.ident.video.ui.fragment.FragmentEnd;
import de.belviria.ident.video.ui.fragment.FragmentEnterTAN;
import de.belviria.ident.video.ui.fragment.FragmentGoodbye;
import de.belviria.ident.video.ui.fragment.FragmentIDCardNumber;
import de.belviria.ident.video.ui.fragment.FragmentPassport;
import de.belviria.ident.video.ui.fragment.FragmentVerifyUserData;
import de.belviria.ident.video.ui.fragment.FragmentWaitingForAgent;
import de.belviria.ident.video.videochataborted.VideochatAbortedFragment;
import de.peldelia.postident.R;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The video call from the waiting room to the end, against the chat server stand-in that plays
 * the agent: the queue, the agent's steps, the screenshots, the ID data, the TAN, the end and the
 * signing page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoCallTest {

    public BackendRule backend = new BackendRule();
    /**
     * The chat rule is built on the backend rule, and the tests reach the scripted agent and its
     * recorded chats through chat.server().
     */
    @Rule
    public ChatServerRule chat = new ChatServerRule(backend);

    /**
     * Used as the context for the activity intent, the package manager, the SMS broadcast and the
     * download service.
     */
    private final App app = App.getInstance();
    private ActivityController<VideoidentActivity> controller;
    private VideoidentActivity activity;

    /**
     * Fails with an AssertionError after 15 seconds. Each round delivers service intents, idles
     * the looper and checks the condition, then sleeps 20 ms.
     */
    private static void waitFor(BooleanSupplier condition) throws Exception {
        StartedServices.deliverUntil(condition, 15);
    }

    /**
     * setup() takes the activity through create, start and resume before the test acts. The
     * response is returned because call needs its case id and call-center category.
     */
    private VideoidentResponse open(String caseId) {
        VideoidentResponse response = VideoIdentFlow.load(caseId);
        controller = Robolectric.buildActivity(VideoidentActivity.class,
                new Intent(app, VideoidentActivity.class).putExtra("POSTIDENT_PROCESS", response)).setup();
        activity = controller.get();
        return response;
    }

    /** What the make-up room does: an attempt of the case with the chat launch id of its call, the waiting room. */
    private void call(VideoidentResponse response) throws Exception {
        // The attempt id from this blocking request is needed for the chat launch id request
        // below.
        PostidentEmmiService service = new ApiClientFactory().createPostidentService();
        String attemptId = service.sendCreateAttempt(new UserFrontendInformation(true, true, NetworkType.UNKNOWN),
                response.getCaseId()).toBlocking().first().getAttemptId();
        // Category and session id are set on the activity before the waiting room fragment is
        // shown.
        activity.setCallcenterCategory(response.getCallcenterCategory());
        activity.setSessionId(service.getChatLaunchId(response.getCaseId(), attemptId).toBlocking().first().getChatLaunchId());
        FragmentTransactions.replaceFragmentWithDirection(FragmentWaitingForAgent.newInstance(),
                activity.getSupportFragmentManager(), R.id.content_pane_calling, true);
        // Returns once the waiting room has filled in its line text.
        waitFor(() -> text(R.id.waiting_line_text).length() > 0);
    }

    private void start(String caseId) throws Exception {
        call(open(caseId));
    }

    /**
     * controller is still null when a test fails before open, so there is nothing to tear down
     * then.
     */
    @After
    public void endCall() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // RUNNING in StartedServices is static, so services left running would otherwise carry
        // over into the next test.
        StartedServices.reset();
    }

    /**
     * The fragment in the calling pane, or null while none is there.
     */
    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_pane_calling);
    }

    /**
     * Returns "" for a missing view, so wait conditions can run before the screen exists. A
     * TextSwitcher holds two TextViews, and only its current one shows the text.
     */
    private String text(int id) {
        View view = activity.findViewById(id);
        if (view instanceof TextSwitcher) {
            view = ((TextSwitcher) view).getCurrentView();
        }
        return view == null ? "" : ((TextView) view).getText().toString();
    }

    /**
     * isResumed is checked as well as the type, so the new screen's views and listeners are in
     * place before the test reads or clicks them. The agent's step text is returned, for example
     * for parsing the TAN.
     */
    private String agentNext(Class<? extends Fragment> screen) throws Exception {
        String step = chat.server().agent().next();
        waitFor(() -> screen.isInstance(shown()) && shown().isResumed());
        return step;
    }

    /**
     * The size check is exact, so calls must come in order 1, 2, 3, each adding one screenshot.
     */
    private void screenshotStep(int count) throws Exception {
        agentNext(FragmentPassport.class);
        waitFor(() -> chat.server().lastChat().screenshots.size() == count);
    }

    /**
     * Types the TAN into the field and clicks confirm, as a user would.
     */
    private void enterTan(String tan) {
        ((EditText) activity.findViewById(R.id.editText_tan)).setText(tan);
        activity.findViewById(R.id.button_confirm_tan_code).performClick();
    }

    /** The agent's steps up to the TAN; returns the TAN "sent by SMS". */
    private String callUntilTheTan() throws Exception {
        // Follows the agent's script: two passport steps around the call handshake, three
        // screenshots, the ID number, the user data, then the TAN.
        agentNext(FragmentPassport.class);
        // the incoming call: the app connects and answers the agent's offer
        waitFor(() -> chat.server().agent().received("webrtc").size() >= 3);
        agentNext(FragmentPassport.class);
        screenshotStep(1);
        screenshotStep(2);
        screenshotStep(3);
        agentNext(FragmentIDCardNumber.class);
        agentNext(FragmentVerifyUserData.class);
        String step = agentNext(FragmentEnterTAN.class);
        // For a step such as "... TAN 483920 sent by SMS ..." this yields "483920". If the pattern
        // does not match, replaceAll returns the step unchanged.
        return step.replaceAll(".*TAN (\\d+) .*", "$1");
    }

    @Test
    public void aWholeCallFromTheWaitingRoomToTheEnd() throws Exception {
        start("VIDEO0000006");
        assertEquals("2 Minuten", text(R.id.waiting_time_value));
        assertEquals("Gleich ist ein Mitarbeiter für Sie da.", text(R.id.waiting_line_text));
        // The shown waiting time follows the queue the agent reports. It arrives asynchronously,
        // so the test waits for it instead of asserting it.
        chat.server().agent().queue(250);
        waitFor(() -> "5 Minuten".equals(text(R.id.waiting_time_value)));
        chat.server().agent().queue(200);
        waitFor(() -> "4 Minuten".equals(text(R.id.waiting_time_value)));

        agentNext(FragmentPassport.class);
        waitFor(() -> chat.server().agent().received("webrtc").size() >= 3);
        // The app must have answered the agent's offer and reported that it can take screenshots.
        assertTrue(chat.server().agent().received("webrtc").toString().contains("\"type\":\"answer\""));
        assertTrue(chat.server().agent().received("metainformation").toString().contains("pi_canTakeScreenshots"));

        agentNext(FragmentPassport.class);
        screenshotStep(1);
        ChatServer.Screenshot front = chat.server().lastChat().screenshots.get(0);
        // The first screenshot is labelled as the card's front, must decode to a bitmap and may be
        // at most 500000 bytes.
        assertEquals("CAPTURE_SCREENSHOT_IDCARD_FRONT", front.label);
        assertNotNull(BitmapFactory.decodeByteArray(front.image, 0, front.image.length));
        assertTrue(front.image.length <= 500000);
        screenshotStep(2);
        screenshotStep(3);

        // the document and the contact data of the case
        agentNext(FragmentIDCardNumber.class);
        // The ID data arrives after the screen is shown, hence a wait rather than an assert.
        waitFor(() -> "C4J7R2XK9".equals(text(R.id.idcard_id)));
        agentNext(FragmentVerifyUserData.class);
        waitFor(() -> "Lindenallee 5".equals(text(R.id.idcard_street)));
        assertEquals("04109 Leipzig", text(R.id.idcard_zip_city));
        assertEquals("Hoffmann", text(R.id.idcard_name));
        assertEquals("23.06.1991", text(R.id.idcard_birthdate));

        String step = agentNext(FragmentEnterTAN.class);
        assertTrue(step, step.endsWith("sent by SMS to +49 152 5550123"));
        String tan = step.replaceAll(".*TAN (\\d+) .*", "$1");
        waitFor(() -> "+49 152 5550123".equals(text(R.id.channel_data)));
        // a wrong TAN is refused, the right one accepted
        enterTan(tan.equals("111111") ? "222222" : "111111");
        waitFor(() -> activity.findViewById(R.id.tan_error).getVisibility() == View.VISIBLE);
        enterTan(tan);
        // The agent has stopped waiting, which means the right TAN was accepted.
        waitFor(() -> chat.server().agent().waitingFor() == null);
        waitFor(() -> activity.findViewById(R.id.tan_error).getVisibility() == View.GONE);

        agentNext(FragmentGoodbye.class);
        // The server URL is set by the goodbye step. The signing test later expects it as the
        // iaToken cookie.
        waitFor(() -> VideoChatSession.getInstance().getServerUrl() != null);
        agentNext(FragmentEnd.class);
        waitFor(() -> !VideochatService.isInCall());
        assertNotNull(activity.findViewById(R.id.btn_finish_postident));
    }

    @Test
    public void theLanguageChosenInTheMakeUpRoomGoesWithTheChatRequest() throws Exception {
        VideoidentResponse response = open("VIDEO0000005");
        // The language picker is started for a result. Answering it with "en" replaces the "de"
        // passed here.
        activity.selectLanguage(new ArrayList<>(), "de");
        ShadowActivity.IntentForResult selection = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(selection.intent, Activity.RESULT_OK,
                new Intent().putExtra("EXTRA_SELECTED_LANGUAGE", "en"));
        call(response);

        waitFor(() -> chat.server().lastChat() != null);
        assertEquals("en", chat.server().lastChat().language);
    }

    @Test
    public void theChatServerGetsTheStopWhenTheUserEndsTheCall() throws Exception {
        start("VIDEO0000005");
        agentNext(FragmentPassport.class);
        // A new intent with UI.STOP asks to end the call. The positive button of the dialog that
        // follows confirms it.
        controller.newIntent(new Intent().putExtra("UI.STOP", true));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // The agent must get exactly one stop, and the service must be gone from the running ones.
        waitFor(() -> chat.server().agent().received("stop").size() == 1
                && StartedServices.running(VideochatService.class) == null);
        assertTrue(shown() instanceof VideochatAbortedFragment);
    }

    @Test
    public void aLongQueueOffersToEndTheCall() throws Exception {
        start("VIDEO0000001");
        // A long queue makes the app offer to end the call in a dialog. Accepting it finishes the
        // activity.
        chat.server().agent().queue(1000);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> activity.isFinishing());
    }

    @Test
    public void aSigningCaseEndsOnTheSigningPageWithTheSignedDocument() throws Exception {
        // The backend case is turned into a signing case before the activity loads it.
        backend.backend().caseById("VIDEO0000001").addProperty("postidentType", "signing_postid");
        start("VIDEO0000001");
        String tan = callUntilTheTan();
        enterTan(tan);
        waitFor(() -> chat.server().agent().waitingFor() == null);
        agentNext(FragmentGoodbye.class);
        agentNext(FragmentEnd.class);

        // a browser could open the callback URL
        String page = chat.server().signingUrl() + "sign/VIDEO0000001";
        // Registers a browser that resolves the URL intent RemoteUrlUtil builds for the signing
        // page, so the intent has an activity to go to.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new RemoteUrlUtil().createUrlIntent(page), browser);
        activity.findViewById(R.id.btn_finish_postident).performClick();
        waitFor(() -> shown() instanceof SigningFragment && shown().isResumed());

        WebView webView = activity.findViewById(R.id.webview);
        // The WebView loads the page with headless=true appended.
        waitFor(() -> (page + "?headless=true").equals(shadowOf(webView).getLastLoadedUrl()));
        String cookie = CookieManager.getInstance().getCookie(page);
        assertEquals("iaToken=" + VideoChatSession.getInstance().getServerUrl(), cookie);
        // Fetches the page with the WebView's cookie. With (?s) the .* spans line breaks, and the
        // greedy first .* makes the last href in the page the one kept.
        String html = new OkHttpClient().newCall(new Request.Builder().url(page).header("Cookie", cookie).build())
                .execute().body().string();
        String download = html.replaceAll("(?s).*href=\"([^\"]+)\".*", "$1");

        // Hands the download link to the WebView client as if the user had tapped it. The app must
        // then queue exactly one download of the last chat's PDF.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, download);
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        waitFor(() -> shadowOf(downloads).getRequestCount() == 1);
        assertEquals(chat.server().signingUrl() + "documents/" + chat.server().lastChat().id + ".pdf",
                shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
    }

    @Test
    public void theTanOfTheSmsIsFilledInOnceTheUserConsents() throws Exception {
        start("VIDEO0000001");
        String tan = callUntilTheTan();
        // receiveSms returns true only if the app asked for user consent through
        // startSmsUserConsent.
        assertTrue(ShadowSmsRetriever.receiveSms(app, "Ihre Ident-TAN lautet " + tan + "."));
        // The app answers the broadcast by starting the consent screen for a result. The test
        // waits for that start, then grants consent with the SMS text.
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult consent = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ShadowSmsRetriever.CONSENT_ACTION, consent.intent.getAction());
        shadowOf(activity).receiveResult(consent.intent, Activity.RESULT_OK,
                new Intent().putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "Ihre Ident-TAN lautet " + tan + "."));

        waitFor(() -> chat.server().agent().waitingFor() == null);
        // The TAN was taken from the SMS text and filled into the field.
        assertEquals(tan, ((EditText) activity.findViewById(R.id.editText_tan)).getText().toString());
    }
}
