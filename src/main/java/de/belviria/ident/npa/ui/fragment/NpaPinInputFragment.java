/*
 * Collects the eID PIN through an on-screen keypad and, when the card status asks for it, the CAN
 * as well, then passes both to the hosting NpaActivationActivity on a background thread. The
 * PinStatus argument decides the mode: it sets the remaining-tries text, shows or hides the CAN
 * field, and for blocked, deactivated or unknown states ends the activity with an error. Each
 * keypad press edits the field that last gained focus and then re-checks, through
 * updateContinueState, whether every required field holds exactly NPA_PIN_LENGTH digits before
 * Continue is enabled.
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
import android.widget.LinearLayout;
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

import org.openecard.gui.android.eac.types.PinStatus;

public class NpaPinInputFragment extends Fragment {

    @BindView(R.id.pin_input)
    protected NoImeTextInputEditText pinInput;
    @BindView(R.id.can_input)
    protected NoImeTextInputEditText canInput;
    @BindView(R.id.can_input_layout)
    protected LinearLayout canInputLayout;
    @BindView(R.id.npa_enter_pin_description)
    protected TextView description;
    @BindView(R.id.npa_enter_pin_remaining_tries)
    protected TextView remainingTries;
    @BindView(R.id.btn_continue)
    protected Button buttonContinue;
    @BindView(R.id.npa_enter_pin_overlay)
    protected FrameLayout loadingIndicatorOverlay;

    @Inject
    protected EmmiReporter emmiReporter;

    /**
     * True only when the status argument is CAN. It shows the CAN field and makes a complete CAN a
     * condition for Continue.
     */
    private boolean canMode;
    private PinStatus pinStatus;

    /**
     * Starts at PIN and is changed only by the focus listeners, so keypad input goes to the field
     * the user last focused.
     */
    private FocusedField focusedField = FocusedField.PIN;

    /**
     * One listener serves all twelve keypad buttons, which are told apart by view id.
     */
    private final View.OnClickListener keypadListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // getActiveInput returns a bound field, which is null once the views are unbound, so
            // late presses are ignored.
            if (getActiveInput() == null) {
                return;
            }

            switch (v.getId()) {
                case R.id.keypad_number_0:
                    getActiveInput().append("0");
                    break;
                case R.id.keypad_number_1:
                    getActiveInput().append("1");
                    break;
                case R.id.keypad_number_2:
                    getActiveInput().append("2");
                    break;
                case R.id.keypad_number_3:
                    getActiveInput().append("3");
                    break;
                case R.id.keypad_number_4:
                    getActiveInput().append("4");
                    break;
                case R.id.keypad_number_5:
                    getActiveInput().append("5");
                    break;
                case R.id.keypad_number_6:
                    getActiveInput().append("6");
                    break;
                case R.id.keypad_number_7:
                    getActiveInput().append("7");
                    break;
                case R.id.keypad_number_8:
                    getActiveInput().append("8");
                    break;
                case R.id.keypad_number_9:
                    getActiveInput().append("9");
                    break;
                case R.id.keypad_backspace:
                    Editable pinEditable = getActiveInput().getText();
                    int length = pinEditable.length();
                    // On an empty field, nothing is deleted, because delete(length - 1, length)
                    // would then ask for the range -1 to 0.
                    if (length > 0) {
                        pinEditable.delete(length - 1, length);
                    }
                    break;
                case R.id.keypad_clear:
                    getActiveInput().setText(null);
                    break;
            }

            // textOf is null only when a field or its text is null. These guards keep
            // updateContinueState, which calls length on both texts, from reaching a null text; in
            // CAN mode both texts must exist.
            if (canMode && textOf(pinInput) != null) {
                if (textOf(canInput) == null) {
                    return;
                }

                updateContinueState();
            } else if (textOf(pinInput) != null) {
                updateContinueState();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getInstance().getComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pin_input, container, false);
        ButterKnife.bind(this, view);

        final Bundle bundle = getArguments();
        if (bundle != null) {
            // When the key is missing, pinStatus stays null and canMode stays false, so the plain
            // PIN screen is shown.
            pinStatus = (PinStatus) bundle.get("NPA_PIN_STATUS");
            canMode = pinStatus != null && (pinStatus == PinStatus.CAN);
        }

        // Stays disabled until updateContinueState sees complete input.
        buttonContinue.setEnabled(false);
        buttonContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Activity activity = getActivity();

                if (!(activity instanceof NpaActivationActivity)) {
                    return;
                }

                final String pin = textOf(pinInput);
                // The CAN is sent only in CAN mode. Otherwise the activity receives null for it.
                final String can = canMode ? textOf(canInput) : null;

                // setLoading has inverted meaning: false disables the button and shows the
                // overlay, so a double tap cannot submit twice while the PIN is sent.
                if (pin != null && pin.length() == getResources().getInteger(R.integer.NPA_PIN_LENGTH)) {
                    setLoading(false);

                    // enterPin runs on its own thread, away from the UI thread. The activity was
                    // captured above, so the call does not depend on getActivity later.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            ((NpaActivationActivity) activity).enterPin(can, pin);
                        }
                    }).start();
                } else {
                    // A PIN of the wrong length re-enables the button and hides the overlay
                    // instead of submitting.
                    setLoading(true);
                }
            }
        });
        setupViews(view);

        // The report records whether CAN input was shown and, when known, the status name, for
        // example "RC2".
        Map<String, String> details = new HashMap<>();
        details.put("canInput", String.valueOf(canMode));
        if (pinStatus != null) {
            details.put("pinStatus", pinStatus.name());
        }
        emmiReporter.send(new EmmiReport(LogEvent.EI_PIN_ENTRY, details));

        return view;
    }

    @OnClick(R.id.npa_enter_pin_help)
    protected void onHelpTextClicked() {
        // The help link leaves this screen by asking the activity to finish with the transport PIN
        // path.
        if (getActivity() != null && getActivity() instanceof NpaActivationActivity) {
            ((NpaActivationActivity) getActivity()).finishWithTransportPin();
        }
    }

    /**
     * true enables Continue and hides the overlay; false disables it and shows the overlay.
     */
    private void setLoading(boolean value) {
        buttonContinue.setEnabled(value);
        loadingIndicatorOverlay.setVisibility(!value ? View.VISIBLE : View.GONE);
    }

    private void setupViews(View view) {
        // BLOCKED and DEACTIVATED end the activity with an error but still set up the views below.
        // CAN shows one remaining try in the error color with a toast. RC3 shows three tries with
        // no warning, and RC2 shows two tries in the error color, with its toast text picked as
        // the plural for 2.
        if (pinStatus != null && getContext() != null) {
            switch (pinStatus) {
                case BLOCKED:
                    reportError(new NpaError(NpaErrorCode.PIN_BLOCKED));
                    break;
                case CAN:
                    description.setText(R.string.npa_enter_can_description);
                    remainingTries.setText(getString(R.string.npa_enter_pin_remaining_tries, 1));
                    remainingTries.setTextColor(ContextCompat.getColor(getContext(), R.color.error_text));
                    Toast.makeText(getContext(), getResources().getQuantityString(R.plurals.npa_pin_status_failed_toast, 1, 1), Toast.LENGTH_LONG).show();
                    break;
                case DEACTIVATED:
                    reportError(new NpaError(NpaErrorCode.PIN_DEACTIVATED));
                    break;
                case RC3:
                    description.setText(R.string.npa_enter_pin_description);
                    remainingTries.setText(getString(R.string.npa_enter_pin_remaining_tries, 3));
                    break;
                case RC2:
                    description.setText(R.string.npa_enter_pin_description);
                    remainingTries.setText(getString(R.string.npa_enter_pin_remaining_tries, 2));
                    remainingTries.setTextColor(ContextCompat.getColor(getContext(), R.color.error_text));
                    Toast.makeText(getContext(), getResources().getQuantityString(R.plurals.npa_pin_status_failed_toast, 2, 2), Toast.LENGTH_LONG).show();
                    break;
                // Any other status returns early, so the focus and keypad listeners below are
                // never attached.
                default:
                    reportError(new NpaError(NpaErrorCode.INVALID_PIN_STATUS));
                    return;
            }
        }

        // Only gaining focus switches the target field. Losing focus leaves focusedField as it
        // was.
        pinInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    focusedField = FocusedField.PIN;
                }
            }
        });

        canInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    focusedField = FocusedField.CAN;
                }
            }
        });

        // The CAN field stays hidden outside CAN mode, so it cannot receive focus and keypad input
        // goes only to the PIN.
        canInputLayout.setVisibility(!canMode ? View.GONE : View.VISIBLE);

        final ImageButton keyPad1 = view.findViewById(R.id.keypad_number_1);
        final ImageButton keyPad2 = view.findViewById(R.id.keypad_number_2);
        final ImageButton keyPad3 = view.findViewById(R.id.keypad_number_3);
        final ImageButton keyPad4 = view.findViewById(R.id.keypad_number_4);
        final ImageButton keyPad5 = view.findViewById(R.id.keypad_number_5);
        final ImageButton keyPad6 = view.findViewById(R.id.keypad_number_6);
        final ImageButton keyPad7 = view.findViewById(R.id.keypad_number_7);
        final ImageButton keyPad8 = view.findViewById(R.id.keypad_number_8);
        final ImageButton keyPad9 = view.findViewById(R.id.keypad_number_9);
        final ImageButton keyPad0 = view.findViewById(R.id.keypad_number_0);
        final ImageButton keyPadClear = view.findViewById(R.id.keypad_clear);
        final ImageButton keyPadBackspace = view.findViewById(R.id.keypad_backspace);

        // The keypad uses findViewById rather than bound fields, so these buttons are not cleared
        // when the fragment's views are unbound.
        keyPad1.setOnClickListener(keypadListener);
        keyPad2.setOnClickListener(keypadListener);
        keyPad3.setOnClickListener(keypadListener);
        keyPad4.setOnClickListener(keypadListener);
        keyPad5.setOnClickListener(keypadListener);
        keyPad6.setOnClickListener(keypadListener);
        keyPad7.setOnClickListener(keypadListener);
        keyPad8.setOnClickListener(keypadListener);
        keyPad9.setOnClickListener(keypadListener);
        keyPad0.setOnClickListener(keypadListener);
        keyPadClear.setOnClickListener(keypadListener);
        keyPadBackspace.setOnClickListener(keypadListener);
    }

    private NoImeTextInputEditText getActiveInput() {
        switch (focusedField) {
            case PIN:
                return pinInput;
            case CAN:
                return canInput;
        }
        // Any unmatched value falls back to the PIN field.
        return pinInput;
    }

    private void reportError(NpaError error) {
        if (getActivity() != null && getActivity() instanceof NpaActivationActivity) {
            ((NpaActivationActivity) getActivity()).finishWithError(error);
        }
    }

    public void updateContinueState() {
        // The CAN is checked against the same NPA_PIN_LENGTH resource as the PIN. Outside CAN mode
        // canComplete is always true, so only the PIN length counts.
        boolean pinComplete = textOf(pinInput).length() == getResources().getInteger(R.integer.NPA_PIN_LENGTH);
        boolean canComplete = !canMode || textOf(canInput).length() == getResources().getInteger(R.integer.NPA_PIN_LENGTH);

        // Once the PIN reaches full length and the CAN is still empty, focus moves to the CAN
        // field, so the next keypad presses fill it.
        if (canMode && pinComplete && textOf(canInput).length() == 0) {
            canInput.requestFocus();
        }
        buttonContinue.setEnabled(pinComplete && canComplete);
    }

    public String textOf(NoImeTextInputEditText view) {
        // Returns null rather than an empty string when the view or its text is null, and callers
        // test for that null.
        return view != null && view.getText() != null ? view.getText().toString() : null;
    }

    private enum FocusedField {
        PIN,
        CAN
    }
}
