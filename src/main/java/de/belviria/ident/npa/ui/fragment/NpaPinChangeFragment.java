/*
 * Runs a multi-step change of the card PIN through an on-screen keypad: an optional CAN entry,
 * then the transport PIN, then the new PIN twice. Each continue click stores the current entry in
 * a map keyed by step and fades to the next step. After the second new PIN the stored entries are
 * checked, and the activity's changePin runs on a background thread. Success, failure and unusable
 * PIN states end the activity through finishSuccessfully or finishWithError. The starting step and
 * the remaining-tries display come from the PinStatus argument read in onCreateView.
 */
package de.belviria.ident.npa.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.peldelia.postident.R;
import de.belviria.ident.App;
import de.belviria.ident.core.reporting.EmmiReporter;
import de.belviria.ident.core.reporting.data.EmmiReport;
import de.belviria.ident.core.reporting.data.LogEvent;
import de.belviria.ident.npa.NpaActivationActivity;
import de.belviria.ident.npa.ui.NpaError;
import de.belviria.ident.npa.ui.NpaErrorCode;
import de.belviria.ident.npa.ui.component.NoImeTextInputEditText;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.openecard.gui.android.pinmanagement.PinStatus;

/**
 * Lets the user change the card PIN step by step.
 */
public class NpaPinChangeFragment extends Fragment {
    @BindView(R.id.npa_change_pin_overlay) protected FrameLayout progressOverlay;
    @BindView(R.id.npa_change_pin_title) protected TextView titleText;
    @BindView(R.id.npa_change_pin_description) protected TextView descriptionText;
    @BindView(R.id.pin_input) protected NoImeTextInputEditText pinInput;
    @BindView(R.id.btn_change_pin) protected Button buttonContinue;
    @BindView(R.id.npa_change_pin_remaining_tries) protected TextView remainingTries;

    @Inject protected EmmiReporter reporter;

    /**
     * The step whose entry is on screen. It is set only at the end of the fade-out in showStep, so
     * it stays null until the first fade finishes.
     */
    private PinChangeStep currentStep;
    /**
     * Entries keyed by step. CAN is present only when the flow started at the CAN step; otherwise
     * changePin receives null for it.
     */
    private Map<PinChangeStep, String> pinValues = new HashMap<>();
    /**
     * Read from the NPA_PIN_STATUS_MGMT argument. It is null when that argument is missing, which
     * setupKeypad reports as an invalid status.
     */
    private PinStatus pinStatus;

    /**
     * Shared by the twelve keypad buttons. The view id chooses between appending a digit, deleting
     * one character and clearing the field. The early return covers clicks while pinInput is not
     * bound.
     */
    private final View.OnClickListener keypadListener = view -> {
        if (pinInput == null) {
            return;
        }

        switch (view.getId()) {
            case R.id.keypad_number_0:
                pinInput.append("0");
                break;
            case R.id.keypad_number_1:
                pinInput.append("1");
                break;
            case R.id.keypad_number_2:
                pinInput.append("2");
                break;
            case R.id.keypad_number_3:
                pinInput.append("3");
                break;
            case R.id.keypad_number_4:
                pinInput.append("4");
                break;
            case R.id.keypad_number_5:
                pinInput.append("5");
                break;
            case R.id.keypad_number_6:
                pinInput.append("6");
                break;
            case R.id.keypad_number_7:
                pinInput.append("7");
                break;
            case R.id.keypad_number_8:
                pinInput.append("8");
                break;
            case R.id.keypad_number_9:
                pinInput.append("9");
                break;
            case R.id.keypad_backspace:
                // Removes only the last character: "1234", of length 4, loses range 3 to 4 and
                // becomes "123". On empty text nothing happens.
                final Editable inputText = pinInput.getText();
                final int length = (inputText != null) ? inputText.length() : 0;

                if (length > 0) {
                    inputText.delete(length - 1, length);
                }
                break;
            case R.id.keypad_clear:
                pinInput.setText(null);
                break;
            default:
                break;
        }

        // Re-evaluates the continue button after each key, but only once a step is shown, because
        // updateContinueButton switches on currentStep.
        if (getPinText(pinInput) != null && currentStep != null) {
            updateContinueButton();
        }
    };

