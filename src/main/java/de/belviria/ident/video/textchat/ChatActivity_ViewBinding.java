/*
 * Binds ChatActivity's message list and input field, wires the send button to sendMessage, and
 * undoes both on unbind.
 */
package de.belviria.ident.video.textchat;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.peldelia.postident.R;

public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  /**
   * Kept only so that unbind can remove the click listener from the send button.
   */
  private View sendView;

  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.chat_list, "field 'listView'", ListView.class);
    target.chatMessage = Utils.findRequiredViewAsType(source, R.id.chat_message, "field 'chatMessage'", EditText.class);
    view = Utils.findRequiredView(source, R.id.chat_message_send, "method 'sendMessage'");
    sendView = view;
    // The debouncing listener ignores clicks that follow too closely, so a quick double tap sends
    // the message once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // castParam casts the clicked view to Button and throws if it is any other type.
        target.sendMessage(Utils.castParam(v, "doClick", 0, "sendMessage", 0, Button.class));
      }
    });
  }

  @Override
  public void unbind() {
    ChatActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.chatMessage = null;

    sendView.setOnClickListener(null);
    sendView = null;
  }
}
