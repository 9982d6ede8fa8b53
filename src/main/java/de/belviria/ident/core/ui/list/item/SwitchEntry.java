/*
 * A list row with a title, an optional description and a toggle switch whose changes go to a
 * ToggleListener. createView inflates the shared row layout, shows the switch and stores a
 * SwitchHolder in the view's tag; bindView reads that tag back and fills the holder. The checked
 * state is fixed at construction and applied on each bind, with the change listener detached
 * meanwhile so only user changes reach the callback.
 */
package de.belviria.ident.core.ui.list.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import de.peldelia.postident.R;
import de.belviria.ident.util.Preconditions;
import de.belviria.ident.core.ui.fragment.FragmentInformation.InformationType;

public class SwitchEntry implements ListEntry {

    private final String description;
    private final boolean checked;
    /**
     * Created once per entry and reused on every bind; it forwards the new state to callback.
     */
    private final CompoundButton.OnCheckedChangeListener checkedListener;
    private final String title;
    private final ToggleListener callback;

    public SwitchEntry(
            @NonNull final String title,
            final String description,
            @NonNull final InformationType infoType,
            final boolean checked,
            @NonNull final ToggleListener callback) {

        // title, infoType and callback must be non-null, while description may be null. infoType
        // is only checked, not stored.
        Preconditions.checkNotNull(title);
        Preconditions.checkNotNull(infoType);
        Preconditions.checkNotNull(callback);
        this.title = title;
        this.description = description;
        this.checked = checked;
        this.callback = callback;
        checkedListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton button, final boolean isChecked) {
                SwitchEntry.this.callback.onChecked(isChecked);
            }
        };
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        final View view = inflater.inflate(R.layout.information_list_item, parent, false);
        final SwitchHolder holder = new SwitchHolder(view);
        // The switch is made visible here because the layout is shared with TextEntry rows.
        holder.toggle.setVisibility(View.VISIBLE);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(final View view) {
        // The tag must be a SwitchHolder, which holds when the view came from createView here; the
        // adapter's view types keep TextEntry views away.
        final SwitchHolder holder = (SwitchHolder) view.getTag();
        holder.title.setText(title);
        // The description is set only when it is non-null and non-empty. Otherwise it is hidden.
        if (description != null && !"".equals(description)) {
            holder.description.setText(description);
            holder.description.setVisibility(View.VISIBLE);
        } else {
            holder.description.setVisibility(View.GONE);
        }
        // The listener is removed before setChecked so that restoring the state on a reused view
        // does not fire the callback. Otherwise the preference would be written and a snackbar
        // shown as if the user had flipped the switch.
        holder.toggle.setOnCheckedChangeListener(null);
        holder.toggle.setChecked(checked);
        holder.toggle.setOnCheckedChangeListener(checkedListener);
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    static class SwitchHolder {
        final SwitchCompat toggle;
        final TextView description;
        final TextView title;

        /**
         * The title and toggle must exist in the layout; the description view is not checked.
         */
        SwitchHolder(final View view) {
            title = view.findViewById(R.id.information_list_item_text);
            description = view.findViewById(R.id.information_list_item_description);
            toggle = view.findViewById(R.id.information_list_item_switch);
            Preconditions.checkNotNull(title);
            Preconditions.checkNotNull(toggle);
        }
    }

    /**
     * Receives the new state each time the user flips the switch.
     */
    public interface ToggleListener {
        void onChecked(boolean checked);
    }
}
