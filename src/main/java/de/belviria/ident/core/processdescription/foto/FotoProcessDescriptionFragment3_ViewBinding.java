/*
 * Binds the image view of FotoProcessDescriptionFragment3 by id on top of the views the base
 * binding handles, and clears that binding again in unbind.
 */
package de.belviria.ident.core.processdescription.foto;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import de.peldelia.postident.R;
import de.belviria.ident.core.processdescription.BaseProcessDescriptionFragment_ViewBinding;

public class FotoProcessDescriptionFragment3_ViewBinding extends BaseProcessDescriptionFragment_ViewBinding
{
    private FotoProcessDescriptionFragment3 target;

    public FotoProcessDescriptionFragment3_ViewBinding(FotoProcessDescriptionFragment3 target, View source)
    {
        super(target, source);

        this.target = target;

        // Looks up R.id.image in source and casts it to ImageView; a missing or wrongly typed view
        // makes the lookup throw with the field name in the message.
        target.mProcessImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mProcessImage'", ImageView.class);
    }

    @Override
    public void unbind()
    {
        FotoProcessDescriptionFragment3 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind call throw instead of running twice; the
        // subclass field is nulled before the base class unbinds.
        this.target = null;

        target.mProcessImage = null;

        super.unbind();
    }
}
