/*
 * Holds a root view, a content view and one extra value for one of several small layouts, with a
 * variant deciding the root's type. Variant 0 uses a Toolbar, 1 a CoordinatorLayout, 2 a
 * TextInputLayout, 3 to 6 a LinearLayout, and any other value a RelativeLayout. The static bind
 * handles only the toolbar layout and requires its header image.
 */
package ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.textfield.TextInputLayout;

import de.peldelia.postident.R;

import util.AndroidUtils;

import views.FieldView;

public final class ToolbarBinding implements FieldView {
    // Which of the wrapped layouts this binding holds; decides the type of the root view.
    public final int layoutVariant;
    public final View contentView;
    public final ViewGroup container;
    public final Object extraData;

    // Binds a toolbar root; throws if its header image is missing.
    public static ToolbarBinding bind(View view) {
        // The cast comes before the lookup, so a root that is not a Toolbar fails with
        // ClassCastException rather than the missing-view exception.
        Toolbar toolbar = (Toolbar) view;
        ImageView toolbarHeader = (ImageView) AndroidUtils.findChildViewById(R.id.toolbar_header, view);
        if (toolbarHeader == null) {
            final String resourceName = view.getResources().getResourceName(R.id.toolbar_header);
            throw new NullPointerException("Missing required view with ID: " + resourceName);
        }
        // Variant 0, with the toolbar as both container and contentView and the header image in
        // extraData.
        return new ToolbarBinding(toolbar, toolbar, toolbarHeader, 0);
    }

    /**
     * For example, variant 7 has no case and is cast to RelativeLayout.
     */
    @Override
    public final View getRoot() {
        switch (layoutVariant) {
            case 0: return (Toolbar) container;
            case 3: return getLinearRoot();
            case 4: return getLinearRoot();
            case 5: return getLinearRoot();
            case 6: return getLinearRoot();
            case 1: return (CoordinatorLayout) container;
            case 2: return (TextInputLayout) container;
            default: return (RelativeLayout) container;
        }
    }

    /**
     * Variant 5: extraData holds an ImageView and contentView a TextView under a LinearLayout
     * root.
     */
    public ToolbarBinding(LinearLayout container, ImageView extraData, TextView contentView) {
        layoutVariant = 5;
        this.container = container;
        this.extraData = extraData;
        this.contentView = contentView;
    }

    public ToolbarBinding(ViewGroup container, View contentView, Object extraData, int variant) {
        layoutVariant = variant;
        this.container = container;
        this.contentView = contentView;
        this.extraData = extraData;
    }

    /**
     * Every case casts container the same way; getRoot calls this only for variants 3 to 6.
     */
    public final LinearLayout getLinearRoot() {
        switch (layoutVariant) {
            case 3: return (LinearLayout) container;
            case 4: return (LinearLayout) container;
            case 5: return (LinearLayout) container;
            default: return (LinearLayout) container;
        }
    }
}
