/*
 * Binds the seven views of FragmentPassport: the constructor looks up each one by id in the
 * inflated layout and assigns it to the fragment's field, and unbind clears those fields again.
 * ButterKnife.bind in onCreateView creates this binder and onDestroyView calls unbind, so the
 * fields hold views only between those two calls.
 */
package de.belviria.ident.video.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.peldelia.postident.R;

public class FragmentPassport_ViewBinding implements Unbinder {
  private FragmentPassport target;

  public FragmentPassport_ViewBinding(FragmentPassport target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view is not of
    // the given type, and the quoted field name appears in that error.
    target.passportFront = Utils.findRequiredViewAsType(source, R.id.imageview_capture_data_front, "field 'passportFront'", ImageView.class);
    target.passportFrontText = Utils.findRequiredViewAsType(source, R.id.textview_capture_data_front, "field 'passportFrontText'", TextView.class);
    target.passportBack = Utils.findRequiredViewAsType(source, R.id.imageview_capture_data_back, "field 'passportBack'", ImageView.class);
    target.passportBackText = Utils.findRequiredViewAsType(source, R.id.textview_capture_data_back, "field 'passportBackText'", TextView.class);
    target.profilePictureLayout = Utils.findRequiredViewAsType(source, R.id.layout_capture_profile_picture, "field 'profilePictureLayout'", LinearLayout.class);
    target.profilePicture = Utils.findRequiredViewAsType(source, R.id.imageview_capture_profile_picture, "field 'profilePicture'", ImageView.class);
    target.profilePictureText = Utils.findRequiredViewAsType(source, R.id.textview_capture_profile_picture, "field 'profilePictureText'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentPassport target = this.target;
    // Clearing target first makes a second unbind fail at once instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the destroyed view hierarchy.
    target.passportFront = null;
    target.passportFrontText = null;
    target.passportBack = null;
    target.passportBackText = null;
    target.profilePictureLayout = null;
    target.profilePicture = null;
    target.profilePictureText = null;
  }
}
