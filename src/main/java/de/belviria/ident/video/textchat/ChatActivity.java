/*
 * Shows the text chat that runs alongside a video identification call and reports back to its
 * caller through activity result codes. Local broadcasts for call ended, call aborted, progress
 * update, agent message and take screenshot reach ChatPresenterImpl through receivers registered
 * in onResume and unregistered in onPause; the presenter answers by calling finishWithCode,
 * finishWithResult or refreshMessages here. Messages live in the injected TaskStack: the list
 * adapter reads its items, and sending pushes an entry, refreshes the list and forwards the text
 * through ChatCallbacks. The ongoing call notification points to this activity while it exists and
 * back to VideoidentActivity when it is destroyed.
 */
package de.belviria.ident.video.textchat;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.peldelia.postident.R;
import de.belviria.ident.App;
import de.belviria.ident.injection.queue.StackEntry;
import de.belviria.ident.injection.queue.TaskStack;
import de.belviria.ident.chat.ChatCallbacks;
import de.belviria.ident.core.reporting.EmmiReporter;
import de.belviria.ident.core.reporting.data.EmmiReport;
import de.belviria.ident.core.reporting.data.LogEvent;
import de.belviria.ident.core.ui.activity.BaseActivity;
import de.belviria.ident.video.VideoChatSession;
import de.belviria.ident.video.VideoidentActivity;
import de.belviria.ident.video.helpers.UiUtils;
import de.belviria.ident.video.service.VideochatService;
import de.belviria.ident.video.service.broadcast.BroadcastIntents;
import de.belviria.ident.video.service.server.WorkflowState;
import de.belviria.ident.video.ui.adapter.ChatMessageAdapter;

import javax.inject.Inject;

public class ChatActivity extends BaseActivity implements ChatView {

    @BindView(R.id.chat_list)
    protected ListView listView;

    @BindView(R.id.chat_message)
    protected EditText chatMessage;

    @Inject
    protected NotificationManager notificationManager;

    /**
     * Shared chat history; the list adapter is built from its items and postChatMessage pushes to
     * it.
     */
    @Inject
    protected TaskStack chatRepository;

    /**
     * Told about pause and resume, and carries outgoing messages.
     */
    @Inject
    protected ChatCallbacks chatCallbacks;

    @Inject
    protected LocalBroadcastManager broadcastManager;

    @Inject
    protected EmmiReporter emmiReporter;

    /**
     * Created in onCreate, before onResume registers the receivers that call it.
     */
    private ChatPresenter presenter;

