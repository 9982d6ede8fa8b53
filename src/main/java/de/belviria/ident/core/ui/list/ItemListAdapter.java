/*
 * Adapts a list of ListEntry rows for a ListView and lets each entry build and fill its own row
 * view. The view type of a row is the index of its class in viewTypes, so the ListView hands a
 * recycled view back only to an entry of the same class. That is what lets bindView cast the
 * view's tag to its own holder.
 */
package de.belviria.ident.core.ui.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.belviria.ident.core.ui.list.item.ListEntry;

import java.util.ArrayList;
import java.util.List;

public class ItemListAdapter extends ArrayAdapter<ListEntry> {

    private final List<ListEntry> items;
    private final ArrayList<Class<? extends ListEntry>> viewTypes;

    public ItemListAdapter(
            @NonNull Context context,
            @NonNull List<ListEntry> items,
            @NonNull ArrayList<Class<? extends ListEntry>> viewTypes) {
        // Resource id 0 is passed because getView never inflates a layout by id; each entry
        // inflates its own.
        super(context, 0, items);
        this.items = new ArrayList<>(items);
        this.viewTypes = new ArrayList<>(viewTypes);
    }

    @Override
    public int getViewTypeCount() {
        // Must count every index that getItemViewType can return; with the fragment's list this is
        // 2.
        return viewTypes.size();
    }

    @Override
    public int getItemViewType(final int position) {
        for (int i = 0, max = viewTypes.size(); i < max; i++) {
            // Matches the exact class only, so a subclass of a listed class is not found and the
            // method throws.
            if (items.get(position).getClass().equals(viewTypes.get(i))) {
                return i;
            }
        }
        throw new RuntimeException("Unknown list element type!");
    }

    @Override
    public View getView(
            final int position,
            @Nullable final View convertView,
            @NonNull final ViewGroup parent) {

        final ListEntry item = getItem(position);
        if (item == null) {
            // With no item, the recycled view is returned unchanged.
            return convertView;
        }

        @SuppressLint("ViewHolder")
        View view = convertView;
        if (view == null) {
            final LayoutInflater inflater = LayoutInflater.from(getContext());
            // A new view is inflated only when there is no recycled view to reuse.
            view = item.createView(inflater, parent);
        }

        // Binding runs on every call, for new and for reused views alike.
        item.bindView(view);
        return view;
    }

    @Override
    public boolean isEnabled(final int position) {
        // A row counts as disabled when no item exists at that position.
        return getItem(position) != null && getItem(position).isEnabled();
    }
}
