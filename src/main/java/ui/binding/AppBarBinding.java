/*
 * Holds a root view and its child views for one of several layouts, along with an integer variant
 * that getRoot reads to choose the type the root is cast to. The static bind accepts only an app
 * bar root. It looks up the action bar toolbar and then the header image, and returns a variant 7
 * binding whose container and appBar are both that root. The fields are typed Object or ViewGroup
 * so that one class can carry children of different types for each layout.
 */
package ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputLayout;

import de.peldelia.postident.R;

import util.AndroidUtils;

import views.FieldView;

public final class AppBarBinding implements FieldView {
    public final Object appBar;
    public final ViewGroup container;
    // Which of the wrapped layouts this binding holds; decides the type of the root view.
    public final int layoutVariant;
    public final Object toolbarHeader;
    public final Object toolbarActionbar;

    /**
     * Stores the values as given, without checks. The variant must match the real class of
     * container, because getRoot casts by it: variant 7 needs an AppBarLayout and variant 1 a
     * ConstraintLayout, or a ClassCastException follows.
     */
    public AppBarBinding(ViewGroup container, Object appBar, Object toolbarActionbar, Object toolbarHeader, int variant) {
        layoutVariant = variant;
        this.container = container;
        this.appBar = appBar;
        this.toolbarActionbar = toolbarActionbar;
        this.toolbarHeader = toolbarHeader;
    }

    /**
     * Every branch casts the same field, so the result depends only on the actual type of
     * container. The switch only groups the variants that use a linear root, and a container that
     * is not a LinearLayout throws ClassCastException whatever the variant.
     */
    public final LinearLayout getLinearRoot() {
        switch (layoutVariant) {
            case 0: return (LinearLayout) container;
            case 2: return (LinearLayout) container;
            case 3: return (LinearLayout) container;
            case 4: return (LinearLayout) container;
            case 5: return (LinearLayout) container;
            case 8: return (LinearLayout) container;
            case 9: return (LinearLayout) container;
            case 10: return (LinearLayout) container;
            case 11: return (LinearLayout) container;
            default: return (LinearLayout) container;
        }
    }

    /**
     * Variants 1, 6 and 7 cast container to ConstraintLayout, TextInputLayout or AppBarLayout.
     * Every other value falls through to getLinearRoot, including a value with no case such as 12.
     */
    @Override
    public final View getRoot() {
        switch (layoutVariant) {
            case 0: return getLinearRoot();
            case 1: return (ConstraintLayout) container;
            case 2: return getLinearRoot();
            case 3: return getLinearRoot();
            case 4: return getLinearRoot();
            case 5: return getLinearRoot();
            case 6: return (TextInputLayout) container;
            case 7: return (AppBarLayout) container;
            case 8: return getLinearRoot();
            case 9: return getLinearRoot();
            case 10: return getLinearRoot();
            case 11: return getLinearRoot();
            default: return getLinearRoot();
        }
    }

    // Binds an app bar root; throws naming the first required child that is missing.
    public static AppBarBinding bind(View view) {
        // The cast comes before any lookup, so a root that is not an AppBarLayout fails with
        // ClassCastException rather than the missing-view exception.
        final AppBarLayout appBarLayout = (AppBarLayout) view;
        // id always names the child currently being looked up, so when a lookup returns null the
        // exception below reports that child. For example, a found toolbar and a missing header
        // leave id at toolbar_header.
        int id = R.id.toolbar_actionbar;
        final MaterialToolbar toolbarActionbar = (MaterialToolbar) AndroidUtils.findChildViewById(R.id.toolbar_actionbar, view);
        if (toolbarActionbar != null) {
            id = R.id.toolbar_header;
            final ImageView toolbarHeader = (ImageView) AndroidUtils.findChildViewById(R.id.toolbar_header, view);
            if (toolbarHeader != null) {
                // The layout serves as both container and appBar, and variant 7 makes getRoot
                // return it as an AppBarLayout.
                return new AppBarBinding(appBarLayout, appBarLayout, toolbarActionbar, toolbarHeader, 7);
            }
        }
        final String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
