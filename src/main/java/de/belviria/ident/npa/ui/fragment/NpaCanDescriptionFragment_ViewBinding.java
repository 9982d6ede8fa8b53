/*
 * Connects the CAN explanation layout's back button to the fragment's back handler, and removes
 * that connection on unbind.
 */
package de.belviria.ident.npa.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.peldelia.postident.R;

public class NpaCanDescriptionFragment_ViewBinding implements Unbinder {
    private NpaCanDescriptionFragment target;

    private View backButtonView;

    public NpaCanDescriptionFragment_ViewBinding(final NpaCanDescriptionFragment target, View source) {
        this.target = target;

        View view;
        // Throws if the layout has no btn_back view; the string names the bound method in that
        // error message.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBackClicked'");
        backButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind is an error; clearing target first marks this binding as used up.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }
}
