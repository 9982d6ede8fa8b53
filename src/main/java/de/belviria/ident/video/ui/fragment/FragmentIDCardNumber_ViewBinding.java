/*
 * Binds the idcard_id TextSwitcher into FragmentIDCardNumber and clears it again in unbind.
 */
package de.belviria.ident.video.ui.fragment;

import android.view.View;
import android.widget.TextSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.peldelia.postident.R;

public class FragmentIDCardNumber_ViewBinding implements Unbinder {
  private FragmentIDCardNumber target;

  public FragmentIDCardNumber_ViewBinding(FragmentIDCardNumber target, View source) {
    this.target = target;

    target.textSwitcher = Utils.findRequiredViewAsType(source, R.id.idcard_id, "field 'textSwitcher'", TextSwitcher.class);
  }

  @Override
  public void unbind() {
    FragmentIDCardNumber target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textSwitcher = null;
  }
}
