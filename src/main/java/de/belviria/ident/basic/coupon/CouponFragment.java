/*
 * Renders the coupon screen: the presenter pushes the coupon texts, the ident title and subtitle,
 * the coupon image file and the continue-button state through the CouponView methods. A tap on
 * continue is forwarded back to proceedToMethodSelection. Views are bound in onCreateView. The
 * screen is held at full brightness while resumed or shown, and brightness is restored on pause.
 */
package de.belviria.ident.basic.coupon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import de.peldelia.postident.R;
import de.belviria.ident.basic.BasicIdentActivity;
import de.belviria.ident.basic.base.BaseIdentFragment;
import de.belviria.ident.basic.data.BasicIdent;
import de.belviria.ident.basic.data.ExtendedCoupon;
import de.belviria.ident.video.helpers.UiUtils;

import java.io.File;

/** Displays the coupon data. */
public class CouponFragment extends BaseIdentFragment<CouponPresenter> implements CouponView {

    @BindView(R.id.coupon_title) protected TextView mCouponTitle;

    @BindView(R.id.coupon_subtitle) protected TextView mCouponSubtitle;

    @BindView(R.id.coupon_image) protected ImageView mCouponImage;

    @BindView(R.id.coupon_footer) protected TextView mCouponFooter;

    @BindView(R.id.billing_number) protected TextView mBillingNumber;

    @BindView(R.id.reference_number) protected TextView mReferenceNumber;

    @BindView(R.id.case_id) protected TextView mCaseIdNumber;

    @BindView(butterknife.R.id.title) protected TextView mTitle;

    @BindView(R.id.subtitle) protected TextView mSubtitle;

    @BindView(R.id.continue_button) protected Button mContinueButton;

    public static CouponFragment newInstance() {
        return new CouponFragment();
    }

    @Override
    public void setPresenter(CouponPresenter presenter) {
        // Stores the presenter in the inherited field that onContinueClicked uses;
        // CouponPresenterImpl calls this from its constructor.
        this.presenter = presenter;
    }

    @Override
    public void showContinueButton() {
        mContinueButton.setVisibility(View.VISIBLE);
    }

    /**
     * Attached to the continue button by CouponFragment_ViewBinding, which debounces taps.
     */
    @OnClick(R.id.continue_button)
    protected void onContinueClicked() {
        presenter.proceedToMethodSelection();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_coupon, container, false);

        // The unbinder is kept in an inherited field; the BindView fields are null before this
        // call and again after unbinding.
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onPause() {
        // Brightness is restored before the fragment pauses, so leaving the screen does not keep
        // it at maximum.
        UiUtils.resetBrightness(getActivity());
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        UiUtils.setMaxBrightness(getActivity());
    }

    /**
     * Raises brightness when the fragment turns visible without a new onResume; this happens only
     * for a BasicIdentActivity host and only on becoming visible, never on hiding.
     */
    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        if (visible && getActivity() instanceof BasicIdentActivity) {
            UiUtils.setMaxBrightness(getActivity());
        }
    }

    @Override
    public void showCoupon(ExtendedCoupon coupon) {
        mBillingNumber.setText(coupon.getAccountingNumber());
        mReferenceNumber.setText(coupon.getReferenceId());
        mCaseIdNumber.setText(coupon.getCaseId());
        mCouponTitle.setText(coupon.getTitle());
        mCouponSubtitle.setText(coupon.getDescription());
        mCouponFooter.setText(coupon.getFooter());
    }

    @Override
    public void showIdentDetails(BasicIdent ident) {
        mTitle.setText(ident.getTitle());
        mSubtitle.setText(ident.getDescription());
    }

    @Override
    public void showCouponImage(File image) {
        // Picasso loads the file asynchronously and sets the image view when the load completes.
        Picasso.get()
                .load(image)
                .into(mCouponImage);
    }

    @Override
    public void showContinueButtonText(String text) {
        mContinueButton.setText(text);
    }

}
