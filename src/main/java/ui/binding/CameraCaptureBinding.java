/*
 * Holds the views of one of several capture-screen layouts in a fixed set of View fields, and each
 * constructor stores its own variant. Variants 1 and 3 have a LinearLayout container, 2 a
 * RelativeLayout root, 5 a ScrollView root and 0 a ConstraintLayout root. getRoot reads the
 * variant to decide whether the root is the container field or the rootView field, and which type
 * to cast it to. The same field holds different widgets in different layouts, so a field's name
 * does not fix its type: titleText is a MaterialButton in variant 1 but a TextInputEditText in
 * variant 2.
 */
package ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.camera.view.PreviewView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.belviria.ident.internal_autoid.ui.TiltingOverlay;

import views.FieldView;

public final class CameraCaptureBinding implements FieldView {
    public final ViewGroup container;
    public final View closeButton;
    public final TextView descriptionText;
    public final View imageTop;
    public final View imageFront;
    public final View imageBack;
    public final View overlay;
    public final TextView titleText;
    public final View previewView;
    public final View imageSide;
    public final View bottomBar;
    public final View imageOverlay;
    public final View rootView;
    // Which of the wrapped layouts this binding holds; decides the type of the root view.
    public final int layoutVariant;

    /**
     * Variant 1 takes the camera layout, so previewView, overlay and the four image fields come
     * from here. Its ConstraintLayout is stored in rootView, while getRoot returns the
     * LinearLayout container for this variant.
     */
    public CameraCaptureBinding(LinearLayout container, ImageView imageTop, ImageView imageFront, ImageView imageBack, ImageView imageSide, ConstraintLayout rootView, MaterialButton titleText, ImageButton closeButton, PreviewView previewView, ImageView imageOverlay, TextView descriptionText, TiltingOverlay overlay, LinearLayout bottomBar) {
        layoutVariant = 1;
        this.container = container;
        this.imageTop = imageTop;
        this.imageFront = imageFront;
        this.imageBack = imageBack;
        this.imageSide = imageSide;
        this.rootView = rootView;
        this.titleText = titleText;
        this.closeButton = closeButton;
        this.previewView = previewView;
        this.imageOverlay = imageOverlay;
        this.descriptionText = descriptionText;
        this.overlay = overlay;
        this.bottomBar = bottomBar;
    }

    /**
     * All branches cast container, so a container that is not a LinearLayout throws
     * ClassCastException whatever the variant. getRoot calls this only for variants 1, 3 and 4.
     */
    public final LinearLayout getContainerLayout() {
        switch (layoutVariant) {
            case 1: return (LinearLayout) container;
            case 3: return (LinearLayout) container;
            default: return (LinearLayout) container;
        }
    }

    /**
     * Variants 0 and 2 return rootView as a ConstraintLayout or a RelativeLayout, and 1, 3 and 4
     * go through getContainerLayout. Any other value is cast to ScrollView, including the 5 set by
     * the ScrollView constructor.
     */
    @Override
    public final View getRoot() {
        switch (layoutVariant) {
            case 1: return getContainerLayout();
            case 3: return getContainerLayout();
            case 0: return (ConstraintLayout) rootView;
            case 2: return (RelativeLayout) rootView;
            case 4: return getContainerLayout();
            default: return (ScrollView) rootView;
        }
    }

    /**
     * Variant 3 stores a MaterialButton in rootView, which getRoot does not use for this variant;
     * it returns the LinearLayout container instead.
     */
    public CameraCaptureBinding(LinearLayout container, MaterialButton rootView, TextView descriptionText, TextView imageFront, ImageView imageTop, TextView imageBack, TextView imageSide, ImageView closeButton, LinearLayout previewView, LinearLayout imageOverlay, CardView overlay, View bottomBar, TextView titleText) {
        layoutVariant = 3;
        this.container = container;
        this.rootView = rootView;
        this.descriptionText = descriptionText;
        this.imageFront = imageFront;
        this.imageTop = imageTop;
        this.imageBack = imageBack;
        this.imageSide = imageSide;
        this.closeButton = closeButton;
        this.previewView = previewView;
        this.imageOverlay = imageOverlay;
        this.overlay = overlay;
        this.bottomBar = bottomBar;
        this.titleText = titleText;
    }

    /**
     * Variant 2: container is an inner LinearLayout here, and the root returned by getRoot is the
     * RelativeLayout in rootView. closeButton holds a TextInputLayout.
     */
    public CameraCaptureBinding(RelativeLayout rootView, LinearLayout container, TextInputEditText titleText, TextInputLayout closeButton, FrameLayout previewView, MaterialButton imageOverlay, ImageView imageTop, LinearLayout overlay, MaterialButton bottomBar, TextView descriptionText, TextView imageFront, TextView imageBack, TextView imageSide) {
        layoutVariant = 2;
        this.rootView = rootView;
        this.container = container;
        this.titleText = titleText;
        this.closeButton = closeButton;
        this.previewView = previewView;
        this.imageOverlay = imageOverlay;
        this.imageTop = imageTop;
        this.overlay = overlay;
        this.bottomBar = bottomBar;
        this.descriptionText = descriptionText;
        this.imageFront = imageFront;
        this.imageBack = imageBack;
        this.imageSide = imageSide;
    }

    /**
     * Variant 5 receives two ScrollViews, one stored in rootView and one in container; getRoot's
     * default branch returns rootView.
     */
    public CameraCaptureBinding(ScrollView rootView, MaterialButton previewView, ImageView imageTop, ImageView imageOverlay, ImageButton overlay, ProgressBar bottomBar, TextView descriptionText, TextView imageFront, TextView imageBack, TextView imageSide, TextView titleText, TextView closeButton, ScrollView container) {
        layoutVariant = 5;
        this.rootView = rootView;
        this.previewView = previewView;
        this.imageTop = imageTop;
        this.imageOverlay = imageOverlay;
        this.overlay = overlay;
        this.bottomBar = bottomBar;
        this.descriptionText = descriptionText;
        this.imageFront = imageFront;
        this.imageBack = imageBack;
        this.imageSide = imageSide;
        this.titleText = titleText;
        this.closeButton = closeButton;
        this.container = container;
    }

    /**
     * Variant 0: container holds an inner LinearLayout, and getRoot returns the ConstraintLayout
     * in rootView. bottomBar holds an AppCompatImageButton.
     */
    public CameraCaptureBinding(ConstraintLayout rootView, TextView descriptionText, AppCompatImageButton bottomBar, TextView imageFront, LinearLayout container, TextView imageBack, ImageView imageTop, TextView imageSide, TextView titleText, TextView closeButton, TextView previewView, TextView imageOverlay, TextView overlay) {
        layoutVariant = 0;
        this.rootView = rootView;
        this.descriptionText = descriptionText;
        this.bottomBar = bottomBar;
        this.imageFront = imageFront;
        this.container = container;
        this.imageBack = imageBack;
        this.imageTop = imageTop;
        this.imageSide = imageSide;
        this.titleText = titleText;
        this.closeButton = closeButton;
        this.previewView = previewView;
        this.imageOverlay = imageOverlay;
        this.overlay = overlay;
    }
}
