/*
 * Connects the fragment's layout views to its fields and click handlers; ButterKnife.bind creates
 * it in onCreateView. A missing view id makes a required lookup throw. unbind reverses every
 * assignment and listener.
 */
package de.belviria.ident.video.videochataborted;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.peldelia.postident.R;

public final class VideochatAbortedFragment_ViewBinding implements Unbinder {
  private VideochatAbortedFragment target;

  private View openRemoteUrlView;

  private View retryCallView;

  @UiThread
  public VideochatAbortedFragment_ViewBinding(final VideochatAbortedFragment target,
      final View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button_open_remote_url, "field 'backToAppButton' and method 'onClickOpenRemoteUrl'");
    target.backToAppButton = Utils.castView(view, R.id.button_open_remote_url, "field 'backToAppButton'", Button.class);
    openRemoteUrlView = view;
    // Debouncing drops a click that follows too closely after another, so a double tap triggers
    // only one handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOpenRemoteUrl();
      }
    });
    // Looked up and cast in one step; there is no click handler for this view.
    target.identCancelTitle = Utils.findRequiredViewAsType(source, R.id.ident_cancel_title, "field 'identCancelTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_retry_call, "method 'onClickRetryButton'");
    retryCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRetryButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    final VideochatAbortedFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backToAppButton = null;
    target.identCancelTitle = null;

    openRemoteUrlView.setOnClickListener(null);
    openRemoteUrlView = null;
    retryCallView.setOnClickListener(null);
    retryCallView = null;
  }
}
