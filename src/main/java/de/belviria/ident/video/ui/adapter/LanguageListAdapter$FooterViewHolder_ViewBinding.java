/*
 * Butter Knife binding for the footer holder. The constructor finds the footer TextView in the row
 * and stores it on the holder, and unbind clears it again.
 */
package de.belviria.ident.video.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.peldelia.postident.R;

public final class LanguageListAdapter$FooterViewHolder_ViewBinding implements Unbinder {
  private LanguageListAdapter.FooterViewHolder target;

  public LanguageListAdapter$FooterViewHolder_ViewBinding(LanguageListAdapter.FooterViewHolder target, View source) {
    this.target = target;

    target.footerText = Utils.findRequiredViewAsType(source, R.id.footer_text, "field 'footerText'", TextView.class);
  }

  @Override
  public void unbind() {
    LanguageListAdapter.FooterViewHolder target = this.target;
    // A second unbind call throws, because target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.footerText = null;
  }
}
