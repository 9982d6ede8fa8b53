/*
 * Contract for screens that build their own view from an inflater, a frame container and the
 * hosting fragment.
 */
package de.belviria.ident.internal_eid;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public interface EidScreen {
    View createView(LayoutInflater inflater, FrameLayout container, Fragment fragment);
}
