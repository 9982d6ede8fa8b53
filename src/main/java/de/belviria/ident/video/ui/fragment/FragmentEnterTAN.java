/*
 * Lets the user type a six-digit TAN, or fill it from an SMS with the user's consent, and send it
 * to the server through the chat callbacks. It then shows whether the server accepted it. onCreate
 * starts the SMS user-consent flow and registers smsRetrievedReceiver on the activity. That
 * receiver opens the consent screen with request code 767, and onActivityResult takes the first
 * six-digit run from the SMS, fills the field and submits it. sendTan locks the button and shows a
 * progress bar. Check results come either as a local broadcast or as a SEND_TAN server message,
 * and both paths end in applyTanCheckResult. IDCard messages show the phone number or email
 * address the TAN was sent to.
 */
package de.belviria.ident.video.ui.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import de.peldelia.postident.R;
import de.belviria.ident.App;
import de.belviria.ident.chat.ChatCallbacks;
import de.belviria.ident.core.io.endpoint.ActiveTanChannel;
import de.belviria.ident.core.reporting.EmmiReporter;
import de.belviria.ident.core.reporting.data.EmmiReport;
import de.belviria.ident.core.reporting.data.LogEvent;
import de.belviria.ident.core.ui.text.TextLengthWatcher;
import de.belviria.ident.core.ui.widget.KeyboardLabelEditText;
import de.belviria.ident.video.helpers.UiUtils;
import de.belviria.ident.video.service.broadcast.BroadcastIntents;
import de.belviria.ident.video.service.models.response.FromServer;
import de.belviria.ident.video.service.models.response.IDCard;
import de.belviria.ident.video.service.models.response.TanCheckResponse;
import de.belviria.ident.video.service.server.WorkflowState;
import de.belviria.ident.video.state.ResponseListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

/**
 * Fragment to enter TAN code.
 */
public class FragmentEnterTAN extends BaseVideoFragment implements ResponseListener<FromServer> {

    @Inject
    protected ChatCallbacks chatCallbacks;

    @Inject
    protected LocalBroadcastManager broadcastSource;

    @Inject
    protected EmmiReporter emmiReporter;

    @BindView(R.id.feedback_channel)
    protected TextView mFeedbackChannel;

    @BindView(R.id.button_confirm_tan_code)
    protected Button sendTanCodeButton;

    @BindView(R.id.editText_tan)
    protected KeyboardLabelEditText tanNrEditText;

    @BindView(R.id.channel_data)
    protected TextSwitcher mChannelData;

    @BindView(R.id.tan_error)
    protected TextView tanStatusText;

    @BindView(R.id.enter_tan_progress_bar)
    protected ProgressBar tanProgressbar;

    private Unbinder unbinder;

    /**
     * Supplies the child views that the mChannelData TextSwitcher swaps between. onViewCreated
     * must install it before any setText call, because a TextSwitcher without children cannot
     * display text. The view is inflated without a parent because the switcher attaches it itself.
     */
    private final ViewSwitcher.ViewFactory viewFactory = new ViewSwitcher.ViewFactory() {
        @Override
        public View makeView() {
            View v = LayoutInflater.from(getActivity())
                    .inflate(R.layout.mobile_nr_textview, null, false);

            return v;
        }
    };

