/*
 * Connects an inflated layout to an NpaServerDataFragment. The constructor finds the data
 * container and two buttons, and each lookup fails if its view is missing from the source. It
 * sends the button clicks to onCertInfoClicked and onConfirmClicked, and it keeps both button
 * views so that unbind can detach their listeners later. unbind clears the fragment's bound field
 * and may run only once per binding.
 */
package de.belviria.ident.npa.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.peldelia.postident.R;

public class NpaServerDataFragment_ViewBinding implements Unbinder {

    private NpaServerDataFragment target;

    private View certInfoButton;

    private View confirmButton;

    public NpaServerDataFragment_ViewBinding(final NpaServerDataFragment target, View source) {
        this.target = target;

        // Assigns the fragment's field directly, so the fragment must not read dataContainer
        // before this constructor runs or after unbind.
        target.dataContainer = Utils.findRequiredViewAsType(source, R.id.npa_data_container,
                "field 'dataContainer'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.npa_cert_info, "method 'onCertInfoClicked'");
        certInfoButton = view;
        // A debouncing listener drops clicks that arrive in quick succession, so a double tap
        // calls onCertInfoClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCertInfoClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.npa_data_confirm, "method 'onConfirmClicked'");
        confirmButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConfirmClicked();
            }
        });
    }

    @Override
    public void unbind() {
        NpaServerDataFragment target = this.target;
        // target is set to null on the first call, so a second unbind throws here and does not
        // touch already cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dataContainer = null;

        // Listeners are removed before the views are dropped, so the anonymous listeners, which
        // hold the fragment, are no longer reachable from those buttons.
        certInfoButton.setOnClickListener(null);
        certInfoButton = null;
        confirmButton.setOnClickListener(null);
        confirmButton = null;
    }
}
