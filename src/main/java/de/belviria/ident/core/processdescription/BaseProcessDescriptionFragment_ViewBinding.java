/*
 * Generated binder for BaseProcessDescriptionFragment: it fills mTitle from the inflated view on
 * creation and sets it back to null on unbind.
 */
package de.belviria.ident.core.processdescription;

import android.view.View;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BaseProcessDescriptionFragment_ViewBinding implements Unbinder {
    private BaseProcessDescriptionFragment target;

    public BaseProcessDescriptionFragment_ViewBinding(BaseProcessDescriptionFragment target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        BaseProcessDescriptionFragment target = this.target;
        // target is cleared before the field, so a repeated unbind fails with this exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
    }
}
