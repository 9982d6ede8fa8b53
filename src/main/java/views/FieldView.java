package views;

import android.view.View;

/** The views of one layout, bound by their ids (a view binding), reached from the layout's root. */
public interface FieldView {

    View getRoot();
}
