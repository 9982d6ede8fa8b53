/*
 * Binds FragmentWaitingForAgent's three @BindView fields: the constructor looks up each id in the
 * given view, checks its type and assigns it to the target. unbind sets those fields to null and
 * drops the target, so a second unbind throws IllegalStateException.
 */
package de.belviria.ident.video.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.peldelia.postident.R;

public class FragmentWaitingForAgent_ViewBinding implements Unbinder {
  private FragmentWaitingForAgent target;

  public FragmentWaitingForAgent_ViewBinding(FragmentWaitingForAgent target, View source) {
    this.target = target;

    // These required lookups throw if the id is missing from the inflated layout or if the view
    // has a different type.
    target.waitingLineTime = Utils.findRequiredViewAsType(source, R.id.waiting_line_time, "field 'waitingLineTime'", LinearLayout.class);
    target.waitingTimeTextView = Utils.findRequiredViewAsType(source, R.id.waiting_time_value, "field 'waitingTimeTextView'", TextSwitcher.class);
    target.waitingLineText = Utils.findRequiredViewAsType(source, R.id.waiting_line_text, "field 'waitingLineText'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentWaitingForAgent target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes the null check above reject any later call.
    this.target = null;

    target.waitingLineTime = null;
    target.waitingTimeTextView = null;
    target.waitingLineText = null;
  }
}
