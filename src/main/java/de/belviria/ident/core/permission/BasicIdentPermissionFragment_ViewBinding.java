/*
 * Wires the confirm button in the fragment's layout to displayPermission through a debouncing
 * click listener, and removes that listener on unbind. The root must contain the button, or
 * binding fails.
 */
package de.belviria.ident.core.permission;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.peldelia.postident.R;

public class BasicIdentPermissionFragment_ViewBinding implements Unbinder {
  private BasicIdentPermissionFragment target;

  private View confirmPermissionView;

  public BasicIdentPermissionFragment_ViewBinding(final BasicIdentPermissionFragment target,
      View source) {
    this.target = target;

    View view;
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
    // Unbinding twice throws, because the first call clears the target; after that the button no
    // longer calls into the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    confirmPermissionView.setOnClickListener(null);
    confirmPermissionView = null;
  }
}
