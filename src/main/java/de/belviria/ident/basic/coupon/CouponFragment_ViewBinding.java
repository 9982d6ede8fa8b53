/*
 * Connects CouponFragment's annotated fields to the views of an inflated layout. The constructor
 * looks up each required view by id, casts it, assigns it to the fragment and attaches a
 * debouncing click listener that calls onContinueClicked. unbind reverses this by clearing the
 * fields and the listener, and it may be called only once.
 */
package de.belviria.ident.basic.coupon;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CouponFragment_ViewBinding implements Unbinder {

    /**
     * Null after unbind; a second unbind sees this and throws.
     */
    private CouponFragment target;

    /**
     * Kept so unbind can detach the click listener from the button.
     */
    private View continueButtonView;

    public CouponFragment_ViewBinding(final CouponFragment target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mSubtitle = Utils.findRequiredViewAsType(source, de.peldelia.postident.R.id.subtitle, "field 'mSubtitle'", TextView.class);
        // Looked up as a plain View because it serves both the field and the click listener; the
        // description names both in the error raised when the view is missing.
        continueButtonView = Utils.findRequiredView(source, de.peldelia.postident.R.id.continue_button, "field 'mContinueButton' and method 'onContinueClicked'");
        target.mContinueButton = Utils.castView(continueButtonView, de.peldelia.postident.R.id.continue_button, "field 'mContinueButton'", Button.class);
        // The debouncing listener suppresses taps that arrive in quick succession, so a fast
        // double tap calls onContinueClicked once.
        continueButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onContinueClicked();
            }
        });
        target.mCouponTitle = Utils.findRequiredViewAsType(source, de.peldelia.postident.R.id.coupon_title, "field 'mCouponTitle'", TextView.class);
        target.mCouponSubtitle = Utils.findRequiredViewAsType(source, de.peldelia.postident.R.id.coupon_subtitle, "field 'mCouponSubtitle'", TextView.class);
        target.mCouponImage = Utils.findRequiredViewAsType(source, de.peldelia.postident.R.id.coupon_image, "field 'mCouponImage'", ImageView.class);
        target.mCouponFooter = Utils.findRequiredViewAsType(source, de.peldelia.postident.R.id.coupon_footer, "field 'mCouponFooter'", TextView.class);
        target.mBillingNumber = Utils.findRequiredViewAsType(source, de.peldelia.postident.R.id.billing_number, "field 'mBillingNumber'", TextView.class);
        target.mReferenceNumber = Utils.findRequiredViewAsType(source, de.peldelia.postident.R.id.reference_number, "field 'mReferenceNumber'", TextView.class);
        target.mCaseIdNumber = Utils.findRequiredViewAsType(source, de.peldelia.postident.R.id.case_id, "field 'mCaseIdNumber'", TextView.class);
    }

    @Override
    public void unbind() {
        final CouponFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // The target reference is cleared first, which marks the binding as released before the
        // fields are nulled.
        this.target = null;

        target.mTitle = null;
        target.mSubtitle = null;
        target.mContinueButton = null;
        target.mCouponTitle = null;
        target.mCouponSubtitle = null;
        target.mCouponImage = null;
        target.mCouponFooter = null;
        target.mBillingNumber = null;
        target.mReferenceNumber = null;
        target.mCaseIdNumber = null;

        // Removing the listener drops the button's reference back to the fragment.
        continueButtonView.setOnClickListener(null);
        continueButtonView = null;
    }

}
