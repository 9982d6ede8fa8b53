/*
 * Connects OCRFragment to its inflated view. The constructor finds the take_picture_ocr button,
 * stores it in the fragment's field and forwards clicks to onClick through a debouncing listener.
 * unbind clears the field and the listener and works once per binding.
 */
package de.belviria.ident.video.ocr;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.peldelia.postident.R;

public class OCRFragment_ViewBinding implements Unbinder {
  private OCRFragment target;

  private View viewTakePictureOcr;

  public OCRFragment_ViewBinding(final OCRFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.take_picture_ocr, "field 'takePictureOCR' and method 'onClick'");
    target.takePictureOCR = Utils.castView(view, R.id.take_picture_ocr, "field 'takePictureOCR'", Button.class);
    viewTakePictureOcr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    final OCRFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.takePictureOCR = null;

    viewTakePictureOcr.setOnClickListener(null);
    viewTakePictureOcr = null;
  }
}
