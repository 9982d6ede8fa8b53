/*
 * Operations the chat presenter performs on its screen: refresh the message list, or finish with a
 * result code, with or without result data.
 */
package de.belviria.ident.video.textchat;

import android.content.Intent;

import de.belviria.ident.core.mvp.BaseView;

public interface ChatView extends BaseView<ChatPresenter> {

    void refreshMessages();

    void finishWithResult(Intent extras, int resultCode);

    void finishWithCode(int resultCode);
}
