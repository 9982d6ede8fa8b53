/*
 * ButterKnife view binding for FeedbackFragment. The constructor finds each required view in the
 * inflated layout, assigns the fragment's fields and wires the send and ignore buttons to their
 * click handlers. unbind reverses this by nulling the fields and removing both listeners, and it
 * may run only once per binding.
 */
package de.belviria.ident.core.feedback;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.peldelia.postident.R;

public class FeedbackFragment_ViewBinding implements Unbinder {
  private FeedbackFragment target;

  private View viewSendFeedback;

  private View viewIgnoreFeedback;

  /**
   * findRequiredView fails when a view id is missing or has the wrong type, so the layout must
   * contain all five ids.
   */
  public FeedbackFragment_ViewBinding(final FeedbackFragment target, View source) {
    this.target = target;

    View view;
    target.feedbackRatingView = Utils.findRequiredViewAsType(source, R.id.custom_feedback, "field 'feedbackRatingView'", FeedbackRatingView.class);
    target.descriptionFeedBackTextView = Utils.findRequiredViewAsType(source, R.id.text_feedback_description, "field 'descriptionFeedBackTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.send_feedback_btn, "field 'sendFeedback' and method 'onSendFeedbackClicked'");
    target.sendFeedback = Utils.castView(view, R.id.send_feedback_btn, "field 'sendFeedback'", Button.class);
    viewSendFeedback = view;
    // DebouncingOnClickListener drops clicks that arrive right after one it has just handled,
    // which limits double sends.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendFeedbackClicked();
      }
    });
    target.feedbackLayout = Utils.findRequiredViewAsType(source, R.id.feedback_layout, "field 'feedbackLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ignore_feedback_btn, "method 'onIgnoreFeedbackClicked'");
    viewIgnoreFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIgnoreFeedbackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    final FeedbackFragment target = this.target;
    // A second unbind throws, because the first one nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.feedbackRatingView = null;
    target.descriptionFeedBackTextView = null;
    target.sendFeedback = null;
    target.feedbackLayout = null;

    viewSendFeedback.setOnClickListener(null);
    viewSendFeedback = null;
    viewIgnoreFeedback.setOnClickListener(null);
    viewIgnoreFeedback = null;

    this.target = null;
  }
}
