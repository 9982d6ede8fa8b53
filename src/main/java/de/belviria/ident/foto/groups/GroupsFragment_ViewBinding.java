/*
 * Binds the recycler view, send button and coordinator layout of a GroupsFragment from its root
 * view, routes send button clicks to sendButtonClicked, and undoes all of it on unbind.
 */
package de.belviria.ident.foto.groups;

import android.view.View;
import android.widget.Button;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.peldelia.postident.R;

public class GroupsFragment_ViewBinding implements Unbinder {
  private GroupsFragment target;

  private View sendButtonView;

  public GroupsFragment_ViewBinding(final GroupsFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.steps, "field 'mRecyclerView'", RecyclerView.class);
    View sendButton = Utils.findRequiredView(source, R.id.send_button, "field 'mSendButton' and method 'sendButtonClicked'");
    target.mSendButton = Utils.castView(sendButton, R.id.send_button, "field 'mSendButton'", Button.class);
    // The send button view is kept so unbind can remove its click listener after the target's
    // fields are cleared.
    sendButtonView = sendButton;
    // DebouncingOnClickListener drops rapid repeated clicks, so a burst of taps calls
    // sendButtonClicked once.
    sendButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendButtonClicked();
      }
    });
    target.mCoordinatorWrapper = Utils.findRequiredViewAsType(source, R.id.content, "field 'mCoordinatorWrapper'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    GroupsFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSendButton = null;
    target.mCoordinatorWrapper = null;

    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
  }
}
