/*
 * Binds the language_list RecyclerView into FragmentLanguage and clears it again in unbind.
 */
package de.belviria.ident.video.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.peldelia.postident.R;

public class FragmentLanguage_ViewBinding implements Unbinder {
  private FragmentLanguage target;

  public FragmentLanguage_ViewBinding(FragmentLanguage target, View source) {
    this.target = target;

    target.mLanguageListView = Utils.findRequiredViewAsType(source, R.id.language_list, "field 'mLanguageListView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FragmentLanguage target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLanguageListView = null;
  }
}
