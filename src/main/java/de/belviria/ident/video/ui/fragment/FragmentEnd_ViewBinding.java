/*
 * Butter Knife binding for FragmentEnd. The constructor finds the finish button, wires its clicks
 * to onClickEndCallButton through a debouncing listener, and fills the five other view fields,
 * failing if a required id is absent. unbind nulls those fields, removes the click listener and
 * drops the button reference.
 */
package de.belviria.ident.video.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.peldelia.postident.R;

public class FragmentEnd_ViewBinding implements Unbinder {
  private FragmentEnd target;

  private View returnButtonView;

  public FragmentEnd_ViewBinding(final FragmentEnd target, View source) {
    this.target = target;

    View view;
    // The description string only appears in the exception message when the view is missing.
    view = Utils.findRequiredView(source, R.id.btn_finish_postident, "field 'returnButton' and method 'onClickEndCallButton'");
    target.returnButton = Utils.castView(view, R.id.btn_finish_postident, "field 'returnButton'", Button.class);
    // The button view is kept apart from target so that unbind can still remove its listener after
    // target's fields are cleared.
    returnButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEndCallButton();
      }
    });
    target.defaultTitle = Utils.findRequiredViewAsType(source, R.id.default_title, "field 'defaultTitle'", LinearLayout.class);
    target.statusTitle = Utils.findRequiredViewAsType(source, R.id.status_title, "field 'statusTitle'", TextView.class);
    target.statusSubTitle = Utils.findRequiredViewAsType(source, R.id.status_subTitle, "field 'statusSubTitle'", TextView.class);
    target.statusHint = Utils.findRequiredViewAsType(source, R.id.status_hint, "field 'statusHint'", TextView.class);
    target.statusIcon = Utils.findRequiredViewAsType(source, R.id.status_icon, "field 'statusIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    FragmentEnd target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.returnButton = null;
    target.defaultTitle = null;
    target.statusTitle = null;
    target.statusSubTitle = null;
    target.statusHint = null;
    target.statusIcon = null;

    returnButtonView.setOnClickListener(null);
    returnButtonView = null;
  }
}
