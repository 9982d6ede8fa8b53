/*
 * Binds the image view of BasicProcessDescriptionFragment by id on top of the views the base
 * binding handles, and clears that binding again in unbind.
 */
package de.belviria.ident.core.processdescription.basic;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import de.peldelia.postident.R;
import de.belviria.ident.core.processdescription.BaseProcessDescriptionFragment_ViewBinding;

public class BasicProcessDescriptionFragment_ViewBinding extends BaseProcessDescriptionFragment_ViewBinding
{
    private BasicProcessDescriptionFragment target;

    public BasicProcessDescriptionFragment_ViewBinding(BasicProcessDescriptionFragment target, View source)
    {
        super(target, source);

        this.target = target;

        // Looks up R.id.image in source and casts it to ImageView; a missing or wrongly typed view
        // makes the lookup throw with the field name in the message.
        target.mProcessImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mProcessImage'",
                ImageView.class);
    }

    @Override
    public void unbind()
    {
        BasicProcessDescriptionFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes a second unbind call throw instead of clearing
        // twice; the subclass field is nulled before the base class clears its own.
        this.target = null;

        target.mProcessImage = null;

        super.unbind();
    }
}
