/*
 * Connects FragmentInformation's three view fields to views in an inflated layout and clears them
 * again. The constructor looks each view up by id and fails, naming the field, if one is missing.
 * unbind nulls the fields and marks the binding as used, so a second call throws
 * IllegalStateException.
 */
package de.belviria.ident.core.ui.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.peldelia.postident.R;

public class FragmentInformation_ViewBinding implements Unbinder {
  private FragmentInformation target;

  public FragmentInformation_ViewBinding(FragmentInformation target, View source) {
    this.target = target;

    target.mInformationListView = Utils.findRequiredViewAsType(source, R.id.listview_information, "field 'mInformationListView'", ListView.class);
    target.mSnackbar = Utils.findRequiredView(source, R.id.information_snackbar, "field 'mSnackbar'");
    target.mAppVersion = Utils.findRequiredViewAsType(source, R.id.app_version, "field 'mAppVersion'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentInformation target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInformationListView = null;
    target.mSnackbar = null;
    target.mAppVersion = null;
  }
}
