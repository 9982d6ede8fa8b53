/*
 * Binds the PIN change layout's overlay, title, description, input, continue button and
 * remaining-tries text to the fragment's fields, and sends continue clicks to its handler. The
 * constructor runs inside ButterKnife.bind in onCreateView, so these fields are set before
 * setupKeypad reads them. unbind nulls them and removes the click listener.
 */
package de.belviria.ident.npa.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.peldelia.postident.R;
import de.belviria.ident.npa.ui.component.NoImeTextInputEditText;

public class NpaPinChangeFragment_ViewBinding implements Unbinder {
    private NpaPinChangeFragment target;

    private View changePinButtonView;

    public NpaPinChangeFragment_ViewBinding(final NpaPinChangeFragment target, View source) {
        this.target = target;

        View view;
        target.progressOverlay = Utils.findRequiredViewAsType(source, R.id.npa_change_pin_overlay, "field 'progressOverlay'", FrameLayout.class);
        target.titleText = Utils.findRequiredViewAsType(source, R.id.npa_change_pin_title, "field 'titleText'", TextView.class);
        target.descriptionText = Utils.findRequiredViewAsType(source, R.id.npa_change_pin_description, "field 'descriptionText'", TextView.class);
        target.pinInput = Utils.findRequiredViewAsType(source, R.id.pin_input, "field 'pinInput'", NoImeTextInputEditText.class);

        // One view serves both as the buttonContinue field and as the click target; castView
        // throws if that view is not a Button.
        view = Utils.findRequiredView(source, R.id.btn_change_pin, "field 'buttonContinue' and method 'onChangePinClicked'");
        target.buttonContinue = Utils.castView(view, R.id.btn_change_pin, "field 'buttonContinue'", Button.class);
        changePinButtonView = view;
        // The debouncing listener ignores clicks that follow in quick succession, so a fast double
        // tap does not run the handler twice at once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChangePinClicked();
            }
        });
        target.remainingTries = Utils.findRequiredViewAsType(source, R.id.npa_change_pin_remaining_tries, "field 'remainingTries'", TextView.class);
    }

    @Override
    public void unbind() {
        NpaPinChangeFragment target = this.target;
        // Throws on a second call. The local copy lets the fields be cleared after the member has
        // been nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressOverlay = null;
        target.titleText = null;
        target.descriptionText = null;
        target.pinInput = null;
        target.buttonContinue = null;
        target.remainingTries = null;

        changePinButtonView.setOnClickListener(null);
        changePinButtonView = null;
    }
}
