/*
 * Connects the fragment's view fields to an inflated layout and sends clicks on the validate
 * button to onValidateInputClicked. The constructor looks up each view by id, throws if one is
 * missing or has the wrong type, and assigns it to the fragment. unbind sets the fields to null,
 * removes the click listener and works only once.
 */
package de.belviria.ident.video.ocr;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.peldelia.postident.R;

public class OCRUserSelfAssessmentFragment_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind can set the fragment's fields to null; it is cleared there to mark the
   * binding as released.
   */
  private OCRUserSelfAssessmentFragment target;

  /**
   * The button is kept separately so that unbind can remove its click listener.
   */
  private View validateInputView;

  public OCRUserSelfAssessmentFragment_ViewBinding(final OCRUserSelfAssessmentFragment target, View source) {
    this.target = target;

    View view;
    target.headerText = Utils.findRequiredViewAsType(source, R.id.tv_header_text, "field 'headerText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_validate_input, "field 'validateInput' and method 'onValidateInputClicked'");
    target.validateInput = Utils.castView(view, R.id.bt_validate_input, "field 'validateInput'", Button.class);
    validateInputView = view;
    // The debouncing listener ignores rapid repeat clicks, so one tap submits the input once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onValidateInputClicked();
      }
    });
    target.container = Utils.findRequiredViewAsType(source, R.id.data_fields_container, "field 'container'", LinearLayout.class);
    target.spinnerLayout = Utils.findRequiredViewAsType(source, R.id.ocr_usa_loading_spinner, "field 'spinnerLayout'", RelativeLayout.class);
    target.inputLayout = Utils.findRequiredViewAsType(source, R.id.ocr_usa_input_layout, "field 'inputLayout'", ScrollView.class);
    target.loadingSpinnerHeader = Utils.findRequiredViewAsType(source, R.id.tv_loading_spinner_header, "field 'loadingSpinnerHeader'", TextView.class);
    target.imageHighlightView = Utils.findRequiredViewAsType(source, R.id.image_highlight_view, "field 'imageHighlightView'", ImageHighlightView.class);
    target.imageHighlightViewContainer = Utils.findRequiredViewAsType(source, R.id.image_highlight_view_container, "field 'imageHighlightViewContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    OCRUserSelfAssessmentFragment target = this.target;
    // A second call throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerText = null;
    target.validateInput = null;
    target.container = null;
    target.spinnerLayout = null;
    target.inputLayout = null;
    target.loadingSpinnerHeader = null;
    target.imageHighlightView = null;
    target.imageHighlightViewContainer = null;

    // Removing the listener keeps the button from still calling into the fragment after its views
    // are released.
    validateInputView.setOnClickListener(null);
    validateInputView = null;
  }
}
