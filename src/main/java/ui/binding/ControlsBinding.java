/*
 * Holds the views of one of several control-panel layouts in seven generically typed fields, plus
 * a variant that getRoot uses to choose the root field and its type. Some constructors fix the
 * variant at 0, 2, 3 or 5, and two take it as an argument. The static bind serves one layout: it
 * reads six children of a RelativeLayout root in a fixed order and returns a variant 2 binding, or
 * throws naming the first child it could not find. Field names do not follow the views they
 * receive, so read the constructor's parameter types rather than the field name.
 */
package ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import de.peldelia.postident.R;

import util.AndroidUtils;

import views.FieldView;

public final class ControlsBinding implements FieldView {
    // Which of the wrapped layouts this binding holds; decides the type of the root view.
    public final int layoutVariant;
    public final View controlContainer;
    public final TextView descriptionText;
    public final View useButton;
    public final View previewImage;
    public final ViewGroup container;
    public final View progressSpinner;
    public final TextView retryButtonText;

    /**
     * Variant 0: the CardView container is also the root that getRoot returns.
     */
    public ControlsBinding(CardView container, MaterialButton descriptionText, ImageButton useButton, CardView controlContainer, ProgressBar previewImage, EditText progressSpinner, TextView retryButtonText) {
        layoutVariant = 0;
        this.container = container;
        this.descriptionText = descriptionText;
        this.useButton = useButton;
        this.controlContainer = controlContainer;
        this.previewImage = previewImage;
        this.progressSpinner = progressSpinner;
        this.retryButtonText = retryButtonText;
    }

    /**
     * The caller supplies the variant and must pick one whose getRoot cast matches container: 8
     * for a ScrollView, 0 for a CardView, 2 for a RelativeLayout, or 1, 3, 4, 6 or 7 for a
     * LinearLayout.
     */
    public ControlsBinding(ViewGroup container, MaterialButton descriptionText, View controlContainer, TextView retryButtonText, View useButton, TextView previewImage, View progressSpinner, int variant) {
        layoutVariant = variant;
        this.container = container;
        this.descriptionText = descriptionText;
        this.controlContainer = controlContainer;
        this.retryButtonText = retryButtonText;
        this.useButton = useButton;
        this.previewImage = previewImage;
        this.progressSpinner = progressSpinner;
    }

    /**
     * bind uses this constructor for variant 2, and the arguments do not line up with the field
     * names. bind passes the description text as retryButtonText, the retry button as
     * descriptionText, the image preview as progressSpinner and the progress spinner as
     * previewImage.
     */
    public ControlsBinding(RelativeLayout container, LinearLayout controlContainer, TextView retryButtonText, MaterialButton descriptionText, MaterialButton useButton, ImageView progressSpinner, ProgressBar previewImage) {
        layoutVariant = 2;
        this.container = container;
        this.controlContainer = controlContainer;
        this.retryButtonText = retryButtonText;
        this.descriptionText = descriptionText;
        this.useButton = useButton;
        this.progressSpinner = progressSpinner;
        this.previewImage = previewImage;
    }
    /**
     * Same fields as the ViewGroup constructor, but with retryButtonText third and
     * controlContainer fourth, and the container typed LinearLayout.
     */
    public ControlsBinding(LinearLayout container, MaterialButton descriptionText, TextView retryButtonText, View controlContainer, View useButton, TextView previewImage, View progressSpinner, int variant) {
        layoutVariant = variant;
        this.container = container;
        this.descriptionText = descriptionText;
        this.retryButtonText = retryButtonText;
        this.controlContainer = controlContainer;
        this.useButton = useButton;
        this.previewImage = previewImage;
        this.progressSpinner = progressSpinner;
    }
    /**
     * Variant 5: the root is the LinearLayout in controlContainer, not container, which here holds
     * a CardView. getLinearRoot handles this case.
     */
    public ControlsBinding(LinearLayout controlContainer, MaterialButton descriptionText, LinearLayout useButton, TextView retryButtonText, TextView previewImage, TextView progressSpinner, CardView container) {
        layoutVariant = 5;
        this.controlContainer = controlContainer;
        this.descriptionText = descriptionText;
        this.useButton = useButton;
        this.retryButtonText = retryButtonText;
        this.previewImage = previewImage;
        this.progressSpinner = progressSpinner;
        this.container = container;
    }

