/*
 * Sends clicks on the PIN-change view of the inflated layout to the fragment's pinChangeClicked.
 * No fields are bound, so unbind only detaches the listener. unbind fails if it is called twice.
 */
package de.belviria.ident.npa.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.peldelia.postident.R;

public class NpaTransportPinInfoFragment_ViewBinding implements Unbinder {

    private NpaTransportPinInfoFragment target;

    private View pinChangeButton;

    public NpaTransportPinInfoFragment_ViewBinding(final NpaTransportPinInfoFragment target,
            View source) {
        this.target = target;

        View view;
        // Fails if the layout lacks this id. The description names the handler method for the
        // error message.
        view = Utils.findRequiredView(source, R.id.npa_pin_change, "method 'pinChangeClicked'");
        pinChangeButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pinChangeClicked();
            }
        });
    }

    @Override
    public void unbind() {
        NpaTransportPinInfoFragment target = this.target;
        // The first unbind sets target to null, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // No fragment fields are bound, so clearing the listener and the view reference is the
        // whole unbind.
        pinChangeButton.setOnClickListener(null);
        pinChangeButton = null;
    }
}
