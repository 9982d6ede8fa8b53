/*
 * Binds the five image views of FotoProcessDescriptionFragment2 by id on top of the base binding,
 * and nulls them again in unbind. FotoProcessDescriptionFragment2 tests mFace for null to tell
 * whether this binding has run.
 */
package de.belviria.ident.core.processdescription.foto;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import de.peldelia.postident.R;
import de.belviria.ident.core.processdescription.BaseProcessDescriptionFragment_ViewBinding;

public class FotoProcessDescriptionFragment2_ViewBinding extends BaseProcessDescriptionFragment_ViewBinding
{
    private FotoProcessDescriptionFragment2 target;

    public FotoProcessDescriptionFragment2_ViewBinding(FotoProcessDescriptionFragment2 target, View source)
    {
        super(target, source);

        this.target = target;

        // Each of face, mask, handphone, rec and checkmark must exist in the inflated layout as an
        // ImageView, or the lookup throws with that field's name.
        target.mFace = Utils.findRequiredViewAsType(source, R.id.face, "field 'mFace'", ImageView.class);
        target.mMask = Utils.findRequiredViewAsType(source, R.id.mask, "field 'mMask'", ImageView.class);
        target.mHandphone = Utils.findRequiredViewAsType(source, R.id.handphone, "field 'mHandphone'", ImageView
                .class);
        target.mRecord = Utils.findRequiredViewAsType(source, R.id.rec, "field 'mRecord'", ImageView.class);
        target.mCheckmark = Utils.findRequiredViewAsType(source, R.id.checkmark, "field 'mCheckmark'", ImageView
                .class);
    }

    @Override
    public void unbind()
    {
        FotoProcessDescriptionFragment2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind call throw; the five fields are then nulled,
        // so the fragment's own null checks see the views as unbound.
        this.target = null;

        target.mFace = null;
        target.mMask = null;
        target.mHandphone = null;
        target.mRecord = null;
        target.mCheckmark = null;

        super.unbind();
    }
}
