package de.belviria.ident.video.textchat;

import android.content.Intent;

import de.belviria.ident.core.mvp.BaseView2;

public interface ChatView extends BaseView2<ChatPresenter> {

    void refreshMessages();

    void finishWithResult(Intent extras, int resultCode);

    void finishWithCode(int resultCode);
}
