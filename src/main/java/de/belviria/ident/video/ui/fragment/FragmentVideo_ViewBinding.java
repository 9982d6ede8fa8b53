/*
 * Looks up FragmentVideo's layout views by id, stores them in its fields, and connects the
 * camera-switch and flashlight buttons to its click handlers; unbind undoes all of this.
 */
package de.belviria.ident.video.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.peldelia.postident.R;

public class FragmentVideo_ViewBinding implements Unbinder {
  private FragmentVideo target;

  private View switchCamView;

  private View toggleFlashlightView;

  /**
   * Each required lookup fails when the id is absent from source, and the quoted text names the
   * field or method it was needed for.
   */
  public FragmentVideo_ViewBinding(final FragmentVideo target, View source) {
    this.target = target;

    View view;
    target.videoContainer = Utils.findRequiredViewAsType(source, R.id.videocontainer, "field 'videoContainer'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.video_switch_cam, "field 'camSwitch' and method 'onSwitchCameraButtonClick'");
    target.camSwitch = Utils.castView(view, R.id.video_switch_cam, "field 'camSwitch'", ImageButton.class);
    // The clicked views are kept here so unbind can detach their listeners after the target's
    // fields have been cleared.
    switchCamView = view;
    // ButterKnife's debouncing listener filters out rapid repeat clicks before calling the
    // fragment's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSwitchCameraButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.video_toggle_flashlight, "field 'toggleFlashlight' and method 'onToggleFlashlightButtonClick'");
    target.toggleFlashlight = Utils.castView(view, R.id.video_toggle_flashlight, "field 'toggleFlashlight'", ImageButton.class);
    toggleFlashlightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onToggleFlashlightButtonClick();
      }
    });
    target.reconnectProgressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'reconnectProgressbar'", ProgressBar.class);
    target.actionInformationContainer = Utils.findRequiredView(source, R.id.action_information_container, "field 'actionInformationContainer'");
    target.uploadIndicator = Utils.findRequiredView(source, R.id.upload_indicator, "field 'uploadIndicator'");
    target.agentProgressSpinner = Utils.findRequiredViewAsType(source, R.id.agent_process_indicator, "field 'agentProgressSpinner'", ProgressBar.class);
    target.connectionText = Utils.findRequiredViewAsType(source, R.id.connection_text, "field 'connectionText'", TextView.class);
    target.screenshotAnimView = Utils.findRequiredView(source, R.id.screenshot_animation, "field 'screenshotAnimView'");
  }

  @Override
  public void unbind() {
    FragmentVideo target = this.target;
    // A second unbind throws; FragmentVideo calls it once per onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields is what FragmentVideo's null checks in its receivers and upload resume
    // path depend on.
    target.videoContainer = null;
    target.camSwitch = null;
    target.toggleFlashlight = null;
    target.reconnectProgressbar = null;
    target.actionInformationContainer = null;
    target.uploadIndicator = null;
    target.agentProgressSpinner = null;
    target.connectionText = null;
    target.screenshotAnimView = null;

    switchCamView.setOnClickListener(null);
    switchCamView = null;
    toggleFlashlightView.setOnClickListener(null);
    toggleFlashlightView = null;
  }
}
