/*
 * Butter Knife binding for a language row holder. The constructor fills its language label and
 * checkmark from the row view and fails if either id is absent; unbind sets both fields back to
 * null.
 */
package de.belviria.ident.video.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.peldelia.postident.R;

public final class LanguageListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private LanguageListAdapter.ItemViewHolder target;

  public LanguageListAdapter$ItemViewHolder_ViewBinding(LanguageListAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.language = Utils.findRequiredViewAsType(source, R.id.language, "field 'language'", TextView.class);
    target.checkmark = Utils.findRequiredViewAsType(source, R.id.checkmark, "field 'checkmark'", ImageView.class);
  }

  @Override
  public void unbind() {
    LanguageListAdapter.ItemViewHolder target = this.target;
    // Guards against unbinding twice, since target is nulled before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.language = null;
    target.checkmark = null;
  }
}
