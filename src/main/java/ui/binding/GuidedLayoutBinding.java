/*
 * Holds the views of one of several guided-screen layouts, plus a variant that picks the root's
 * type. Variants 0 and 1 use a ConstraintLayout, 3 to 5 a LinearLayout, and 2 or any other value a
 * RelativeLayout. Each typed getter casts container whatever the variant, so getRoot's switch is
 * what routes each variant to the matching getter. Two constructors take the variant from the
 * caller, and the ConstraintLayout and LinearLayout constructors fix it at 1 and 3.
 */
package ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.button.MaterialButton;

import views.FieldView;

public final class GuidedLayoutBinding implements FieldView {
    public final Object titleText;
    // Which of the wrapped layouts this binding holds; decides the type of the root view.
    public final int layoutVariant;
    public final Object secondaryView;
    public final ViewGroup container;
    public final Object guideView;
    public final Object primaryView;
    public final Object subtitleText;

    /**
     * guideView here is a nested FieldView binding, where the other constructors store a plain
     * view. The variant must match container's class, or getRoot throws ClassCastException.
     */
    public GuidedLayoutBinding(ViewGroup container, Object primaryView, Object secondaryView, Object titleText, Object subtitleText, FieldView guideView, int variant) {
        layoutVariant = variant;
        this.container = container;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.guideView = guideView;
    }

    /**
     * Variant 1: secondaryView is a Guideline and guideView an ImageView inside the
     * ConstraintLayout root.
     */
    public GuidedLayoutBinding(ConstraintLayout container, MaterialButton primaryView, Guideline secondaryView, ImageView guideView, TextView titleText, TextView subtitleText) {
        layoutVariant = 1;
        this.container = container;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
        this.guideView = guideView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * The caller supplies the variant. With a RelativeLayout container, only 2 or a value outside
     * 0 to 5 lets getRoot's cast succeed.
     */
    public GuidedLayoutBinding(RelativeLayout container, View primaryView, TextView titleText, ImageView secondaryView, View subtitleText, View guideView, int variant) {
        layoutVariant = variant;
        this.container = container;
        this.primaryView = primaryView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.secondaryView = secondaryView;
        this.guideView = guideView;
    }

    public final LinearLayout getLinearRoot() {
        switch (layoutVariant) {
            case 3: return (LinearLayout) container;
            case 4: return (LinearLayout) container;
            default: return (LinearLayout) container;
        }
    }
    public GuidedLayoutBinding(LinearLayout container, MaterialButton primaryView, TextView titleText, TextView subtitleText, TextView secondaryView, TextView guideView) {
        layoutVariant = 3;
        this.container = container;
        this.primaryView = primaryView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.secondaryView = secondaryView;
        this.guideView = guideView;
    }

    public final RelativeLayout getRelativeRoot() {
        switch (layoutVariant) {
            case 2: return (RelativeLayout) container;
            default: return (RelativeLayout) container;
        }
    }

    public final ConstraintLayout getConstraintRoot() {
        switch (layoutVariant) {
            case 0: return (ConstraintLayout) container;
            default: return (ConstraintLayout) container;
        }
    }

    /**
     * For example, variant 4 calls getLinearRoot, while variant 7 has no case, falls to the
     * default and is cast to RelativeLayout.
     */
    @Override
    public final View getRoot() {
        switch (layoutVariant) {
            case 3: return getLinearRoot();
            case 4: return getLinearRoot();
            case 5: return getLinearRoot();
            case 0: return getConstraintRoot();
            case 1: return getConstraintRoot();
            case 2: return getRelativeRoot();
            default: return getRelativeRoot();
        }
    }
}
