/*
 * Binds the microphone row to mMicrophoneLinearLayout and the confirm button to displayPermission
 * through a debouncing click listener. Both views must exist in the root, or binding fails. The
 * row must be bound before onCreateView hides it for photo cases.
 */
package de.belviria.ident.core.permission;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.peldelia.postident.R;

public class VideoAndFotoPermissionFragment_ViewBinding implements Unbinder {
  private VideoAndFotoPermissionFragment target;

  private View confirmPermissionView;

  public VideoAndFotoPermissionFragment_ViewBinding(
      final VideoAndFotoPermissionFragment target, View source) {
    this.target = target;

    View view;
    target.mMicrophoneLinearLayout = Utils.findRequiredViewAsType(source, R.id.linearlayout_microphone, "field 'mMicrophoneLinearLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.button_confirm_permission, "method 'displayPermission'");
    confirmPermissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.displayPermission();
      }
    });
  }

  @Override
  public void unbind() {
    VideoAndFotoPermissionFragment target = this.target;
    // The target is cleared first, so a second unbind throws; then the row field and the click
    // listener are dropped so the fragment holds no stale view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMicrophoneLinearLayout = null;

    confirmPermissionView.setOnClickListener(null);
    confirmPermissionView = null;
  }
}
