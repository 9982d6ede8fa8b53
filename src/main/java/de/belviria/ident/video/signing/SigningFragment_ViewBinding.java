/*
 * Binds SigningFragment's WebView, progress bar and snackbar anchor from an inflated layout and
 * clears them again on unbind.
 */
package de.belviria.ident.video.signing;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.peldelia.postident.R;

public class SigningFragment_ViewBinding implements Unbinder {
  private SigningFragment target;

  /**
   * Each lookup throws if the id is absent or has the wrong type, naming the field in the message.
   */
  public SigningFragment_ViewBinding(SigningFragment target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_webview, "field 'mProgressBar'", ProgressBar.class);
    target.snackbar = Utils.findRequiredView(source, R.id.signing_snackbar, "field 'snackbar'");
  }

  @Override
  public void unbind() {
    SigningFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mProgressBar = null;
    target.snackbar = null;
  }
}
