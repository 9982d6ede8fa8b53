package util;

import android.view.View;
import android.view.ViewGroup;

/** View helpers of the view bindings (ui/binding). */
public final class AndroidUtils {

    private AndroidUtils() {
    }

    /** The view with the id below the root (the root itself not counted), or null when there is none. */
    public static View findChildViewById(int id, View rootView) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
