/*
 * Edit text that hides the soft keyboard and notifies an OnEnterPressedListener when the enter or
 * done editor action fires, and that can add a custom error drawable state. The editor listener is
 * installed when the view is attached to a window. setErrorState refreshes the drawable state
 * through onCreateDrawableState.
 */
package de.belviria.ident.core.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;

import de.peldelia.postident.R;

/**
 * EditText that hides the soft keyboard and notifies a listener when enter or done is pressed.<br><br>
 * Supports an additional error drawable state.
 */
public class KeyboardLabelEditText extends AppCompatEditText implements ErrorStateAware {

    public interface OnEnterPressedListener {
        void onEnterPressed();
    }

    /**
     * Single-entry state set that is merged into the drawable state while hasError is true, so
     * state lists with state_error can style the field.
     */
    private static final int[] errorDrawableState = {de.peldelia.postident.R.attr.state_error};
    /**
     * When this is null, enter and done still hide the keyboard but nobody is notified.
     */
    OnEnterPressedListener enterListener = null;
    private boolean hasError = false;

    public KeyboardLabelEditText(Context context) {
        super(context);
    }

    private void hideKeyboard(@NonNull Context context, @NonNull View touchedView) {
        InputMethodManager inputMethodManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(touchedView.getWindowToken(), 0);
        }
    }

    /**
     * Runs on each window attach and replaces any editor action listener set on this view before
     * that.
     */
    private void attachEditorListener() {
        this.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Enter or done pressed, or no action given without a key event
                if ((actionId == getResources().getInteger(R.integer.action_keycode_enter)) || (actionId == EditorInfo.IME_ACTION_DONE) ||
                        (actionId == EditorInfo.IME_NULL && event == null)) {
                    // A matched action hides the keyboard before notifying the listener, then
                    // returns true so the action counts as handled.
                    hideKeyboard(getContext(), KeyboardLabelEditText.this);
                    notifyEnterPressed();
                    return true;
                }
                // Any other action id is left to the default editor handling.
                return false;
            }
        });
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachEditorListener();
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved so mergeDrawableStates has room to append the error state.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (hasError) {
            mergeDrawableStates(drawableState, errorDrawableState);
        }
        return drawableState;
    }

    public void setEnterPressedListener(OnEnterPressedListener listener) {
        enterListener = listener;
    }

    private void notifyEnterPressed() {
        if (enterListener != null) {
            enterListener.onEnterPressed();
        }
    }

    public KeyboardLabelEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * refreshDrawableState calls onCreateDrawableState again, which adds or drops the error state
     * to match hasError.
     */
    public void setErrorState(boolean error) {
        hasError = error;
        refreshDrawableState();
    }

    public KeyboardLabelEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
