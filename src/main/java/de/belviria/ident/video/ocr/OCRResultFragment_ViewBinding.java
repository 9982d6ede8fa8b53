/*
 * Connects OCRResultFragment's view fields to views in its inflated layout and routes clicks on
 * the continue button to its onClick. Each required lookup fails with an exception that names the
 * field if the view is missing or has the wrong type. unbind reverses the work once, clearing the
 * fields and detaching the click listener.
 */
package de.belviria.ident.video.ocr;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.peldelia.postident.R;

public class OCRResultFragment_ViewBinding implements Unbinder
{
    private OCRResultFragment target;

    /**
     * Kept separately so unbind can detach the listener after the fragment's own button field has
     * been cleared.
     */
    private View continueButtonView;

    public OCRResultFragment_ViewBinding(final OCRResultFragment target, View source)
    {
        this.target = target;

        View view;
        target.titleOCR = Utils.findRequiredViewAsType(source, R.id.ocr_failure_title, "field 'titleOCR'", TextView.class);
        target.descriptionOCR = Utils.findRequiredViewAsType(source, R.id.ocr_failure_description, "field 'descriptionOCR'", TextView.class);
        target.hintOCR = Utils.findRequiredViewAsType(source, R.id.ocr_failure_hint, "field 'hintOCR'", TextView.class);
        target.imageOCR = Utils.findRequiredViewAsType(source, R.id.ocr_failure_image, "field 'imageOCR'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ocr_result_failure_button, "field 'continueButton' and method 'onClick'");
        target.continueButton = Utils.castView(view, R.id.ocr_result_failure_button, "field 'continueButton'", Button.class);
        continueButtonView = view;
        // The debouncing listener suppresses rapid repeated clicks, so one tap starts one retry,
        // quit or URL launch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick();
            }
        });
        target.spinnerLayout = Utils.findRequiredViewAsType(source, R.id.ocr_result_spinner, "field 'spinnerLayout'", RelativeLayout.class);
        target.failureLayout = Utils.findRequiredViewAsType(source, R.id.ocr_result_failure, "field 'failureLayout'", LinearLayout.class);
    }

    @Override
    public void unbind()
    {
        OCRResultFragment target = this.target;
        // A second unbind throws, since the target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so a repeated call is detected by the check above.
        this.target = null;

        target.titleOCR = null;
        target.descriptionOCR = null;
        target.hintOCR = null;
        target.imageOCR = null;
        target.continueButton = null;
        target.spinnerLayout = null;
        target.failureLayout = null;

        continueButtonView.setOnClickListener(null);
        continueButtonView = null;
    }
}
