/*
 * Connects an inflated layout to a NpaWaitingForCardFragment by setting its container, card image,
 * phone image and two text fields. Each lookup fails if its view is missing or has the wrong type.
 * There are no click handlers, so unbind only nulls these fields and may run only once.
 */
package de.belviria.ident.npa.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.peldelia.postident.R;

public class NpaWaitingForCardFragment_ViewBinding implements Unbinder {

    private NpaWaitingForCardFragment target;

    public NpaWaitingForCardFragment_ViewBinding(NpaWaitingForCardFragment target, View source) {
        this.target = target;

        // The fragment reads these fields in onViewCreated and in the animation code, so every
        // lookup must succeed before those methods run.
        target.container = Utils.findRequiredViewAsType(source, R.id.npa_waiting_container,
                "field 'container'", LinearLayout.class);
        target.idCard = Utils.findRequiredViewAsType(source, R.id.npa_id_card, "field 'idCard'",
                ImageView.class);
        target.smartphone = Utils.findRequiredViewAsType(source, R.id.npa_smartphone,
                "field 'smartphone'", ImageView.class);
        target.cardStatus = Utils.findRequiredViewAsType(source, R.id.npa_card_status,
                "field 'cardStatus'", TextView.class);
        target.keepContactHint = Utils.findRequiredViewAsType(source, R.id.npa_keep_contact_hint,
                "field 'keepContactHint'", TextView.class);
    }

    @Override
    public void unbind() {
        NpaWaitingForCardFragment target = this.target;
        // The first unbind sets target to null, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point, any pending post or timer callback that reads these fields would find
        // them null.
        target.container = null;
        target.idCard = null;
        target.smartphone = null;
        target.cardStatus = null;
        target.keepContactHint = null;
    }
}
