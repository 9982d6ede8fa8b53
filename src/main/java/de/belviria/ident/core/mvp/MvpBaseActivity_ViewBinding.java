/*
 * Binds MvpBaseActivity's toolbar field to the toolbar view found in the given root, and clears
 * that field again on unbind.
 */
package de.belviria.ident.core.mvp;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.peldelia.postident.R;

public class MvpBaseActivity_ViewBinding implements Unbinder {
  private MvpBaseActivity target;

  public MvpBaseActivity_ViewBinding(MvpBaseActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    MvpBaseActivity target = this.target;
    // A second unbind throws, because the first one nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