    /**
     * Shows the remaining tries for the status, then wires the keypad. RC3, RC2 and RC1 show 3, 2
     * and 1 tries; the last two also use the error colour and show a toast. Blocked or deactivated
     * states end the activity with a matching error but still wire the keypad. An unlisted status
     * returns before wiring anything.
     */
    private void setupKeypad(View view) {
        if (pinStatus != null && getContext() != null) {
            switch (pinStatus) {
                case RC3:
                    remainingTries.setText(getString(R.string.npa_enter_pin_remaining_tries, 3));
                    break;
                case RC2:
                    remainingTries.setText(getString(R.string.npa_enter_pin_remaining_tries, 2));
                    remainingTries.setTextColor(ContextCompat.getColor(getContext(), R.color.error_text));

                    Toast.makeText(getContext(),
                            getResources().getQuantityString(R.plurals.npa_pin_status_failed_toast, 2, 2),
                            Toast.LENGTH_LONG).show();
                    break;
                case RC1:
                // CAN is handled like RC1 here, showing one remaining try and the same toast.
                case CAN:
                    remainingTries.setText(getString(R.string.npa_enter_pin_remaining_tries, 1));
                    remainingTries.setTextColor(ContextCompat.getColor(getContext(), R.color.error_text));

                    Toast.makeText(getContext(),
                            getResources().getQuantityString(R.plurals.npa_pin_status_failed_toast, 1, 1),
                            Toast.LENGTH_LONG).show();
                    break;
                case PIN_BLOCKED:
                    reportError(new NpaError(NpaErrorCode.PIN_BLOCKED));
                    break;
                case PUK_BLOCKED:
                    reportError(new NpaError(NpaErrorCode.PUK_BLOCKED));
                    break;
                case DEACTIVATED:
                    reportError(new NpaError(NpaErrorCode.PIN_DEACTIVATED));
                    break;
                default:
                    reportError(new NpaError(NpaErrorCode.INVALID_PIN_STATUS));
                    return;
            }
        } else {
            // Reached when there is no status or no context. Unlike the default case, it goes on
            // to wire the keypad.
            reportError(new NpaError(NpaErrorCode.INVALID_PIN_STATUS));
        }

        ImageButton number1Button = view.findViewById(R.id.keypad_number_1);
        ImageButton number2Button = view.findViewById(R.id.keypad_number_2);
        ImageButton number3Button = view.findViewById(R.id.keypad_number_3);
        ImageButton number4Button = view.findViewById(R.id.keypad_number_4);
        ImageButton number5Button = view.findViewById(R.id.keypad_number_5);
        ImageButton number6Button = view.findViewById(R.id.keypad_number_6);
        ImageButton number7Button = view.findViewById(R.id.keypad_number_7);
        ImageButton number8Button = view.findViewById(R.id.keypad_number_8);
        ImageButton number9Button = view.findViewById(R.id.keypad_number_9);
        ImageButton number0Button = view.findViewById(R.id.keypad_number_0);
        ImageButton clearButton = view.findViewById(R.id.keypad_clear);
        ImageButton backspaceButton = view.findViewById(R.id.keypad_backspace);

        number1Button.setOnClickListener(keypadListener);
        number2Button.setOnClickListener(keypadListener);
        number3Button.setOnClickListener(keypadListener);
        number4Button.setOnClickListener(keypadListener);
        number5Button.setOnClickListener(keypadListener);
        number6Button.setOnClickListener(keypadListener);
        number7Button.setOnClickListener(keypadListener);
        number8Button.setOnClickListener(keypadListener);
        number9Button.setOnClickListener(keypadListener);
        number0Button.setOnClickListener(keypadListener);
        clearButton.setOnClickListener(keypadListener);
        backspaceButton.setOnClickListener(keypadListener);
    }

    /**
     * The transport PIN accepts any length of at least NPA_TRANSPORT_PIN_LENGTH, while the CAN and
     * both new PIN entries need exactly NPA_PIN_LENGTH characters. It requires currentStep and the
     * input text to be non-null.
     */
    public void updateContinueButton() {
        boolean result;

        switch (currentStep) {
            case TRANSPORT_PIN:
                result = getPinText(pinInput).length() >= getResources().getInteger(R.integer.NPA_TRANSPORT_PIN_LENGTH);
                buttonContinue.setEnabled(result);
                break;
            case NEW_PIN_1:
            case NEW_PIN_2:
            case CAN:
            default:
                result = getPinText(pinInput).length() == getResources().getInteger(R.integer.NPA_PIN_LENGTH);
                buttonContinue.setEnabled(result);
                break;
        }
    }

