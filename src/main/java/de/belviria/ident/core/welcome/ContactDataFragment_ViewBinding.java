/*
 * Connects ContactDataFragment to its inflated view. The constructor looks up the required confirm
 * button, stores it in buttonConfirmContactData and routes its clicks to onSendContactDataClicked.
 * unbind undoes both.
 */
package de.belviria.ident.core.welcome;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.peldelia.postident.R;

public class ContactDataFragment_ViewBinding implements Unbinder {
    private ContactDataFragment target;

    /**
     * Kept so that unbind can remove the click listener from the same view.
     */
    private View confirmButtonView;

    @UiThread
    public ContactDataFragment_ViewBinding(final ContactDataFragment target, View source) {
        this.target = target;

        View view;
        // Throws when the layout has no view with this id; the description text goes into that
        // exception's message.
        view = Utils.findRequiredView(source, R.id.button_confirm_contact_data, "field 'buttonConfirmContactData' and method 'onSendContactDataClicked'");
        target.buttonConfirmContactData = Utils.castView(view, R.id.button_confirm_contact_data, "field 'buttonConfirmContactData'", Button.class);
        confirmButtonView = view;
        // DebouncingOnClickListener drops clicks that arrive right after an accepted one, so a
        // quick double tap submits only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSendContactDataClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactDataFragment target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.buttonConfirmContactData = null;

        confirmButtonView.setOnClickListener(null);
        confirmButtonView = null;
    }
}
