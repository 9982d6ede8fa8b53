/*
 * Looks up the two FrameLayout containers in the activity's view tree, writes them into its public
 * fields, and clears them again on unbind(). Either lookup fails if its id is missing or the view
 * there is not a FrameLayout.
 */
package de.belviria.ident.core.welcome;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.peldelia.postident.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
    private WelcomeActivity target;

    public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
        this.target = target;

        target.mProgressContainer = Utils.findRequiredViewAsType(source, R.id.content_progress, "field 'mProgressContainer'", FrameLayout.class);
        target.mContentContainer = Utils.findRequiredViewAsType(source, R.id.content_pane_welcome, "field 'mContentContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        // The local copy keeps the activity reachable, so its fields can still be cleared after
        // this.target is nulled below.
        WelcomeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProgressContainer = null;
        target.mContentContainer = null;
    }
}
