/*
 * Holds the views of one of several scrolling-screen layouts, with a variant that decides the
 * root. Variants 0 and 6 use a FrameLayout, 1 and any unlisted value a ConstraintLayout, 2 a
 * NestedScrollView and 7 a RelativeLayout, all read from container; variants 3 to 5 use a
 * LinearLayout read from linearContent. The constructors that take a variant argument leave it to
 * the caller to match these types.
 */
package ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;

import views.FieldView;

public final class ScrollBinding implements FieldView {
    public final Object linearContent;
    // Which of the wrapped layouts this binding holds; decides the type of the root view.
    public final int layoutVariant;
    public final Object secondaryData;
    public final View container;
    public final Object extraData;
    public final Object primaryData;

    public final FrameLayout getFrameRoot() {
        switch (layoutVariant) {
            case 0: return (FrameLayout) container;
            default: return (FrameLayout) container;
        }
    }

    /**
     * Variant 3: the root is linearContent, container holds an inner FrameLayout, and extraData
     * holds a nested AppBarBinding.
     */
    public ScrollBinding(LinearLayout linearContent, MaterialButton primaryData, MaterialButton secondaryData, FrameLayout container, AppBarBinding extraData) {
        layoutVariant = 3;
        this.linearContent = linearContent;
        this.primaryData = primaryData;
        this.secondaryData = secondaryData;
        this.container = container;
        this.extraData = extraData;
    }

    /**
     * Casts linearContent, not container, for every variant, so the getters do not all read the
     * same field.
     */
    public final LinearLayout getLinearRoot() {
        switch (layoutVariant) {
            case 3: return (LinearLayout) linearContent;
            case 4: return (LinearLayout) linearContent;
            default: return (LinearLayout) linearContent;
        }
    }

    public final ConstraintLayout getConstraintRoot() {
        switch (layoutVariant) {
            case 1: return (ConstraintLayout) container;
            default: return (ConstraintLayout) container;
        }
    }

    @Override
    public final View getRoot() {
        switch (layoutVariant) {
            case 0: return getFrameRoot();
            case 1: return getConstraintRoot();
            case 2: return (NestedScrollView) container;
            case 3: return getLinearRoot();
            case 4: return getLinearRoot();
            case 5: return getLinearRoot();
            case 6: return getFrameRoot();
            case 7: return (RelativeLayout) container;
            default: return getConstraintRoot();
        }
    }

    /**
     * container is a ViewGroup here. For variants 3 to 5 the root comes from linearContent
     * instead, which must then be a LinearLayout.
     */
    public ScrollBinding(ViewGroup container, Object primaryData, Object secondaryData, Object linearContent, Object extraData, int variant) {
        layoutVariant = variant;
        this.container = container;
        this.primaryData = primaryData;
        this.secondaryData = secondaryData;
        this.linearContent = linearContent;
        this.extraData = extraData;
    }

    /**
     * container is typed View here, so any variant outside 3 to 5 needs it to be the ViewGroup
     * subtype that getRoot casts to.
     */
    public ScrollBinding(LinearLayout linearContent, View container, View primaryData, TextView secondaryData, TextView extraData, int variant) {
        layoutVariant = variant;
        this.linearContent = linearContent;
        this.container = container;
        this.primaryData = primaryData;
        this.secondaryData = secondaryData;
        this.extraData = extraData;
    }
}
