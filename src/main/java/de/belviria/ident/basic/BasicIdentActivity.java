/*
 * Shows a two-tab pager for a basic identification case, with a coupon tab and a branch-finder
 * tab. onCreate reads the case response and the coupon from the launching intent. If the case
 * response is missing, it finishes at once; otherwise it stores the response and builds the tabs.
 * The inner adapter constructs a presenter for each tab fragment, both when the pager requests it
 * and when fragments are recreated from saved state. Those presenters take the injected clients,
 * so injection must happen before the adapter is attached. A denied location permission sends the
 * pager back to the coupon tab on the next resume.
 */
package de.belviria.ident.basic;

import android.Manifest;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import de.peldelia.postident.R;
import de.belviria.ident.App;
import de.belviria.ident.basic.branchfinder.BranchFinderFragment;
import de.belviria.ident.basic.branchfinder.BranchFinderPresenterImpl;
import de.belviria.ident.basic.coupon.CouponFragment;
import de.belviria.ident.basic.coupon.CouponPresenterImpl;
import de.belviria.ident.basic.data.BasicIdentResponse;
import de.belviria.ident.basic.data.Coupon;
import de.belviria.ident.basic.data.ExtendedCoupon;
import de.belviria.ident.caseinfo.CaseInfoClient;
import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.util.AndroidVersionChecker;
import de.belviria.ident.util.PreferenceStore;
import de.belviria.ident.storage.MediaFileManager;
import de.belviria.ident.core.mvp.MvpBaseActivity;
import de.belviria.ident.core.permission.PermissionUtils;
import de.belviria.ident.core.reporting.EmmiReporter;
import de.belviria.ident.core.reporting.data.EmmiReport;
import de.belviria.ident.core.reporting.data.LogEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

public class BasicIdentActivity extends MvpBaseActivity {

    private static final String TAG = BasicIdentActivity.class.getSimpleName();
    @Inject
    protected MediaFileManager mediaFileManager;
    @Inject
    protected CaseInfoClient caseInfoClient;
    @Inject
    protected AndroidVersionChecker versionChecker;
    @Inject
    protected ApiClientFactory apiClientFactory;
    @Inject
    protected EmmiReporter emmiReporter;
    /**
     * Set by the permission callback and read once, then reset, in onResume, where the page switch
     * happens.
     */
    private boolean locationDenied;

    @BindView(R.id.tabs)
    protected TabLayout mTabLayout;

    @BindView(R.id.view_pager)
    protected ViewPager mViewPager;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.default_tabpager_layout);

        ButterKnife.bind(this);
        // Must run before the adapter is created, because getItem and restoreState pass the
        // injected fields into new presenters.
        App.getInstance().getComponent().inject(this);
        setupToolbar();

        BasicIdentResponse caseResponse = getIntent().getParcelableExtra("POSTIDENT_PROCESS");
        // The coupon is not checked for null; only the case response is required to continue.
        Coupon coupon = getIntent().getParcelableExtra("COUPON");

        if (caseResponse == null) {
            mLogProvider.logError(TAG, "Finishing base ident. Case response has not been set!");
            finish();
            return;
        }

        ExtendedCoupon extendedCoupon = new ExtendedCoupon(coupon, caseResponse.getCaseId());
        PreferenceStore.saveBasicIdentResponse(caseResponse);

        TabAdapter mAdapter = new TabAdapter(getSupportFragmentManager(), caseResponse, extendedCoupon);
        // The order of addFragment calls fixes the positions: coupon at 0 and branch finder at 1.
        // onResume relies on this when it selects item 0.
        mAdapter.addFragment(CouponFragment.newInstance(), getString(R.string.tab_title_coupon));
        mAdapter.addFragment(BranchFinderFragment.newInstance(), getString(R.string.tab_title_branch_finder));
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        emmiReporter.send(new EmmiReport(LogEvent.BA_DISPLAY_COUPON));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Checks fine location regardless of requestCode or the result arrays. Any permission
        // result that arrives while location is not granted marks the denial.
        if (!PermissionUtils.hasAllPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION})) {
            locationDenied = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (locationDenied) {
            locationDenied = false;
            // Moves back to the coupon tab, which does not depend on location.
            mViewPager.setCurrentItem(0);
        }
    }

    /**
     * Holds the fragments and titles in two parallel lists filled in the same order, so a position
     * indexes both lists. Getting a fragment also creates a presenter for it.
     */
    private class TabAdapter extends FragmentStatePagerAdapter {
        /**
         * The initial capacity of 2 matches the two tabs added in onCreate.
         */
        private final List<Fragment> fragments = new ArrayList<>(2);
        private final List<String> titles = new ArrayList<>(2);
        private final BasicIdentResponse response;
        private final ExtendedCoupon coupon;

        TabAdapter(FragmentManager fm, BasicIdentResponse response, ExtendedCoupon coupon) {
            super(fm);
            this.response = response;
            this.coupon = coupon;
        }

        void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            final Fragment fragment = fragments.get(position);
            // The presenter's return value is discarded. A new presenter is constructed with this
            // fragment each time the pager asks for this position.
            if (fragment instanceof CouponFragment) {
                createCouponPresenter((CouponFragment) fragment);
            } else if (fragment instanceof BranchFinderFragment) {
                createBranchFinderPresenter((BranchFinderFragment) fragment);
            }
            return fragment;
        }

        private BranchFinderPresenterImpl createBranchFinderPresenter(BranchFinderFragment fragment) {
            return new BranchFinderPresenterImpl(fragment, response, caseInfoClient, mSchedulerProvider, versionChecker, mLogProvider, apiClientFactory);
        }

        private CouponPresenterImpl createCouponPresenter(CouponFragment fragment) {
            return new CouponPresenterImpl(fragment, response, coupon, caseInfoClient, mSchedulerProvider, BasicIdentActivity.this.mediaFileManager, mLogProvider);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        // Re-attaches presenters to fragments restored from saved state
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            // Null when there is no saved state, in which case only the super call runs.
            if (state != null) {
                Bundle bundle = (Bundle) state;
                bundle.setClassLoader(loader);
                Iterator<String> keys = bundle.keySet().iterator();
                while (keys.hasNext()) {
                    final String key = keys.next();
                    // Entries whose keys start with "f" are treated as saved fragments; for
                    // example, key "f1" resolves through the fragment manager to the fragment
                    // saved for position 1.
                    if (key.startsWith("f")) {
                        final Fragment fragment = BasicIdentActivity.this.getSupportFragmentManager().getFragment(bundle, key);
                        if (fragment != null) {
                            if (fragment instanceof CouponFragment) {
                                createCouponPresenter((CouponFragment) fragment);
                            } else if (fragment instanceof BranchFinderFragment) {
                                createBranchFinderPresenter((BranchFinderFragment) fragment);
                            }
                        } else {
                            // A key that resolves to no fragment is logged and skipped, and the
                            // remaining keys are still processed.
                            mLogProvider.logWarning(TAG, ".restoreState() - bad fragment at key " + key);
                        }
                    }
                }
            }
            // Runs after presenters have been attached to every restored fragment, so the base
            // adapter restores fragments that already have their presenters.
            super.restoreState(state, loader);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }


}
