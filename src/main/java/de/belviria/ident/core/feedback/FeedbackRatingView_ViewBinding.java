/*
 * Implements Unbinder to fill FeedbackRatingView's four view fields from a source view, looking
 * each up by id and required type. unbind clears them again and may run only once.
 */
package de.belviria.ident.core.feedback;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.peldelia.postident.R;

public class FeedbackRatingView_ViewBinding implements Unbinder {
  private FeedbackRatingView target;

  /**
   * Uses the view itself as the source to search.
   */
  public FeedbackRatingView_ViewBinding(FeedbackRatingView target) {
    this(target, target);
  }

  public FeedbackRatingView_ViewBinding(FeedbackRatingView target, View source) {
    this.target = target;

    target.faceImage = Utils.findRequiredViewAsType(source, R.id.iv_face_image, "field 'faceImage'", ImageView.class);
    target.etCommentsText = Utils.findRequiredViewAsType(source, R.id.et_comments, "field 'etCommentsText'", EditText.class);
    target.tvCaptionText = Utils.findRequiredViewAsType(source, R.id.tv_caption, "field 'tvCaptionText'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", SeekBar.class);
  }

  @Override
  public void unbind() {
    FeedbackRatingView target = this.target;
    // A second unbind call throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.faceImage = null;
    target.etCommentsText = null;
    target.tvCaptionText = null;
    target.ratingBar = null;
  }
}
