/*
 * Sets and later clears FragmentLicenseWebView's WebView field. The lookup fails with the field
 * name if the layout has no view with that id, and a second unbind throws IllegalStateException.
 */
package de.belviria.ident.core.ui.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.peldelia.postident.R;

public class FragmentLicenseWebView_ViewBinding implements Unbinder {
  private FragmentLicenseWebView target;

  public FragmentLicenseWebView_ViewBinding(FragmentLicenseWebView target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    FragmentLicenseWebView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
