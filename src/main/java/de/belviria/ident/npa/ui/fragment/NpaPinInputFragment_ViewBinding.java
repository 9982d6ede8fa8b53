/*
 * Connects NpaPinInputFragment to its inflated layout: seven views are found by id and stored in
 * the fragment's fields, and the help view gets a debouncing click listener that calls
 * onHelpTextClicked. The keypad buttons and the continue button's click are set up by the fragment
 * itself, not here. unbind clears the fields and the help listener and may run only once.
 */
package de.belviria.ident.npa.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.peldelia.postident.R;
import de.belviria.ident.npa.ui.component.NoImeTextInputEditText;

public class NpaPinInputFragment_ViewBinding implements Unbinder {
    private NpaPinInputFragment target;

    private View helpView;

    public NpaPinInputFragment_ViewBinding(final NpaPinInputFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup is required, so a layout without one of these ids fails at bind time.
        target.description = Utils.findRequiredViewAsType(source, R.id.npa_enter_pin_description, "field 'description'", TextView.class);
        target.remainingTries = Utils.findRequiredViewAsType(source, R.id.npa_enter_pin_remaining_tries, "field 'remainingTries'", TextView.class);
        target.buttonContinue = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'buttonContinue'", Button.class);
        target.pinInput = Utils.findRequiredViewAsType(source, R.id.pin_input, "field 'pinInput'", NoImeTextInputEditText.class);
        target.canInput = Utils.findRequiredViewAsType(source, R.id.can_input, "field 'canInput'", NoImeTextInputEditText.class);
        target.canInputLayout = Utils.findRequiredViewAsType(source, R.id.can_input_layout, "field 'canInputLayout'", LinearLayout.class);
        target.loadingIndicatorOverlay = Utils.findRequiredViewAsType(source, R.id.npa_enter_pin_overlay, "field 'loadingIndicatorOverlay'", FrameLayout.class);
        // The help view has no field in the fragment; it is bound only for its click.
        view = Utils.findRequiredView(source, R.id.npa_enter_pin_help, "method 'onHelpTextClicked'");
        // Kept so unbind can detach the listener later.
        helpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHelpTextClicked();
            }
        });
    }

    @Override
    public void unbind() {
        NpaPinInputFragment target = this.target;
        // A second unbind fails here, because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.description = null;
        target.remainingTries = null;
        target.buttonContinue = null;
        // With the input fields cleared, the fragment's keypad listener finds no active input and
        // ignores presses.
        target.pinInput = null;
        target.canInput = null;
        target.canInputLayout = null;
        target.loadingIndicatorOverlay = null;

        helpView.setOnClickListener(null);
        helpView = null;
    }
}
