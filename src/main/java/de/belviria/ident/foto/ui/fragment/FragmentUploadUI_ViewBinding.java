/*
 * Binds the upload fragment's views from its inflated layout: each required view is looked up by
 * id, cast and assigned to the fragment's field. The fail and cancel icons are wired to
 * onUploadFail and cancelUpload through debouncing click listeners. unbind clears those fields and
 * listeners and may run only once per binding.
 */
package de.belviria.ident.foto.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.peldelia.postident.R;

public class FragmentUploadUI_ViewBinding implements Unbinder
{
    /**
     * Set to null in unbind and used as the marker that the bindings are already cleared.
     */
    private FragmentUploadUI target;

    /**
     * Kept only so unbind can remove the click listener.
     */
    private View uploadFailView;

    private View uploadCancelView;

    public FragmentUploadUI_ViewBinding(final FragmentUploadUI target, final View source)
    {
        this.target = target;

        // The required-view lookups throw when an id is missing from the layout, and the text
        // names the field for that error.
        target.mUploadText = Utils.findRequiredViewAsType(source, R.id.textview_upload, "field 'mUploadText'", TextView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
        View view;
        // One lookup serves both the field and the click handler, which is why the text names
        // both.
        view = Utils.findRequiredView(source, R.id.upload_fail, "field 'mUploadFail' and method 'onUploadFail'");
        target.mUploadFail = Utils.castView(view, R.id.upload_fail, "field 'mUploadFail'", ImageView.class);
        this.uploadFailView = view;
        // The debouncing listener drops rapid repeated clicks, so a double tap calls onUploadFail
        // once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(final View v)
            {
                target.onUploadFail();
            }
        });
        view = Utils.findRequiredView(source, R.id.upload_cancel, "field 'mUploadClose' and method 'cancelUpload'");
        target.mUploadClose = Utils.castView(view, R.id.upload_cancel, "field 'mUploadClose'", ImageView.class);
        this.uploadCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(final View v)
            {
                target.cancelUpload();
            }
        });
        target.mUploadProgressBar = Utils.findRequiredViewAsType(source,
                R.id.upload_progress_bar, "field 'mUploadProgressBar'", ProgressBar.class);
    }

    @Override
    public void unbind()
    {
        final FragmentUploadUI target = this.target;
        if (target == null)
        {
            // A second unbind on the same binding throws.
            throw new IllegalStateException("Bindings already cleared.");
        }
        else
        {

            this.target = null;

            target.mUploadText = null;
            target.mProgressBar = null;
            target.mUploadFail = null;
            target.mUploadClose = null;
            target.mUploadProgressBar = null;

            // Removing the listeners stops the views from calling back into the fragment after
            // unbinding.
            this.uploadFailView.setOnClickListener(null);
            this.uploadFailView = null;
            this.uploadCancelView.setOnClickListener(null);
            this.uploadCancelView = null;
        }
    }
}
