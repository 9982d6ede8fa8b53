package de.belviria.ident.npa;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import de.peldelia.postident.R;
import de.belviria.ident.App;
import de.belviria.ident.core.io.endpoint.CaseStatus;
import de.belviria.ident.core.mvp.MvpBaseActivity;
import de.belviria.ident.core.permission.NfcState;
import de.belviria.ident.core.permission.NpaPermissionFragment;
import de.belviria.ident.core.permission.NpaPermissionPresenterImpl;
import de.belviria.ident.core.permission.NpaPermissionView;
import de.belviria.ident.core.permission.PermissionUtils;
import de.belviria.ident.core.processdescription.ProcessDescriptionFragment;
import de.belviria.ident.core.processdescription.ProcessDescriptionPresenterImpl;
import de.belviria.ident.core.processdescription.ProcessDescriptionView;
import de.belviria.ident.core.reporting.EmmiReporter;
import de.belviria.ident.core.ui.FragmentTransactions;
import de.belviria.ident.npa.data.NpaIdentResponse;
import de.belviria.ident.npa.ui.NpaError;
import de.belviria.ident.npa.ui.NpaErrorFragment;
import de.belviria.ident.npa.ui.NpaErrorCode;
import de.belviria.ident.npa.ui.NpaErrorPresenterImpl;
import de.belviria.ident.npa.ui.fragment.NpaFragment;
import de.belviria.ident.npa.ui.fragment.NpaPinChangeSuccessFragment;
import de.belviria.ident.npa.ui.fragment.NpaSuccessFragment;
import de.belviria.ident.npa.ui.fragment.NpaTransportPinInfoFragment;
import de.belviria.ident.util.PreferenceStore;

import javax.annotation.Nonnull;
import javax.inject.Inject;

import org.openecard.android.utils.NfcCapabilityResult;
import org.openecard.android.utils.NfcUtils;

/**
 * NPA Activity
 */
public class NpaActivity extends MvpBaseActivity {
    /**
     * Filled by the component injection in onCreate. That runs before the first checkCaseStatus,
     * so startProcess gets a set reporter.
     */
    @Inject
    protected EmmiReporter emmiReporter;

    /**
     * Current case. It is handed to every fragment and presenter created here. onActivityResult
     * and onResponseReceived replace it. checkCaseStatus dereferences it, so it must be set before
     * that runs.
     */
    private NpaIdentResponse npaIdentResponse;
    /**
     * Set when either NFC dialog button is pressed so that onResume re-runs the case check.
     * checkCaseStatus clears it, so each dialog triggers one recheck only.
     */
    private boolean nfcSettingsReturned = false;

    /**
     * Marks an error as displayed and replaces content {@link Fragment} with a new {@link NpaErrorFragment}
     * while allowing state loss.
     *
     * @return {@link NpaErrorFragment}
     */
    private Fragment showErrorFragment() {
        // The flag lives in preferences, so it blocks every later showError until checkCaseStatus
        // removes it. It is set before the replace, so a second error in the same pass is dropped.
        PreferenceStore.putBoolean("PREF_NPA_ERROR_CURRENTLY_DISPLAYED", true);
        NpaErrorFragment fragment = new NpaErrorFragment();
        // This can run from onActivityResult, which Android calls before onResume. Allowing state
        // loss keeps the commit from failing when the state is already saved.
        FragmentTransactions.replaceFragmentWithNoBackStackAndAllowingStateloss(fragment, getSupportFragmentManager(), R.id.content);

        return fragment;
    }

    /**
     * Replaces content {@link Fragment} with a new {@link NpaSuccessFragment} while allowing state loss.
     */
    private void showSuccessFragment() {
        FragmentTransactions.replaceFragmentWithNoBackStackAndAllowingStateloss(
            NpaSuccessFragment.newInstance(npaIdentResponse), getSupportFragmentManager(), R.id.content);
    }

    /**
     * Replaces content {@link Fragment} with a new {@link NpaPermissionFragment}.
     *
     * @return {@link NpaPermissionFragment}
     */
    private Fragment showPermissionFragment() {
        NpaPermissionFragment fragment = NpaPermissionFragment.newInstance(npaIdentResponse);
        FragmentTransactions.replaceFragmentWithNoBackStack(fragment, getSupportFragmentManager(), R.id.content);
        return fragment;
    }

    /**
     * Replaces content {@link Fragment} with a new {@link NpaPinChangeSuccessFragment} while allowing state loss.
     */
    private void showPinChangeSuccessFragment() {
        FragmentTransactions.replaceFragmentWithNoBackStackAndAllowingStateloss(
            NpaPinChangeSuccessFragment.newInstance(npaIdentResponse),
            getSupportFragmentManager(),
            R.id.content
        );
    }

    /**
     * Check if NFC is disabled by checking {@link NfcState} is != {@link NfcState#ENABLED}.
     */
    public boolean isNfcDisabled() {
        NfcState state = PermissionUtils.getNfcState(this);
        return (state != NfcState.ENABLED);
    }

