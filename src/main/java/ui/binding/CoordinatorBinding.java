/*
 * Holds the views of one of three layouts. Variant 0 has a CoordinatorLayout root and a nested
 * ToolbarBinding, while variants 1 and 3 have a LinearLayout root. getRoot casts container to
 * CoordinatorLayout for variant 0 and to LinearLayout for every other value. The fields are typed
 * View or Object because each layout puts different widgets in them; progressBar, for instance, is
 * a TextView in variant 1 and a ProgressBar in variant 3.
 */
package ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.button.MaterialButton;

import views.FieldView;

public final class CoordinatorBinding implements FieldView {
    public final View layoutLeft;
    // Which of the wrapped layouts this binding holds; decides the type of the root view.
    public final int layoutVariant;
    public final View dividerView;
    public final View layoutRight;
    public final View progressBar;
    /**
     * Holds a TextView in variants 1 and 3 and a ToolbarBinding in variant 0, so check the variant
     * before casting it.
     */
    public final Object helperData;
    public final View buttonPrimary;
    public final ViewGroup container;
    public final TextView titleText;

    /**
     * Every case casts container the same way, so a CoordinatorLayout container reaching this
     * method throws ClassCastException.
     */
    public final LinearLayout getLinearRoot() {
        switch (layoutVariant) {
            case 1: return (LinearLayout) container;
            case 2: return (LinearLayout) container;
            default: return (LinearLayout) container;
        }
    }
    /**
     * Variant 1: layoutLeft and layoutRight are both LinearLayouts, and helperData holds a
     * TextView.
     */
    public CoordinatorBinding(LinearLayout container, MaterialButton buttonPrimary, LinearLayout layoutLeft, LinearLayout layoutRight, TextView titleText, TextView progressBar, TextView helperData, View dividerView) {
        layoutVariant = 1;
        this.container = container;
        this.buttonPrimary = buttonPrimary;
        this.layoutLeft = layoutLeft;
        this.layoutRight = layoutRight;
        this.titleText = titleText;
        this.progressBar = progressBar;
        this.helperData = helperData;
        this.dividerView = dividerView;
    }
    public CoordinatorBinding(LinearLayout container, MaterialButton buttonPrimary, TextView titleText, LinearLayout layoutLeft, TextView layoutRight, TextView dividerView, ProgressBar progressBar, TextView helperData) {
        layoutVariant = 3;
        this.container = container;
        this.buttonPrimary = buttonPrimary;
        this.titleText = titleText;
        this.layoutLeft = layoutLeft;
        this.layoutRight = layoutRight;
        this.dividerView = dividerView;
        this.progressBar = progressBar;
        this.helperData = helperData;
    }

    /**
     * Variant 0: container and buttonPrimary are both typed CoordinatorLayout, and getRoot returns
     * container. layoutLeft and layoutRight are Buttons here.
     */
    public CoordinatorBinding(CoordinatorLayout container, TextView titleText, Button layoutLeft, Button layoutRight, CoordinatorLayout buttonPrimary, View dividerView, View progressBar, ToolbarBinding helperData) {
        layoutVariant = 0;
        this.container = container;
        this.titleText = titleText;
        this.layoutLeft = layoutLeft;
        this.layoutRight = layoutRight;
        this.buttonPrimary = buttonPrimary;
        this.dividerView = dividerView;
        this.progressBar = progressBar;
        this.helperData = helperData;
    }

    /**
     * For example, variant 3 has no case and falls through to getLinearRoot.
     */
    @Override
    public final View getRoot() {
        switch (layoutVariant) {
            case 0: return (CoordinatorLayout) container;
            case 1: return getLinearRoot();
            case 2: return getLinearRoot();
            default: return getLinearRoot();
        }
    }
}
