/*
 * Backs a chat ListView with StackEntry messages, inflating one of two row layouts and showing
 * each entry's name as the message text. Rows use the view-holder pattern: a new row stores its
 * TextView in a ChatRowHolder tag, and a recycled row reads it back instead of looking the view up
 * again.
 */
package de.belviria.ident.video.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.peldelia.postident.R;
import de.belviria.ident.injection.queue.StackEntry;
import de.belviria.ident.video.textchat.ChatActivity;

import java.util.List;

/**
 * The adapter for the chat overview activity. Can return a different
 * view based on messages send by the agent or send by the customer.
 */
public class ChatMessageAdapter extends ArrayAdapter<StackEntry> {

    private static class ChatRowHolder {
        public TextView messageText;
    }

    private final ChatActivity activity;


    public ChatMessageAdapter(final Context context, final int textViewResourceId, final List<StackEntry> messages) {
        super(context, textViewResourceId, messages);
        // The cast requires the given context to be a ChatActivity; any other context fails here
        // with a ClassCastException. Its layout inflater builds every row.
        activity = (ChatActivity) context;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getKind() == StackEntry.Kind.AGENT ? 1 : 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final StackEntry message = getItem(position);
        final ChatRowHolder messageRow;
        // A row is inflated only when the list offers no recycled view. ZIP entries get the zip
        // layout and all other kinds get the agent layout.
        if (convertView == null) {
            if (message.getKind() == StackEntry.Kind.ZIP) {
                convertView = activity.getLayoutInflater()
                        .inflate(R.layout.chat_row_zip, parent, false);
            } else {
                convertView = activity.getLayoutInflater()
                        .inflate(R.layout.chat_row_agent, parent, false);
            }
            messageRow = new ChatRowHolder();
            messageRow.messageText = convertView.findViewById(R.id.chat_row_message);
            convertView.setTag(messageRow);
        } else {
            messageRow = (ChatRowHolder) convertView.getTag();
        }
        messageRow.messageText.setText(message.getName());
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }
}