    /**
     * Checks the NPA ident status to dynamically show the next fragment:
     * <ul>
     * <li>Permissions</li>
     * <li>Enabled NFC</li>
     * <li>Supported extended length</li>
     * <li>Show NPA ident</li>
     * <li>Completed status</li>
     * <li>Unknown status</li>
     * </ul>
     *
     * @param showIdent true to show the NPA ident {@link Fragment} instead of the {@link ProcessDescriptionFragment}
     */
    public void checkCaseStatus(boolean showIdent) {
        // Each check starts with no error marked as shown and no pending NFC return. This lets
        // showError display again and stops onResume from looping back here.
        PreferenceStore.remove("PREF_NPA_ERROR_CURRENTLY_DISPLAYED");
        nfcSettingsReturned = false;

        CaseStatus caseStatus = npaIdentResponse.getCaseStatus();
        // Only a new case goes through the setup chain: permissions, then NFC on, then
        // extended-length support, then the screen. A null status falls through to the
        // unexpected-status error.
        if (caseStatus != null && caseStatus.getStatusCode() == CaseStatus.StatusCode.Neu) {
            // show permission fragment if permissions are denied
            if (!PermissionUtils.hasPermissionsAndNfcEnabled(this, PermissionUtils.NFC_PERMISSIONS)
                || !PreferenceStore.getBoolean("PREF_NPAIDENT_PERMISSION_SHOWN", false)) {
                // The presenter is not kept here. It is created for the given view.
                Fragment fragment = showPermissionFragment();
                new NpaPermissionPresenterImpl((NpaPermissionView) fragment);
            } else if (isNfcDisabled()) {
                // Nothing else is shown here. The check resumes in onResume once a dialog button
                // sets nfcSettingsReturned.
                showNfcDialog();
            }
            // permissions are granted and nfc is enabled
            else if (NfcUtils.checkExtendedLength(this) == NfcCapabilityResult.NOT_SUPPORTED) {
                showError(new NpaError(NpaErrorCode.EXTENDED_LENGTH));
            } else if (showIdent) {
                showIdentFragment(npaIdentResponse, false);
            } else {
                ProcessDescriptionView view = (ProcessDescriptionView) showProcessDescription();
                startProcess(view);
            }
        } else if (caseStatus != null && caseStatus.getStatusCode() == CaseStatus.StatusCode.Abgeschlossen) {
            showSuccessFragment();
        } else {
            showError(new NpaError(NpaErrorCode.UNEXPECTED_STATUS));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 7770 results may carry an updated case. 7771 results lead to the PIN-change success
        // screen or an error. Any other request code shows INVALID_REQUEST_CODE.
        switch (requestCode) {
            case 7770:
                switch (resultCode) {
                    case RESULT_OK:
                        // Without the extra, the existing case is kept and validated instead.
                        if (data != null && data.getParcelableExtra("POSTIDENT_PROCESS") != null) {
                            npaIdentResponse = data.getParcelableExtra("POSTIDENT_PROCESS");
                        }
                        if (npaIdentResponse == null || !npaIdentResponse.isValid()) {
                            showError(new NpaError(NpaErrorCode.INVALID_RESPONSE));
                        } else {
                            showSuccessFragment();
                        }
                        break;
                    case RESULT_CANCELED:
                        // A user cancel and the transport-PIN hint both return without calling
                        // super. Only the error path below reaches it.
                        if (data != null) {
                            if (data.getBooleanExtra("NPA_USER_CANCELLED", false)) {
                                finish();
                                return;
                            } else if (data.getBooleanExtra("NPA_TRANSPORT_PIN", false)) {
                                FragmentTransactions.replaceFragmentWithNoBackStackAndAllowingStateloss(
                                    NpaTransportPinInfoFragment.newInstance(npaIdentResponse),
                                    getSupportFragmentManager(),
                                    R.id.content
                                );
                                return;
                            } else {
                                NpaError error = (NpaError) data
                                    .getSerializableExtra("NPA_RESULT_ERROR_CODE");
                                showError(error);
                            }
                        } else {
                            showError(new NpaError(NpaErrorCode.INVALID_DATA));
                        }
                        super.onActivityResult(requestCode, resultCode, data);
                        break;
                    default:
                        super.onActivityResult(requestCode, resultCode, data);
                        break;
                }
                break;
            case 7771:
                switch (resultCode) {
                    case RESULT_OK:
                        showPinChangeSuccessFragment();
                        break;
                    default:
                        // Any non-OK result, not only RESULT_CANCELED, shows the PIN-change error
                        // unless the user cancelled.
                        if (data != null) {
                            if (data.getBooleanExtra("NPA_USER_CANCELLED", false)) {
                                finish();
                            } else {
                                showError(new NpaError(NpaErrorCode.ERROR_CHANGE_PIN));
                            }
                        } else {
                            showError(new NpaError(NpaErrorCode.ERROR_CHANGE_PIN));
                        }
                        break;
                }
                break;
            default:
                showError(new NpaError(NpaErrorCode.INVALID_REQUEST_CODE));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.npa_content_layout);
        ButterKnife.bind(this);

        // Injection must come before checkCaseStatus, which can create a presenter that uses
        // emmiReporter.
        App.getInstance().getComponent().inject(this);

        setupToolbar();

        npaIdentResponse = getIntent().getParcelableExtra("POSTIDENT_PROCESS");
        checkCaseStatus(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //stop processing if permission denied
        if (402 == requestCode) {
            if (grantResults.length == 0) {
                return;
            }
            for (int i = 0; i < permissions.length; ++i) {
                if (PackageManager.PERMISSION_DENIED == grantResults[i]) {
                    return;
                }
            }

            // permissions are ok, check if NFC is enabled
            NfcState state = PermissionUtils.getNfcState(this);
            // Once NFC is enabled, this path goes straight to the process description.
            switch (state) {
                case ENABLED:
                    ProcessDescriptionFragment fragment = (ProcessDescriptionFragment) showProcessDescription();
                    startProcess(fragment);
                    break;
                case DISABLED:
                    showNfcDialog();
                    break;
                case NOT_PRESENT:
                    // Remembers that this device has no NFC chip, then shows the error.
                    PreferenceStore.putBoolean("PREF_NPAIDENT_AVAILABLE", false);
                    showError(new NpaError(NpaErrorCode.NO_CHIP));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // if nfc dialog was shown before
        if (nfcSettingsReturned) {
            // check status again
            checkCaseStatus(false);
        }
    }

    /**
     * Create an instance of {@link ProcessDescriptionPresenterImpl} with given {@link ProcessDescriptionView}.
     *
     * @param view {@link ProcessDescriptionView}
     */
    public void startProcess(ProcessDescriptionView view) {
        // The presenter is created for the view and not stored. The last argument is null.
        new ProcessDescriptionPresenterImpl(
            view, npaIdentResponse, mRestApi, mSchedulerProvider, mLogProvider, emmiReporter, null
        );
    }

    /**
     * Shows {@link AlertDialog} for enabling NFC.
     */
    public void showNfcDialog() {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Set for both buttons, so the next onResume re-runs the check whichever one was
                // pressed.
                nfcSettingsReturned = true;
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        startActivity(new Intent(android.provider.Settings.ACTION_NFC_SETTINGS));
                        break;
                    default:
                        break;
                }
            }
        };

        // Not cancelable, so the dialog closes only through a button, and the button always sets
        // the flag.
        new AlertDialog.Builder(this)
            .setMessage(R.string.npa_enable_nfc_dialog)
            .setPositiveButton(R.string.default_btn_ok, dialogClickListener)
            .setNegativeButton(R.string.default_btn_cancel, dialogClickListener)
            .setCancelable(false).show();
    }

    /**
     * Shows the given error in a new {@link NpaErrorFragment} unless an error is currently displayed.
     *
     * @param error {@link NpaError}
     */
    public void showError(NpaError error) {
        //do not show error if one is currently displayed
        if (PreferenceStore.getBoolean("PREF_NPA_ERROR_CURRENTLY_DISPLAYED", false)) {
            return;
        }

        // The cast relies on showErrorFragment always returning an NpaErrorFragment.
        NpaErrorFragment npaErrorFragment = (NpaErrorFragment) showErrorFragment();
        showErrorInFragment(npaErrorFragment, error);
    }

    /**
     * Create an instance of {@link NpaErrorPresenterImpl} with given {@link NpaErrorFragment} and {@link NpaError}.
     *
     * @param errorFragment {@link NpaErrorFragment}
     * @param error         {@link NpaError}
     */
    private void showErrorInFragment(
        NpaErrorFragment errorFragment,
        @Nonnull NpaError error
    ) {
        // The presenter is not stored here.
        new NpaErrorPresenterImpl(errorFragment, npaIdentResponse, error);
    }

    /**
     * Replaces main layout content with {@link NpaFragment}.
     *
     * @param identResponse {@link NpaIdentResponse}
     * @param showDialog    show dialogs right away
     */
    public void showIdentFragment(NpaIdentResponse identResponse, boolean showDialog) {
        // showDialog is passed to the fragment. checkCaseStatus always passes false.
        FragmentTransactions.replaceFragmentWithNoBackStack(
            NpaFragment.newInstance(identResponse, showDialog), getSupportFragmentManager(), R.id.content
        );
    }

    /**
     * Saves the given {@link NpaIdentResponse} and checks NPA ident status again.
     *
     * @param response {@link NpaIdentResponse}
     */
    public void onResponseReceived(NpaIdentResponse response) {
        // Rechecks with showIdent true. A new case that passes every check then opens the ident
        // screen instead of the process description.
        npaIdentResponse = response;
        checkCaseStatus(true);
    }

    /**
     * Replaces content {@link Fragment} with a new {@link ProcessDescriptionFragment}.
     *
     * @return {@link ProcessDescriptionFragment}
     */
    public Fragment showProcessDescription() {
        ProcessDescriptionFragment fragment = ProcessDescriptionFragment.newInstance(npaIdentResponse);
        FragmentTransactions.replaceFragmentWithNoBackStack(fragment, getSupportFragmentManager(), R.id.content);

        return fragment;
    }
}
