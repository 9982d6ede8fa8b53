/*
 * Binds the section title TextView and the item container LinearLayout of a
 * GroupsAdapter.SectionViewHolder from its inflated view, and clears both fields again on unbind.
 */
package de.belviria.ident.foto.groups;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class GroupsAdapter$SectionViewHolder_ViewBinding implements Unbinder {
  private GroupsAdapter.SectionViewHolder target;

  public GroupsAdapter$SectionViewHolder_ViewBinding(GroupsAdapter.SectionViewHolder target, View source) {
    this.target = target;

    target.sectionTitle = Utils.findRequiredViewAsType(source, de.peldelia.postident.R.id.title, "field 'sectionTitle'", TextView.class);
    target.itemContainer = Utils.findRequiredViewAsType(source, de.peldelia.postident.R.id.item_container, "field 'itemContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GroupsAdapter.SectionViewHolder target = this.target;
    // A second unbind call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sectionTitle = null;
    target.itemContainer = null;
  }
}
