/*
 * Binds the image view field of VideoProcessDescriptionFragment on top of the base binding and
 * releases it again. The constructor fills the field, and unbind clears it and must not be called
 * twice.
 */
package de.belviria.ident.core.processdescription.video;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import de.peldelia.postident.R;
import de.belviria.ident.core.processdescription.BaseProcessDescriptionFragment_ViewBinding;

public class VideoProcessDescriptionFragment_ViewBinding
    extends BaseProcessDescriptionFragment_ViewBinding
{
    private VideoProcessDescriptionFragment target;

    public VideoProcessDescriptionFragment_ViewBinding(VideoProcessDescriptionFragment target, View source) {
        super(target, source);

        this.target = target;

        // Binding fails here when the source view lacks R.id.image or when that view is not an
        // ImageView.
        target.mProcessImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mProcessImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        VideoProcessDescriptionFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Because target is nulled before the field is released, a repeated unbind throws instead
        // of clearing twice.
        this.target = null;

        target.mProcessImage = null;

        super.unbind();
    }
}
