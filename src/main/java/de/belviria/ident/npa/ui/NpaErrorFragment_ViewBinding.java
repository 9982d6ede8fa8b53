/*
 * Binds the fragment's views and click handlers from an inflated layout and undoes this in unbind.
 * The constructor assigns every bound field of the target and fails with the given description if
 * an id is missing or has the wrong type. It also routes the continue and retry buttons to
 * onContinueClicked and onRetryClicked. unbind clears those fields and listeners and can run only
 * once.
 */
package de.belviria.ident.npa.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.peldelia.postident.R;

public class NpaErrorFragment_ViewBinding implements Unbinder {
    private NpaErrorFragment target;

    /**
     * Kept so unbind can remove the listener even after the target's button field is nulled.
     */
    private View errorContinueButtonView;

    private View errorRetryButtonView;

    public NpaErrorFragment_ViewBinding(final NpaErrorFragment target, View source) {
        this.target = target;

        target.errorTitle = (TextView)Utils.findRequiredViewAsType(
                source,
                R.id.npa_error_title,
                "field 'errorTitle'",
                TextView.class);
        target.errorBody = (TextView)Utils.findRequiredViewAsType(
                source,
                R.id.npa_error_body,
                "field 'errorBody'",
                TextView.class);
        target.errorHint = (TextView)Utils.findRequiredViewAsType(
                source,
                R.id.npa_error_hint,
                "field 'errorHint'",
                TextView.class);
        target.errorImage = (ImageView)Utils.findRequiredViewAsType(
                source,
                R.id.npa_error_image,
                "field 'errorImage'",
                ImageView.class);

        View view;
        // Looked up as a plain View first because the same view serves both the field and the
        // click handler.
        view = Utils.findRequiredView(source, R.id.npa_btn_continue, "field 'errorContinueButton' and method 'onContinueClicked'");
        target.errorContinueButton = (Button)Utils.castView(view, R.id.npa_btn_continue, "field 'errorContinueButton'", Button.class);
        errorContinueButtonView = view;
        // The debouncing listener ignores a tap that comes right after another, so a quick double
        // tap does not trigger two presenter calls.
        view.setOnClickListener(new DebouncingOnClickListener() {
                                    @Override
                                    public void doClick(View p0) {
                                        target.onContinueClicked();
                                    }
                                }
        );

        view = Utils.findRequiredView(source, R.id.npa_btn_retry, "field 'errorRetryButton' and method 'onRetryClicked'");
        target.errorRetryButton = (Button)Utils.castView(view, R.id.npa_btn_retry, "field 'errorRetryButton'", Button.class);
        errorRetryButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
                                    @Override
                                    public void doClick(View p0) {
                                        target.onRetryClicked();
                                    }
                                }
        );

        target.errorHintContainer = Utils.findRequiredViewAsType(source, R.id.npa_error_hint_container, "field 'errorHintContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        NpaErrorFragment target = this.target;
        // Guards against a second unbind, since target is cleared just below.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.errorTitle = null;
        target.errorBody = null;
        target.errorHint = null;
        target.errorImage = null;
        target.errorContinueButton = null;
        target.errorRetryButton = null;
        target.errorHintContainer = null;

        // Listeners are removed so the buttons stop calling into a fragment whose views were
        // released.
        errorContinueButtonView.setOnClickListener(null);
        errorContinueButtonView = null;
        errorRetryButtonView.setOnClickListener(null);
        errorRetryButtonView = null;
    }
}
