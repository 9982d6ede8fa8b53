/*
 * Contract for list rows: build a view once, fill it on each reuse, and report whether it is
 * clickable.
 */
package de.belviria.ident.core.ui.list.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface ListEntry {
    View createView(LayoutInflater inflater, ViewGroup parent);

    void bindView(View view);

    boolean isEnabled();
}
