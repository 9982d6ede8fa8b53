/*
 * Binds the fifteen TextSwitcher fields of FragmentVerifyUserData: the constructor looks up each
 * one by id in the inflated layout and stores it in the fragment, and unbind sets them back to
 * null. ButterKnife.bind in onCreateView yields this binder and onDestroyView calls unbind, so the
 * fields are set only while the view exists. setSwitcherText relies on this by skipping null
 * switchers.
 */
package de.belviria.ident.video.ui.fragment;

import android.view.View;
import android.widget.TextSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.peldelia.postident.R;

public class FragmentVerifyUserData_ViewBinding implements Unbinder {
  private FragmentVerifyUserData target;

  public FragmentVerifyUserData_ViewBinding(FragmentVerifyUserData target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not a TextSwitcher. A layout that
    // drops one of these ids therefore fails here at bind time, not later in setFactory or
    // setSwitcherText.
    target.birthDate = Utils.findRequiredViewAsType(source, R.id.idcard_birthdate, "field 'birthDate'", TextSwitcher.class);
    target.birthCity = Utils.findRequiredViewAsType(source, R.id.idcard_birthcity, "field 'birthCity'", TextSwitcher.class);
    target.birthName = Utils.findRequiredViewAsType(source, R.id.idcard_birthname, "field 'birthName'", TextSwitcher.class);
    target.firstName = Utils.findRequiredViewAsType(source, R.id.idcard_first_name, "field 'firstName'", TextSwitcher.class);
    target.givenAt = Utils.findRequiredViewAsType(source, R.id.idcard_given_at, "field 'givenAt'", TextSwitcher.class);
    target.id = Utils.findRequiredViewAsType(source, R.id.idcard_id, "field 'id'", TextSwitcher.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.idcard_name, "field 'name'", TextSwitcher.class);
    target.nationality = Utils.findRequiredViewAsType(source, R.id.idcard_nationality, "field 'nationality'", TextSwitcher.class);
    target.until = Utils.findRequiredViewAsType(source, R.id.idcard_until, "field 'until'", TextSwitcher.class);
    target.street = Utils.findRequiredViewAsType(source, R.id.idcard_street, "field 'street'", TextSwitcher.class);
    target.zipAndCity = Utils.findRequiredViewAsType(source, R.id.idcard_zip_city, "field 'zipAndCity'", TextSwitcher.class);
    target.issuedBy = Utils.findRequiredViewAsType(source, R.id.idcard_issued_by, "field 'issuedBy'", TextSwitcher.class);
    target.cityOfIssue = Utils.findRequiredViewAsType(source, R.id.idcard_city_of_issue, "field 'cityOfIssue'", TextSwitcher.class);
    target.addressExtension = Utils.findRequiredViewAsType(source, R.id.idcard_address_extension, "field 'addressExtension'", TextSwitcher.class);
    target.country = Utils.findRequiredViewAsType(source, R.id.idcard_country, "field 'country'", TextSwitcher.class);
  }

  @Override
  public void unbind() {
    FragmentVerifyUserData target = this.target;
    // Clearing target before the fields makes a repeated unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this every switcher field is null, which setSwitcherText checks for. The response
    // listener has already been removed in onPause, which the lifecycle runs before onDestroyView.
    target.birthDate = null;
    target.birthCity = null;
    target.birthName = null;
    target.firstName = null;
    target.givenAt = null;
    target.id = null;
    target.name = null;
    target.nationality = null;
    target.until = null;
    target.street = null;
    target.zipAndCity = null;
    target.issuedBy = null;
    target.cityOfIssue = null;
    target.addressExtension = null;
    target.country = null;
  }
}