    /**
     * Every case except 5 casts container; case 5 casts controlContainer to match the variant 5
     * constructor.
     */
    public final LinearLayout getLinearRoot() {
        switch (layoutVariant) {
            case 1: return (LinearLayout) container;
            case 3: return (LinearLayout) container;
            case 4: return (LinearLayout) container;
            case 5: return (LinearLayout) controlContainer;
            case 6: return (LinearLayout) container;
            case 7: return (LinearLayout) container;
            default: return (LinearLayout) container;
        }
    }

    /**
     * Variants 0, 2 and 8 return container as a CardView, RelativeLayout or ScrollView. Variants 1
     * and 3 to 7, and any unlisted value, go through getLinearRoot.
     */
    @Override
    public final View getRoot() {
        switch (layoutVariant) {
            case 0: return (CardView) container;
            case 1: return getLinearRoot();
            case 2: return (RelativeLayout) container;
            case 3: return getLinearRoot();
            case 4: return getLinearRoot();
            case 5: return getLinearRoot();
            case 6: return getLinearRoot();
            case 7: return getLinearRoot();
            case 8: return (ScrollView) container;
            default: return getLinearRoot();
        }
    }

    /**
     * Variant 3: useButton holds a TabLayout and previewImage a ViewPager2, under a LinearLayout
     * container root.
     */
    public ControlsBinding(LinearLayout container, TextView retryButtonText, TextView controlContainer, TextView descriptionText, TabLayout useButton, ViewPager2 previewImage, TextView progressSpinner) {
        layoutVariant = 3;
        this.container = container;
        this.retryButtonText = retryButtonText;
        this.controlContainer = controlContainer;
        this.descriptionText = descriptionText;
        this.useButton = useButton;
        this.previewImage = previewImage;
        this.progressSpinner = progressSpinner;
    }

    // Binds the child views of the given root; throws naming the first one that is missing.
    public static ControlsBinding bind(View view) {
        // id tracks the child being looked up, so the exception below names the first missing one.
        // For example, if the container, description and retry button are found but the use button
        // is not, id is pi_btn_use.
        int id = R.id.control_container;
        // Each lookup runs only after the previous one succeeded, so no later child is searched
        // once one is missing.
        final LinearLayout controlContainer = (LinearLayout) AndroidUtils.findChildViewById(R.id.control_container, view);
        if (controlContainer != null) {
            id = R.id.description_review;
            final TextView descriptionReview = (TextView) AndroidUtils.findChildViewById(R.id.description_review, view);
            if (descriptionReview != null) {
                id = R.id.pi_btn_retry;
                final MaterialButton retryButton = (MaterialButton) AndroidUtils.findChildViewById(R.id.pi_btn_retry, view);
                if (retryButton != null) {
                    id = R.id.pi_btn_use;
                    final MaterialButton useButton = (MaterialButton) AndroidUtils.findChildViewById(R.id.pi_btn_use, view);
                    if (useButton != null) {
                        id = R.id.pi_captured_image_preview;
                        final ImageView capturedImagePreview = (ImageView) AndroidUtils.findChildViewById(R.id.pi_captured_image_preview, view);
                        if (capturedImagePreview != null) {
                            id = R.id.pi_progress_spinner;
                            final ProgressBar progressSpinner = (ProgressBar) AndroidUtils.findChildViewById(R.id.pi_progress_spinner, view);
                            if (progressSpinner != null) {
                                // The root is cast only here, after all six lookups. A root that
                                // is not a RelativeLayout but has every child present therefore
                                // throws ClassCastException rather than the missing-view
                                // exception.
                                return new ControlsBinding((RelativeLayout) view, controlContainer, descriptionReview, retryButton, useButton, capturedImagePreview, progressSpinner);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; id then holds that lookup's id.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
