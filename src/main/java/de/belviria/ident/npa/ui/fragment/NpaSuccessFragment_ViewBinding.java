/*
 * Connects an inflated layout to an NpaSuccessFragment. The constructor sets the title, subtitle
 * and continue button fields, and each lookup fails if its view is missing from the source. A
 * click on the button calls onClickContinue. unbind clears those fields, detaches the click
 * listener, and may run only once.
 */
package de.belviria.ident.npa.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.peldelia.postident.R;

public class NpaSuccessFragment_ViewBinding implements Unbinder {

    private NpaSuccessFragment target;

    private View continueButtonView;

    public NpaSuccessFragment_ViewBinding(final NpaSuccessFragment target, View source) {
        this.target = target;

        target.statusTitle = Utils.findRequiredViewAsType(source, R.id.npa_status_title,
                "field 'statusTitle'", TextView.class);
        target.statusSubTitle = Utils.findRequiredViewAsType(source, R.id.npa_status_subtitle,
                "field 'statusSubTitle'", TextView.class);
        View view;
        // One lookup serves both the button field and the click handler, so the description names
        // both for the error message if the view is absent.
        view = Utils.findRequiredView(source, R.id.btn_continue,
                "field 'continueButton' and method 'onClickContinue'");
        // castView fails with the given description if the view with this id is not a Button.
        target.continueButton = Utils.castView(view, R.id.btn_continue, "field 'continueButton'",
                Button.class);
        // A separate reference to the view is kept so unbind can remove the listener even after
        // the fragment's continueButton field has been cleared.
        continueButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickContinue();
            }
        });
    }

    @Override
    public void unbind() {
        NpaSuccessFragment target = this.target;
        // target is set to null on the first unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.statusTitle = null;
        target.statusSubTitle = null;
        target.continueButton = null;

        // The listener is detached so the button no longer holds the anonymous class that refers
        // to the fragment.
        continueButtonView.setOnClickListener(null);
        continueButtonView = null;
    }
}
