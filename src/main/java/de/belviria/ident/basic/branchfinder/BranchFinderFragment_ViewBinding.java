/*
 * Looks up each view the fragment needs in the inflated layout, assigns them to its fields and
 * routes clicks on the continue and search buttons to its handlers; unbind undoes all of it
 * exactly once.
 */
package de.belviria.ident.basic.branchfinder;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;

import de.peldelia.postident.R;

public class BranchFinderFragment_ViewBinding implements Unbinder {
  private BranchFinderFragment target;

  private View continueButtonView;

  private View searchButtonView;

  /**
   * Each required lookup throws if the id is absent or the view has another type, and the quoted
   * text names the field or method in that message.
   */
  public BranchFinderFragment_ViewBinding(final BranchFinderFragment target, View source) {
    this.target = target;

    View view;
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
    target.mBranchFinderWrapper = Utils.findRequiredViewAsType(source, R.id.branch_finder_wrapper, "field 'mBranchFinderWrapper'", CoordinatorLayout.class);
    target.mDetailsBottomSheet = Utils.findRequiredViewAsType(source, R.id.branch_finder_bottomsheet, "field 'mDetailsBottomSheet'", NestedScrollView.class);
    target.mBranchDetailContainer = Utils.findRequiredViewAsType(source, R.id.branch_details_container, "field 'mBranchDetailContainer'", LinearLayout.class);
    target.mPeekTitle = Utils.findRequiredViewAsType(source, R.id.peek_title, "field 'mPeekTitle'", TextView.class);
    target.mPeekSubTitle = Utils.findRequiredViewAsType(source, R.id.peek_subtitle, "field 'mPeekSubTitle'", TextView.class);
    // The continue button is looked up once for both the field and the click handler, and is kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.continue_button, "field 'mContinueButton' and method 'onContinueClicked'");
    target.mContinueButton = Utils.castView(view, R.id.continue_button, "field 'mContinueButton'", Button.class);
    continueButtonView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap does not run onContinueClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContinueClicked();
      }
    });
    target.mBranchType = Utils.findRequiredViewAsType(source, R.id.branch_type, "field 'mBranchType'", TextView.class);
    target.mBranchAddress = Utils.findRequiredViewAsType(source, R.id.branch_address, "field 'mBranchAddress'", TextView.class);
    target.mBranchDenotation = Utils.findRequiredViewAsType(source, R.id.denotation, "field 'mBranchDenotation'", TextView.class);
    target.mBranchOpeningTimesWrapper = Utils.findRequiredViewAsType(source, R.id.opening_times_wrapper, "field 'mBranchOpeningTimesWrapper'", LinearLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.loading_indicator, "field 'mProgressBar'", ProgressBar.class);
    // The search button has no field; only its view and listener are kept.
    view = Utils.findRequiredView(source, R.id.search_button, "method 'startSearch'");
    searchButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startSearch();
      }
    });
  }

  @Override
  public void unbind() {
    BranchFinderFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.mBranchFinderWrapper = null;
    target.mDetailsBottomSheet = null;
    target.mBranchDetailContainer = null;
    target.mPeekTitle = null;
    target.mPeekSubTitle = null;
    target.mContinueButton = null;
    target.mBranchType = null;
    target.mBranchAddress = null;
    target.mBranchDenotation = null;
    target.mBranchOpeningTimesWrapper = null;
    target.mProgressBar = null;

    // Removing the listeners drops the views' references to the fragment through target.
    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
    searchButtonView.setOnClickListener(null);
    searchButtonView = null;
  }
}
