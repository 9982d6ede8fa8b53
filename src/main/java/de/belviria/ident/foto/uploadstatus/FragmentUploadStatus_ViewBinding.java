/*
 * Connects the fragment's view fields and click handlers to the inflated layout, and undoes that
 * on unbind. The constructor looks up each required view by id in the source view, casts it to the
 * field's type and assigns it to the target. It attaches click listeners for the OK button, the
 * refresh button and the method selection text, and keeps those three views so unbind can detach
 * their listeners later. Unbind works only once: it drops the target first, then nulls every field
 * and listener.
 */
package de.belviria.ident.foto.uploadstatus;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.peldelia.postident.R;

public class FragmentUploadStatus_ViewBinding implements Unbinder {
  private FragmentUploadStatus target;

  private View okButtonView;

  private View refreshButtonView;

  private View methodSelectionView;

  public FragmentUploadStatus_ViewBinding(final FragmentUploadStatus target, View source) {
    this.target = target;

    View view;
    // A required lookup fails when the id is missing from the layout; the description string names
    // the field and method for that error message.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'mOkButton' and method 'onOkClicked'");
    target.mOkButton = Utils.castView(view, R.id.btn_ok, "field 'mOkButton'", Button.class);
    okButtonView = view;
    // Butter Knife's DebouncingOnClickListener filters out rapid repeated clicks before calling
    // the fragment's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkClicked();
      }
    });
    target.mUploadStatusText = Utils.findRequiredViewAsType(source, R.id.text_upload_status, "field 'mUploadStatusText'", TextView.class);
    target.mUploadInfoText = Utils.findRequiredViewAsType(source, R.id.text_upload_info, "field 'mUploadInfoText'", TextView.class);
    target.mUploadingDate = Utils.findRequiredViewAsType(source, R.id.text_uploading_date, "field 'mUploadingDate'", TextView.class);
    target.mDocumentStatus = Utils.findRequiredViewAsType(source, R.id.text_document_status, "field 'mDocumentStatus'", TextView.class);
    target.mDocumentStatusIcon = Utils.findRequiredViewAsType(source, R.id.imageview_document_status, "field 'mDocumentStatusIcon'", ImageView.class);
    target.mStatusProgressBar = Utils.findRequiredViewAsType(source, R.id.status_progress_bar, "field 'mStatusProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.refresh_button, "field 'mRefreshButton' and method 'onRefreshClicked'");
    target.mRefreshButton = Utils.castView(view, R.id.refresh_button, "field 'mRefreshButton'", ImageButton.class);
    refreshButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRefreshClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_method_selection, "field 'mMethodSelection' and method 'onMethodSelectionClicked'");
    target.mMethodSelection = Utils.castView(view, R.id.tv_method_selection, "field 'mMethodSelection'", TextView.class);
    methodSelectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMethodSelectionClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FragmentUploadStatus target = this.target;
    // A second unbind finds the target already cleared and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so any later call sees the cleared
    // state.
    this.target = null;

    target.mOkButton = null;
    target.mUploadStatusText = null;
    target.mUploadInfoText = null;
    target.mUploadingDate = null;
    target.mDocumentStatus = null;
    target.mDocumentStatusIcon = null;
    target.mStatusProgressBar = null;
    target.mRefreshButton = null;
    target.mMethodSelection = null;

    // Removing the listeners stops the views from keeping the fragment alive through the anonymous
    // handlers, which capture the target.
    okButtonView.setOnClickListener(null);
    okButtonView = null;
    refreshButtonView.setOnClickListener(null);
    refreshButtonView = null;
    methodSelectionView.setOnClickListener(null);
    methodSelectionView = null;
  }
}
