/*
 * Binds the information dialog's three certificate text views and its close button to the
 * fragment's fields and handler, and clears them again on unbind.
 */
package de.belviria.ident.npa.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.peldelia.postident.R;

public class NpaInformationFragment_ViewBinding implements Unbinder {
    private NpaInformationFragment target;

    private View closeButtonView;

    public NpaInformationFragment_ViewBinding(final NpaInformationFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view is not a TextView, so a layout
        // change shows up as an error when binding.
        target.issuer = Utils.findRequiredViewAsType(source, R.id.npa_cert_issuer, "field 'issuer'", TextView.class);
        target.issuerUrl = Utils.findRequiredViewAsType(source, R.id.npa_cert_issuer_url, "field 'issuerUrl'", TextView.class);
        target.tos = Utils.findRequiredViewAsType(source, R.id.npa_cert_tos, "field 'tos'", TextView.class);

        view = Utils.findRequiredView(source, R.id.btn_close_dialog, "method 'onContinueButtonClicked'");
        closeButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onContinueButtonClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is kept in a local so its fields can still be nulled after the member is
        // cleared. A second unbind throws.
        NpaInformationFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.issuer = null;
        target.issuerUrl = null;
        target.tos = null;

        closeButtonView.setOnClickListener(null);
        closeButtonView = null;
    }
}