    private final BroadcastReceiver sessionEndReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            presenter.onSessionEnded();
        }
    };
    private final BroadcastReceiver cancelReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            presenter.onSessionCancelled();
        }
    };
    private final BroadcastReceiver chatUpdateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            presenter.onChatUpdated();
        }
    };

    private final BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The next workflow state is read from the broadcast; the presenter ends the chat with
            // result 4 and passes the state back.
            WorkflowState nextState = BroadcastIntents.getServerState(intent);
            presenter.onMessageReceived(nextState);
        }
    };

    private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            presenter.onSessionClosed();
        }
    };

    private void registerReceivers() {
        broadcastManager.registerReceiver(sessionEndReceiver, BroadcastIntents.callEndedFilter());
        broadcastManager.registerReceiver(cancelReceiver, BroadcastIntents.callAbortedFilter());
        broadcastManager.registerReceiver(messageReceiver, BroadcastIntents.progressUpdateFilter());
        broadcastManager.registerReceiver(chatUpdateReceiver, BroadcastIntents.agentMessageFilter());
        // A take-screenshot broadcast closes the chat with result 6 through onSessionClosed.
        broadcastManager.registerReceiver(closeReceiver, BroadcastIntents.takeScreenshotFilter());
    }

    /**
     * Must unregister the same five receivers that registerReceivers adds; onPause calls it so no
     * broadcast reaches the presenter while the activity is paused.
     */
    private void unregisterReceivers() {
        broadcastManager.unregisterReceiver(sessionEndReceiver);
        broadcastManager.unregisterReceiver(cancelReceiver);
        broadcastManager.unregisterReceiver(messageReceiver);
        broadcastManager.unregisterReceiver(chatUpdateReceiver);
        broadcastManager.unregisterReceiver(closeReceiver);
    }

    @Override
    public void setPresenter(ChatPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Relies on the list adapter set in onCreate being a ChatMessageAdapter.
     */
    @Override
    public void refreshMessages() {
        ((ChatMessageAdapter) listView.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public void finishWithCode(int resultCode) {
        // The result code is set before finish so the caller receives it.
        setResult(resultCode);
        finish();
    }

    @Override
    public void finishWithResult(Intent result, int resultCode) {
        setResult(resultCode, result);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fills the injected fields before emmiReporter, chatRepository and notificationManager
        // are used below.
        App.getInstance().getComponent().inject(this);

        setContentView(R.layout.activity_chat);

        // send emmi report
        emmiReporter.send(new EmmiReport(LogEvent.VC_TEXT_CHAT));

        // setup presenter
        presenter = new ChatPresenterImpl(this);

        // The list view is only bound after this call, which is why the adapter is attached last.
        setupToolbar();

        // views
        ButterKnife.bind(this);

        // setup the soft-keyboard
        UiUtils.setKeyboardAdjustResize(getWindow());

        // show the onGoing video notification
        showNotification(ChatActivity.class);

        // set the background for the window as transparent
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // set the chat-adapter to the list-view
        ChatMessageAdapter adapter =
                new ChatMessageAdapter(this, android.R.layout.simple_list_item_1,
                        chatRepository.getItems());
        // refreshMessages and postChatMessage re-notify this adapter after the items change.
        listView.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        MenuInflater inflater = this.getMenuInflater();

        // Both menus inflate into the same menu, giving the end-call and toggle-chat items that
        // onOptionsItemSelected handles.
        inflater.inflate(R.menu.menu_chat_close, menu);
        inflater.inflate(R.menu.menu_calling, menu);

        return true;
    }

    @Override
    protected void onDestroy() {
        // Points the notification back to VideoidentActivity, so tapping it after the chat closes
        // returns to the call screen.
        showNotification(VideoidentActivity.class);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        // we need to check if the service wants to stop the stream
        boolean terminate = VideochatService.isStopRequested(intent);
        if (terminate) {
            // A stop request from the service finishes with result 3 and hands the intent back as
            // result data; any other new intent is ignored.
            finishWithResult(intent, 3);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean success;
        switch (item.getItemId()) {
            // Ending the call asks for confirmation first; the activity finishes with result 5
            // only if the user confirms.
            case R.id.menu_end_call:
                success = true;
                showCancelDialog(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finishWithCode(5);
                    }
                });
                break;
            // Closing the chat calls finish without setting a result, so the caller gets the
            // default cancelled result.
            case R.id.menu_toggle_chat:
                success = true;
                finish();
                break;
            default:
                success = super.onOptionsItemSelected(item);

                break;
        }
        return success;
    }

    @Override
    protected void onPause() {
        // Unregistering first stops broadcasts from driving the presenter while the activity is
        // paused.
        unregisterReceivers();

        chatCallbacks.appPause();

        // stop the presenter
        presenter.stop();

        // make sure that the session is informed
        VideoChatSession session = VideoChatSession.getInstance();
        // The session is marked disconnected on every pause and connected again in onResume.
        session.markDisconnected();

        // close the keyboard
        UiUtils.hideKeyboard(this, getCurrentFocus());

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Receivers are registered before the state check, so an end or cancel broadcast that
        // arrives now is handled.
        registerReceivers();

        // first, resume our session...
        chatCallbacks.appResume();

        // start the presenter
        presenter.start();

        // and then, check our state
        VideoChatSession session = VideoChatSession.getInstance();
        session.markConnected();
        // If the session is waiting for an agent or has an active stream, the chat does not stay
        // open: the waiting flag is cleared, the stream is stopped and the activity finishes with
        // result 1, the same code as a session end.
        if (session.isWaitingForAgent() || session.isStreamActive()) {
            session.clearWaitingForAgent();
            session.stopStream();
            finishWithCode(1);
        }
    }

    @OnClick(R.id.chat_message_send)
    public void sendMessage(Button sender) {
        String message = chatMessage.getText().toString();
        // Only the empty string is ignored; text made of spaces is still sent.
        if (!"".equals(message)) {
            postChatMessage(message);
            chatMessage.setText("");
        }
    }

    /**
     * Shows the video-chat notification which leads to the given activity
     */
    private void showNotification(Class<? extends Activity> leadTo) {
        // The fixed NOTIFICATION_ID makes this replace the existing call notification instead of
        // adding a second one.
        Notification note = VideochatService.buildNotification(this, leadTo);
        notificationManager.notify(VideochatService.NOTIFICATION_ID, note);
    }

    private void postChatMessage(String message) {
        // The entry is stored as kind ZIP and shown in the list before the text is passed to
        // chatCallbacks.
        chatRepository.push(new StackEntry(StackEntry.Kind.ZIP, message));
        ((ChatMessageAdapter) listView.getAdapter()).notifyDataSetChanged();
        chatCallbacks.sendZipMessage(message);
    }
}