    /**
     * Registered on the inherited localBroadcastManager in registerChatReceiver and removed in
     * unregisterChatReceiver. It carries the same kind of check result as the TanCheckResponse
     * branch of onServerMessage.
     */
    private final BroadcastReceiver tanCheckReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            applyTanCheckResult(BroadcastIntents.getTanStatus(intent));
        }
    };

    /**
     * Gets the system broadcast that SmsRetriever sends after startSmsUserConsent in onCreate. It
     * is registered with SmsRetriever.SEND_PERMISSION, so only senders holding that permission can
     * deliver to it.
     */
    private final BroadcastReceiver smsRetrievedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
                Bundle extras = intent.getExtras();
                Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
                if(status == null) {
                    return;
                }

                // Only SUCCESS is handled. Any other status code, such as a timeout, leaves manual
                // entry as the only way in.
                switch (status.getStatusCode()) {
                    case CommonStatusCodes.SUCCESS:
                        // Ask the user for consent to read the received SMS
                        Intent p = (Intent) extras.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT);
                        try {
                            UiUtils.hideKeyboard(getActivity(), getView());
                            // Request code 767 must equal the value checked in onActivityResult,
                            // or the consent result is never read.
                            startActivityForResult(p, 767);
                        } catch (ActivityNotFoundException e) {
                            // ignored, the TAN can still be entered manually
                        }
                        break;
                }
            }
        }
    };

    /**
     * Returns the first run of six consecutive digits anywhere in the message, or null if there is
     * none. There is no word-boundary check, so "Code 12345678" yields "123456".
     */
    private String extractTanCode(String message) {
        Pattern pattern = Pattern.compile("[0-9]{6}");
        Matcher matcher = pattern.matcher(message);
        if(matcher.find()) {
            return matcher.toMatchResult().group(0);
        }else {
            return null;
        }
    }

    /**
     * Adds the SEND_TAN workflow listener and the TAN status broadcast receiver together.
     * unregisterChatReceiver removes both, so the two calls must stay paired.
     */
    @Override
    public void registerChatReceiver() {
        super.registerChatReceiver();
        videoSource().registerListener(WorkflowState.SEND_TAN, this);

        // Check results can arrive here or as SEND_TAN server messages in onServerMessage. Both
        // paths end in applyTanCheckResult.
        localBroadcastManager.registerReceiver(tanCheckReceiver, BroadcastIntents.tanStatusFilter());
    }

    @Override
    public void unregisterChatReceiver() {
        super.unregisterChatReceiver();
        videoSource().unregisterListener(WorkflowState.SEND_TAN);
        localBroadcastManager.unregisterReceiver(tanCheckReceiver);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the consent screen started from smsRetrievedReceiver. A declined consent,
        // or an SMS without six digits, leaves the field as it was. On success the TAN is
        // submitted at once, so the user never presses confirm.
        if (requestCode == 767) {
            if (resultCode  == Activity.RESULT_OK) {
                // Get SMS message contents
                String message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);
                String tanCode = extractTanCode(message);
                if(!TextUtils.isEmpty(tanCode)) {
                    tanNrEditText.setText(tanCode);
                    sendTan();
                }
            }
        }
    }

    @OnClick(R.id.button_confirm_tan_code)
    public void onClickConfirmTANCode() {
        sendTan();
    }

    /**
     * The button is disabled and the progress bar shown even when the field is empty, in which
     * case nothing is sent. After a server answer, applyTanCheckResult sets the button again.
     */
    private void sendTan() {
        UiUtils.hideKeyboard(getActivity(), getView());
        sendTanCodeButton.setEnabled(false);

        if (!TextUtils.isEmpty(tanNrEditText.getText())) {
            // The trimmed text is handed to chatCallbacks.onMessage.
            chatCallbacks.onMessage(tanNrEditText.getText().toString().trim());
        }

        tanProgressbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before the next line, because emmiReporter and the other @Inject fields are
        // null until injection.
        App.getInstance().getComponent().inject(this);

        emmiReporter.send(new EmmiReport(LogEvent.VC_STEP_TAN));
        if (getActivity() != null) {
            // A null sender lets the consent flow accept an SMS from any number. The receiver is
            // registered on the activity, so onDestroy must unregister it from the activity too.
            SmsRetriever.getClient(getActivity()).startSmsUserConsent(null);
            IntentFilter intentFilter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
            getActivity().registerReceiver(smsRetrievedReceiver, intentFilter,
                    SmsRetriever.SEND_PERMISSION, null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_tan_enter, container, false);
        // The unbinder is kept so onDestroyView can clear every bound field. After that the view
        // fields are null, which is why onServerMessage checks mChannelData.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (getActivity() != null) {
            // Registration in onCreate was also skipped when there was no activity, so the null
            // check keeps registration and unregistration symmetric.
            getActivity().unregisterReceiver(smsRetrievedReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mChannelData.setFactory(viewFactory);

        tanNrEditText.addTextChangedListener(new TextLengthWatcher(R.integer.TAN_LENGTH, sendTanCodeButton));

        KeyboardLabelEditText.OnEnterPressedListener tanListener = new KeyboardLabelEditText.OnEnterPressedListener() {
            @Override
            public void onEnterPressed() {
                // Enter submits only while the button is enabled. This gives it the same gating as
                // tapping confirm, including the lock while a check is pending.
                if(sendTanCodeButton.isEnabled()) {
                    sendTan();
                }
            }
        };

        tanNrEditText.setEnterPressedListener(tanListener);

        // The soft keyboard is forced open only if the TAN field actually took focus.
        if(tanNrEditText.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /**
     * For a valid TAN the error state is cleared, the error text hidden and the button left
     * disabled while the flow moves on. For an invalid TAN the error is shown and the button
     * re-enabled for a retry. The progress bar is hidden in both cases.
     */
    private void applyTanCheckResult(TanCheckResponse tanStatus) {
        tanNrEditText.setErrorState(!tanStatus.isTANValid());

        // show error text if tan was invalid
        tanStatusText.setVisibility(tanStatus.isTANValid() ? View.GONE : View.VISIBLE);

        // only allow to confirm once the user has changed the tan to valid
        sendTanCodeButton.setEnabled(!tanStatus.isTANValid());

        // hide progressbar, we'll see the message or go on
        tanProgressbar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onServerMessage(FromServer serverMessage) {
        // Only SMS and EMAIL channels update the labels. A null or different channel, or a message
        // that arrives after the view is gone, leaves the views unchanged.
        if (serverMessage instanceof IDCard) {
            IDCard card = (IDCard) serverMessage;
            String mobileNr = card.getMobileNr();
            String email = card.getEmail();

            ActiveTanChannel channel = card.getActiveTanChannel();
            if (mChannelData != null && channel != null) {
                switch (channel) {
                    case SMS:
                        mChannelData.setText(mobileNr);
                        mFeedbackChannel.setText(R.string.your_mobile_nr);
                        break;
                    case EMAIL:
                        mChannelData.setText(email);
                        mFeedbackChannel.setText(R.string.your_email_address);
                        break;
                }
            }
        } else if (serverMessage instanceof TanCheckResponse) {
            applyTanCheckResult((TanCheckResponse) serverMessage);
        }
    }
}