    /**
     * Both new PIN entries must be stored and equal: "123456" against "123465" gives false, and so
     * does a missing entry.
     */
    private boolean pinsMatch() {
        // We are allowing empty pins here.
        return pinValues.get(PinChangeStep.NEW_PIN_1) != null
                && pinValues.get(PinChangeStep.NEW_PIN_2) != null
                && pinValues.get(PinChangeStep.NEW_PIN_1).contentEquals(pinValues.get(PinChangeStep.NEW_PIN_2));
    }

    /**
     * Drops every stored entry and, if the fragment is still attached to the activation activity,
     * ends it with ERROR_CHANGE_PIN.
     */
    private void resetPinValuesAndReport() {
        pinValues.clear();

        if (getActivity() instanceof NpaActivationActivity) {
            NpaError npaError = new NpaError(NpaErrorCode.ERROR_CHANGE_PIN);
            ((NpaActivationActivity) getActivity()).finishWithError(npaError);
        }
    }

    /**
     * Stores the current entry under currentStep and moves on: CAN leads to TRANSPORT_PIN, then to
     * NEW_PIN_1, then to NEW_PIN_2. Nothing happens when the host is not NpaActivationActivity.
     */
    @OnClick(R.id.btn_change_pin)
    protected void onChangePinClicked() {
        final Activity activity = getActivity();

        if (activity instanceof NpaActivationActivity) {
            // Entering a step again overwrites its earlier value.
            pinValues.put(currentStep, getPinText(pinInput));
            switch (currentStep) {
                case TRANSPORT_PIN:
                    showStep(PinChangeStep.NEW_PIN_1);
                    break;
                case NEW_PIN_1:
                    showStep(PinChangeStep.NEW_PIN_2);
                    break;
                case NEW_PIN_2:
                    // Checks every length and the match again on the stored values, rather than
                    // relying on the button state.
                    if (pinValues.get(PinChangeStep.TRANSPORT_PIN) != null &&
                            pinValues.get(PinChangeStep.TRANSPORT_PIN).length() >= getResources().getInteger(R.integer.NPA_TRANSPORT_PIN_LENGTH)
                            && pinValues.get(PinChangeStep.NEW_PIN_1) != null
                            && pinValues.get(PinChangeStep.NEW_PIN_1).length() == getResources().getInteger(R.integer.NPA_PIN_LENGTH)
                            && pinValues.get(PinChangeStep.NEW_PIN_2) != null
                            && pinValues.get(PinChangeStep.NEW_PIN_2).length() == getResources().getInteger(R.integer.NPA_PIN_LENGTH)
                            && pinsMatch()) {

                        // Disables continue and shows the progress overlay while the card call
                        // runs.
                        setBusy(false);

                        // changePin runs off the main thread, and its result ends the activity
                        // either way. The activity is fetched again because the fragment may have
                        // been detached in the meantime.
                        new Thread(() -> {
                            boolean result = ((NpaActivationActivity) activity).changePin(
                                    pinValues.get(PinChangeStep.CAN),
                                    pinValues.get(PinChangeStep.TRANSPORT_PIN),
                                    pinValues.get(PinChangeStep.NEW_PIN_1));

                            if (result) {
                                if (getActivity() instanceof NpaActivationActivity) {
                                    ((NpaActivationActivity) getActivity()).finishSuccessfully();
                                }
                            } else {
                                resetPinValuesAndReport();
                            }
                        }).start();
                    } else {
                        // On a mismatch the transport PIN and any CAN stay stored, so the user
                        // only enters both new PINs again. setBusy(true) re-enables continue and
                        // hides the overlay.
                        if (!pinsMatch()) {
                            setBusy(true);
                            Toast.makeText(activity, getResources().getString(R.string.npa_change_pin_mismatch), Toast.LENGTH_LONG).show();
                            pinValues.remove(PinChangeStep.NEW_PIN_1);
                            pinValues.remove(PinChangeStep.NEW_PIN_2);
                            showStep(PinChangeStep.NEW_PIN_1);
                        } else {
                            // The PINs match but a length check failed, so the whole change is
                            // abandoned with an error.
                            resetPinValuesAndReport();
                        }
                    }
                    break;
                case CAN:
                    showStep(PinChangeStep.TRANSPORT_PIN);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getInstance().getComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_pin_change, container, false);
        ButterKnife.bind(this, v);

        if (getArguments() != null) {
            pinStatus = (PinStatus) getArguments().getSerializable("NPA_PIN_STATUS_MGMT");
        }

        // Must come after bind and after the argument is read, because it uses remainingTries and
        // pinStatus.
        setupKeypad(v);

        // Only the CAN status starts at the CAN step; every other status, null included, starts at
        // the transport PIN.
        showStep(pinStatus == PinStatus.CAN ? PinChangeStep.CAN : PinChangeStep.TRANSPORT_PIN);

        Map<String, String> params = new HashMap<>();
        // Reports the status name, or null when no status was passed.
        params.put("pinStatus", pinStatus != null ? pinStatus.name() : null);
        reporter.send(new EmmiReport(LogEvent.EI_DISPLAY_CHANGE_PIN, params));

        return v;
    }

    /**
     * Fades the input out over 250 ms. Only then does it switch currentStep, clear the input and
     * set the step's title, description and hint, before fading back in. Continue is disabled at
     * once and checked again both after the switch and after the fade-in, so it stays off until
     * the new entry has a valid length.
     */
    private void showStep(PinChangeStep step) {
        buttonContinue.setEnabled(false);
        pinInput.animate().alpha(0f).setDuration(250).withEndAction(() -> {
            currentStep = step;
            pinInput.setText("");
            updateContinueButton();

            switch (currentStep) {
                case TRANSPORT_PIN:
                    titleText.setText(R.string.npa_change_pin_transport_title);
                    descriptionText.setText(R.string.npa_change_pin_transport_description);
                    pinInput.setHint(getString(R.string.npa_change_pin_transport_hint));
                    break;
                case NEW_PIN_1:
                    titleText.setText(R.string.npa_change_pin_1_title);
                    descriptionText.setText(R.string.npa_change_pin_1_description);
                    pinInput.setHint(getString(R.string.npa_change_pin_1_hint));
                    break;
                case NEW_PIN_2:
                    titleText.setText(R.string.npa_change_pin_2_title);
                    descriptionText.setText(R.string.npa_change_pin_2_description);
                    pinInput.setHint(getString(R.string.npa_change_pin_2_hint));
                    break;
                case CAN:
                    titleText.setText(R.string.npa_change_pin_can_title);
                    descriptionText.setText(R.string.npa_change_pin_can_description);
                    pinInput.setHint(getString(R.string.npa_enter_can_hint));
                    break;
            }

            pinInput.animate().alpha(1f).setDuration(250).withEndAction(this::updateContinueButton).start();
        }).start();
    }

    /**
     * Passing false disables continue and shows the overlay; passing true enables continue and
     * hides it.
     */
    private void setBusy(boolean busy) {
        buttonContinue.setEnabled(busy);
        progressOverlay.setVisibility(busy ? View.GONE : View.VISIBLE);
    }

    /**
     * Acts only when the fragment is attached to NpaActivationActivity; otherwise the error is
     * dropped.
     */
    private void reportError(NpaError error) {
        if (getActivity() != null && getActivity() instanceof NpaActivationActivity) {
            ((NpaActivationActivity) getActivity()).finishWithError(error);
        }
    }

    /**
     * Returns null when the field or its text is null, which keeps the keypad listener from
     * updating the button.
     */
    public String getPinText(NoImeTextInputEditText from) {
        return from == null ? null : (from.getText() == null ? null : from.getText().toString());
    }

    /**
     * The moves between steps are written in onChangePinClicked, not taken from this declaration
     * order.
     */
    private enum PinChangeStep {
        CAN,
        TRANSPORT_PIN,
        NEW_PIN_1,
        NEW_PIN_2
    }
}
