/*
 * Looks up the camera preview and description views of a QrCodeActivity under a root view and
 * assigns them to its fields. Unbinding clears them again, and this is allowed only once.
 */
package de.belviria.ident.core.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.peldelia.postident.R;
import de.belviria.ident.core.ui.CameraSourcePreview;

/**
 * Generated implementation.
 */
public class QrCodeActivity_ViewBinding implements Unbinder {
    private QrCodeActivity target;

    public QrCodeActivity_ViewBinding(QrCodeActivity target, View source) {
        this.target = target;

        // Both lookups throw if the id is absent or the view has another type, so binding fails
        // early instead of leaving null fields.
        target.mCameraSourcePreview =
                Utils.findRequiredViewAsType(source, R.id.camera_source_preview,
                        "field 'mCameraSourcePreview'", CameraSourcePreview.class);
        target.mDescriptionText = Utils.findRequiredViewAsType(source,
                R.id.qr_code_description,
                "field 'mDescriptionText'", TextView.class);
    }

    @Override
    public void unbind() {
        QrCodeActivity target = this.target;
        // A second unbind call reaches this branch, because the target is nulled below.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.mCameraSourcePreview = null;
        target.mDescriptionText = null;
    }
}
