/*
 * Binds six views of FragmentEnterTAN's layout to its fields and routes confirm-button clicks to
 * onClickConfirmTANCode. unbind nulls those fields and removes the click listener.
 */
package de.belviria.ident.video.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.peldelia.postident.R;
import de.belviria.ident.core.ui.widget.KeyboardLabelEditText;

public class FragmentEnterTAN_ViewBinding implements Unbinder {
  private FragmentEnterTAN target;

  private View confirmButtonView;

  /**
   * Each findRequired call throws if the id is missing or the view has the wrong type, so a layout
   * change shows up at bind time.
   */
  public FragmentEnterTAN_ViewBinding(final FragmentEnterTAN target, View source) {
    this.target = target;

    View view;
    target.mFeedbackChannel = Utils.findRequiredViewAsType(source, R.id.feedback_channel, "field 'mFeedbackChannel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_confirm_tan_code, "field 'sendTanCodeButton' and method 'onClickConfirmTANCode'");
    target.sendTanCodeButton = Utils.castView(view, R.id.button_confirm_tan_code, "field 'sendTanCodeButton'", Button.class);
    // The button is kept here as well, so unbind can still remove its listener after the target's
    // fields are nulled.
    confirmButtonView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a quick double tap sends the
    // TAN only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirmTANCode();
      }
    });
    target.tanNrEditText = Utils.findRequiredViewAsType(source, R.id.editText_tan, "field 'tanNrEditText'", KeyboardLabelEditText.class);
    target.mChannelData = Utils.findRequiredViewAsType(source, R.id.channel_data, "field 'mChannelData'", TextSwitcher.class);
    target.tanStatusText = Utils.findRequiredViewAsType(source, R.id.tan_error, "field 'tanStatusText'", TextView.class);
    target.tanProgressbar = Utils.findRequiredViewAsType(source, R.id.enter_tan_progress_bar, "field 'tanProgressbar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    FragmentEnterTAN target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFeedbackChannel = null;
    target.sendTanCodeButton = null;
    target.tanNrEditText = null;
    target.mChannelData = null;
    target.tanStatusText = null;
    target.tanProgressbar = null;

    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
  }
}
