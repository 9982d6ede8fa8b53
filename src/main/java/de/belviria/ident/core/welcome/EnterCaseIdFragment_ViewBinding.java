/*
 * Connects the views of the case id layout to EnterCaseIdFragment. The constructor looks up each
 * required view, stores it in the fragment's field and routes clicks and touches to the fragment's
 * handlers; unbind clears those fields and listeners again. Views that carry listeners are also
 * kept here, because unbind needs them after the fragment's fields are nulled. ButterKnife.bind in
 * the fragment creates this object, and its unbind runs from the fragment's onDestroy.
 */
package de.belviria.ident.core.welcome;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.peldelia.postident.R;
import de.belviria.ident.core.ui.widget.KeyboardLabelEditText;

public class EnterCaseIdFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind throws IllegalStateException.
   */
  private EnterCaseIdFragment target;

  /**
   * Kept only so unbind can remove the listener set on this view.
   */
  private View viewCouponDismiss;

  private View viewConfirmCaseId;

  private View viewQrCode;

  private View viewCaseId;

  private View viewInformation;

  private View viewNoCaseId;

  @SuppressLint("ClickableViewAccessibility")
  public EnterCaseIdFragment_ViewBinding(final EnterCaseIdFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button_confirm_case_id, "field 'mEnterCaseIdButton' and method 'onClickConfirmCaseID'");
    target.mEnterCaseIdButton = Utils.castView(view, R.id.button_confirm_case_id, "field 'mEnterCaseIdButton'", Button.class);
    viewConfirmCaseId = view;
    // Debouncing drops extra clicks until the next frame, so a fast double tap on confirm submits
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirmCaseID();
      }
    });
    view = Utils.findRequiredView(source, R.id.textview_case_id, "field 'mTextViewCaseId' and method 'onTouchTextViewCaseId'");
    target.mTextViewCaseId = Utils.castView(view, R.id.textview_case_id, "field 'mTextViewCaseId'", KeyboardLabelEditText.class);
    viewCaseId = view;
    // The fragment's handler returns false, so the edit text still processes the touch as usual.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouchTextViewCaseId();
      }
    });
    target.mCaseIDErrorText = Utils.findRequiredViewAsType(source, R.id.textview_caseid_error, "field 'mCaseIDErrorText'", TextView.class);
    target.mTextViewInfo = Utils.findRequiredViewAsType(source, R.id.textView_enter_id_info, "field 'mTextViewInfo'", TextView.class);
    target.mContainerBottomsheet = Utils.findRequiredViewAsType(source, R.id.container_bottom_sheet, "field 'mContainerBottomsheet'", NestedScrollView.class);
    // This view gets both a click and a touch listener; the touch listener returns the fragment's
    // false, so the click still fires.
    view = Utils.findRequiredView(source, R.id.qr_code_button, "field 'mQrCodeButton', method 'onClickQrCode', and method 'onTouchQRCodeButton'");
    target.mQrCodeButton = Utils.castView(view, R.id.qr_code_button, "field 'mQrCodeButton'", ImageView.class);
    viewQrCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickQrCode();
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouchQRCodeButton();
      }
    });
    target.mCaseIdProgressBar = Utils.findRequiredViewAsType(source, R.id.case_id_progress_bar, "field 'mCaseIdProgressBar'", ProgressBar.class);
    target.mCaseIdBackground = Utils.findRequiredViewAsType(source, R.id.case_id_background, "field 'mCaseIdBackground'", ImageView.class);
    // The dismiss button has no field, only a click handler.
    view = Utils.findRequiredView(source, R.id.coupon_dismiss_button, "method 'onDismissClicked'");
    viewCouponDismiss = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDismissClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_information, "method 'onClickInformation'");
    viewInformation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInformation();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_no_case_id, "method 'onClickNoCaseId'");
    viewNoCaseId = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNoCaseId();
      }
    });
  }

  @Override
  public void unbind() {
    // Fields are nulled first; then each kept view loses its listeners and is dropped.
    EnterCaseIdFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEnterCaseIdButton = null;
    target.mTextViewCaseId = null;
    target.mCaseIDErrorText = null;
    target.mTextViewInfo = null;
    target.mContainerBottomsheet = null;
    target.mQrCodeButton = null;
    target.mCaseIdProgressBar = null;
    target.mCaseIdBackground = null;

    viewConfirmCaseId.setOnClickListener(null);
    viewConfirmCaseId = null;
    viewCaseId.setOnTouchListener(null);
    viewCaseId = null;
    viewQrCode.setOnClickListener(null);
    viewQrCode.setOnTouchListener(null);
    viewQrCode = null;
    viewCouponDismiss.setOnClickListener(null);
    viewCouponDismiss = null;
    viewInformation.setOnClickListener(null);
    viewInformation = null;
    viewNoCaseId.setOnClickListener(null);
    viewNoCaseId = null;
  }
}
