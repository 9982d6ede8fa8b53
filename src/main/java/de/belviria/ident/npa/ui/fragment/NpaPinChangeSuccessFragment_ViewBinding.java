/*
 * Connects NpaPinChangeSuccessFragment to its inflated layout: three views are looked up by id and
 * stored in the fragment's fields, and the continue button also gets a debouncing click listener
 * that calls onClickContinue. unbind undoes all of this and may run only once.
 */
package de.belviria.ident.npa.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.peldelia.postident.R;

public class NpaPinChangeSuccessFragment_ViewBinding implements Unbinder {
    private NpaPinChangeSuccessFragment target;

    private View continueView;

    public NpaPinChangeSuccessFragment_ViewBinding(final NpaPinChangeSuccessFragment target, View source) {
        this.target = target;

        View view;
        // A required lookup, so a layout without one of these ids fails at bind time rather than
        // later with a null field.
        target.statusTitle = Utils.findRequiredViewAsType(source, R.id.npa_status_title, "field 'statusTitle'", TextView.class);
        target.statusSubTitle = Utils.findRequiredViewAsType(source, R.id.npa_status_subtitle, "field 'statusSubTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_continue, "field 'continueButton' and method 'onClickContinue'");
        target.continueButton = Utils.castView(view, R.id.btn_continue, "field 'continueButton'", Button.class);
        // Kept so unbind can remove the click listener even after the fragment's own field has
        // been cleared.
        continueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickContinue();
            }
        });
    }

    @Override
    public void unbind() {
        NpaPinChangeSuccessFragment target = this.target;
        // A second unbind fails here, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.statusTitle = null;
        target.statusSubTitle = null;
        target.continueButton = null;

        continueView.setOnClickListener(null);
        continueView = null;
    }
}
