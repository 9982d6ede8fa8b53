/*
 * A list row that shows one line of text and carries the InformationType the click handler uses to
 * pick the page to open. createView inflates the shared row layout and stores a TextHolder in the
 * tag; bindView reads it back and sets the text.
 */
package de.belviria.ident.core.ui.list.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import de.peldelia.postident.R;
import de.belviria.ident.util.Preconditions;
import de.belviria.ident.core.ui.fragment.FragmentInformation.InformationType;

public class TextEntry implements ListEntry {

    private final String text;
    private final InformationType infoType;

    /**
     * Both arguments must be non-null.
     */
    public TextEntry(@NonNull final String text, @NonNull final InformationType infoType) {
        Preconditions.checkNotNull(text);
        Preconditions.checkNotNull(infoType);
        this.text = text;
        this.infoType = infoType;
    }

    /**
     * Read by FragmentInformation's click listener and passed to showInformation.
     */
    public InformationType getInfoType() {
        return infoType;
    }

    @Override
    public View createView(final LayoutInflater inflater, final ViewGroup parent) {
        final View view = inflater.inflate(R.layout.information_list_item, parent, false);
        view.setTag(new TextHolder(view));
        return view;
    }

    @Override
    public void bindView(final View view) {
        // Assumes the view came from this class's createView, so the tag is a TextHolder.
        final TextHolder holder = (TextHolder) view.getTag();
        holder.textView.setText(text);
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    static class TextHolder {
        final TextView textView;

        TextHolder(final View view) {
            // Only the text view is used; the switch and description views of the shared layout
            // are left as inflated.
            textView = view.findViewById(R.id.information_list_item_text);
            Preconditions.checkNotNull(textView);
        }
    }
}
