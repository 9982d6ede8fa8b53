/*
 * Runs the onboarding screen that comes before the basic ident flow. onCreate reads the
 * BasicIdentResponse parcel from the launching intent and gets its collaborators injected from the
 * App component. It then shows either a storage-permission fragment or the process description in
 * the content pane, with a matching presenter. A granted permission result only sets a flag, and
 * the next onResume swaps in the process description and attaches its presenter. openBasicIdent
 * passes a response and a coupon on to BasicIdentActivity and closes this screen.
 */
package de.belviria.ident.basic.onboarding;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import de.peldelia.postident.R;
import de.belviria.ident.App;
import de.belviria.ident.basic.BasicIdentActivity;
import de.belviria.ident.basic.data.BasicIdentResponse;
import de.belviria.ident.basic.data.Coupon;
import de.belviria.ident.logging.Logger;
import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.scheduling.SchedulerProvider;
import de.belviria.ident.util.AndroidVersionChecker;
import de.belviria.ident.core.mvp.MvpBaseActivity;
import de.belviria.ident.core.permission.BasicIdentPermissionFragment;
import de.belviria.ident.core.permission.PermissionPresenterImpl;
import de.belviria.ident.core.permission.PermissionUtils;
import de.belviria.ident.core.permission.PermissionView;
import de.belviria.ident.core.processdescription.ProcessDescriptionFragment;
import de.belviria.ident.core.processdescription.ProcessDescriptionPresenterImpl;
import de.belviria.ident.core.processdescription.ProcessDescriptionView;
import de.belviria.ident.core.reporting.EmmiReporter;
import de.belviria.ident.core.ui.FragmentTransactions;

import javax.inject.Inject;

public class BasicIdentOnboardingActivity extends MvpBaseActivity
{

    private static final String logTag = BasicIdentOnboardingActivity.class.getSimpleName();

    @Inject
    protected AndroidVersionChecker versionChecker;

    @Inject
    protected Logger logger;

    @Inject
    protected EmmiReporter reporter;

    @Inject
    protected ApiClientFactory apiProvider;

    @Inject
    protected SchedulerProvider schedulerProvider;

    /**
     * The process read from the intent in onCreate; each fragment and presenter built in this
     * class receives this same object.
     */
    private BasicIdentResponse response;

    /**
     * Set by onRequestPermissionsResult and reset to false in onResume, so each grant leads to
     * exactly one swap to the process description.
     */
    private boolean permissionGranted;

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default_ident);
        ButterKnife.bind(this);

        // Injection runs before the null check below, so logger is already set when the warning is
        // written.
        App.getInstance().getComponent().inject(this);

        // Extract process from intent:
        final Intent intent = getIntent();
        // Same extra key that openBasicIdent writes into its outgoing intent.
        response = (BasicIdentResponse) intent.getParcelableExtra("POSTIDENT_PROCESS");

        // If no process has been provided, then the activity is finished.
        if (response == null)
        {
            logger.warn(logTag, "Finishing BasicIdent. Basic response has not been set!");
            finish();
            return;
        }

        // After a recreation the fragment manager restores the fragment that was in the pane, so a
        // new one is created only when the pane is empty; in both cases the presenter is attached
        // below.
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.content_pane);
        if (currentFragment == null)
        {
            currentFragment = showInitialFragment();
        }

        // A fragment of any other type in the pane gets no presenter here.
        if (currentFragment instanceof BasicIdentPermissionFragment)
        {
            attachPermissionPresenter((PermissionView) currentFragment);
        }
        else if (currentFragment instanceof ProcessDescriptionFragment)
        {
            attachProcessDescriptionPresenter((ProcessDescriptionView) currentFragment);
        }
    }

    /**
     * Shows initial fragment.
     * Asks for permission first if android version is >= 23 and the permissions
     * have not been granted yet, otherwise goes directly to the process description.
     */
    private Fragment showInitialFragment()
    {
        // Build.VERSION_CODES.M is API level 23, where permissions are granted at runtime; below
        // it, or with every STORAGE_PERMISSIONS entry already held, the description is shown
        // directly.
        if (versionChecker.isAtLeast(Build.VERSION_CODES.M)
            && !PermissionUtils.hasAllPermissions(this, PermissionUtils.STORAGE_PERMISSIONS))
        {
            return showPermissionFragment();
        }
        else
        {
            return showProcessDescriptionFragment();
        }
    }

    /**
     * The fragment asking for storage permission.
     */
    private Fragment showPermissionFragment()
    {
        final BasicIdentPermissionFragment std = BasicIdentPermissionFragment.newInstance(
            response);
        // With no back stack entry, Back does not step through earlier pane fragments.
        FragmentTransactions.replaceFragmentWithNoBackStack(std, getSupportFragmentManager(),
                                                            R.id.content_pane);
        return std;
    }

    /**
     * The fragment containing the description of the Ident-process.
     *
     */
    private Fragment showProcessDescriptionFragment()
    {
        final ProcessDescriptionFragment pdf = ProcessDescriptionFragment.newInstance(
            response);
        FragmentTransactions.replaceFragmentWithNoBackStack(pdf, getSupportFragmentManager(),
                                                            R.id.content_pane);
        return pdf;
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode,
        final String[] permissions, final int[] grantResults)
    {
        // Only request code 303 with every result granted sets the flag; a denial leaves the
        // permission fragment in place, and the swap itself is deferred to onResume.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Replace the permission-fragment with the process-description if the user grants:
        if (requestCode == 303 && PermissionUtils.allGranted(
            grantResults))
        {
            permissionGranted = true;
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (permissionGranted)
        {
            permissionGranted = false;
            // The cast holds because showProcessDescriptionFragment always returns a
            // ProcessDescriptionFragment.
            final ProcessDescriptionFragment processDescriptionFragment = (ProcessDescriptionFragment) showProcessDescriptionFragment();
            attachProcessDescriptionPresenter(processDescriptionFragment);
        }
    }

    private void attachPermissionPresenter(final PermissionView fragment)
    {
        // The presenter is constructed with the fragment as its view; this activity keeps no
        // reference to it.
        new PermissionPresenterImpl(fragment, logger, response, versionChecker);
    }

    private void attachProcessDescriptionPresenter(final ProcessDescriptionView fragment)
    {
        new ProcessDescriptionPresenterImpl(fragment, response, apiProvider,
            schedulerProvider, logger, reporter, null);
    }

    /**
     * The response parameter shadows the field, so the object passed in, not the one read in
     * onCreate, is forwarded.
     */
    public void openBasicIdent(BasicIdentResponse response, Coupon coupon)
    {
        Intent intent = new Intent(this, BasicIdentActivity.class);
        intent.putExtra("POSTIDENT_PROCESS", response);
        intent.putExtra("COUPON", coupon);
        startActivity(intent);
        // Finishing removes this screen, so going back from BasicIdentActivity does not return to
        // onboarding.
        finish();
    }
}
