/*
 * Turns one chat message into a list row. onCreateViewHolder inflates a row layout chosen by
 * viewType and wraps its root RelativeLayout and message TextView in a binding holder. bind then
 * writes the message into that holder. Both methods branch on the same viewType, so bind's cast
 * matches the holder that was created.
 */
package de.belviria.ident.internal_video.ui

import adapter.Item
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import databinding.AgentMessageHolder
import databinding.ZipMessageHolder
import de.peldelia.postident.R

// viewType 0 uses the agent row layout, any other value the zip row layout
internal class ChatMessageRow(
    val message: String,
    val viewType: Int
) : Item() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        when (viewType) {
            0 -> {
                val view = inflater.inflate(R.layout.pi_chat_row_agent, parent, false)
                // Fails early, naming the missing resource, instead of building a holder around a
                // null view.
                val messageView = view.findViewById<TextView>(R.id.chat_row_message) ?: throw NullPointerException("Missing required view with ID: "
                    + view.resources.getResourceName(R.id.chat_row_message))
                // The cast assumes the layout root is a RelativeLayout; any other root throws
                // ClassCastException.
                return AgentMessageHolder(view as RelativeLayout, messageView)
            }
            else -> {
                val view = inflater.inflate(R.layout.pi_chat_row_zip, parent, false)
                val messageView = view.findViewById<TextView>(R.id.chat_row_message) ?: throw NullPointerException("Missing required view with ID: "
                    + view.resources.getResourceName(R.id.chat_row_message))
                return ZipMessageHolder(view as RelativeLayout, messageView)
            }
        }
    }

    override fun bind(viewHolder: ViewBinding) {
        when (viewType) {
            0 -> (viewHolder as AgentMessageHolder).messageView.text = message
            else -> (viewHolder as ZipMessageHolder).messageView.text = message
        }
    }
}
