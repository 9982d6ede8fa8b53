/*
 * Hosts the welcome flow: it shows a loading pane, then lets WelcomePresenter decide which step or
 * connection state to show, and renders that through fragment replacements and dialogs. onCreate
 * binds views, fills the injected fields, builds the presenter from them and starts an
 * asynchronous security provider install whose result comes back as a connection state. onStart
 * hands any case id found in the intent, deep link or clipboard to the presenter,
 * onResumeFragments starts the presenter and onPause stops it. The last connection state is kept
 * and decides whether back closes the activity.
 */
package de.belviria.ident.core.welcome;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.security.ProviderInstaller;

import de.peldelia.postident.R;
import de.belviria.ident.App;
import de.belviria.ident.network.connectivity.NetworkMonitor;
import de.belviria.ident.logging.Logger;
import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.scheduling.SchedulerProvider;
import de.belviria.ident.util.ClipboardHelper;
import de.belviria.ident.util.Preconditions;
import de.belviria.ident.core.io.endpoint.contactdata.ContactData;
import de.belviria.ident.core.reporting.EmmiReporter;
import de.belviria.ident.core.reporting.data.EmmiReport;
import de.belviria.ident.core.reporting.data.LogEvent;
import de.belviria.ident.core.ui.FragmentTransactions;
import de.belviria.ident.core.ui.UrlLauncher;
import de.belviria.ident.core.ui.activity.BaseActivity;
import de.belviria.ident.core.ui.fragment.FragmentNoConnection;
import de.belviria.ident.core.ui.fragment.LoadingFragment;
import de.belviria.ident.core.welcome.model.ErrorType;
import de.belviria.ident.core.welcome.model.LocalizedText;
import de.belviria.ident.core.welcome.model.WelcomeStep;
import de.belviria.ident.core.welcome.presenter.WelcomePresenter;
import de.belviria.ident.core.welcome.presenter.WelcomePresenterImpl;
import de.belviria.ident.core.welcome.presenter.WelcomeView;
import de.belviria.ident.core.welcome.state.WelcomeFactory;
import de.belviria.ident.video.helpers.FragmentNavigator;
import de.belviria.ident.video.helpers.UiUtils;

import javax.inject.Inject;

/**
 * Shows the welcome steps (case id input, contact data, forced update) and
 * the connection state.
 */
public class WelcomeActivity extends BaseActivity implements WelcomeView {

	/**
	 * Intent extra keys written by newIntent, read by getCaseIdExtra and isRetryCall, and removed
	 * by showStep once the case id fragment has consumed them.
	 */
	private static final String KEY_CASE_ID_EXTRA = "CASEID";

	private static final String KEY_RETRY_CALL = "RETRY_CALL";

	@BindView(R.id.content_progress)
	public FrameLayout mProgressContainer;

	@BindView(R.id.content_pane_welcome)
	public FrameLayout mContentContainer;

	@Inject
	protected ApiClientFactory apiClientFactory;

	@Inject
	protected Logger logger;

	@Inject
	protected NetworkMonitor networkMonitor;

	@Inject
	protected SchedulerProvider schedulerProvider;

	@Inject
	protected EmmiReporter emmiReporter;

	private Fragment enterCaseIdFragment;

	/**
	 * Last ErrorType given to showConnectionState; null until the first call, and onBackPressed
	 * treats any value other than DEFAULT, null included, as a reason to finish.
	 */
	private ErrorType currentState;

	private WelcomePresenter presenter;

	/**
	 * Receives the result of the install started in onCreate: failure is shown as SECURITY_ISSUES
	 * and success as DEFAULT, both through showConnectionState, so the loader is hidden and
	 * currentState updated either way.
	 */
	private final ProviderInstaller.ProviderInstallListener providerInstallListener = new ProviderInstaller.ProviderInstallListener() {
		@Override
		public void onProviderInstallFailed(int errorCode, Intent recoveryIntent) {
			showConnectionState(ErrorType.SECURITY_ISSUES);
		}

		@Override
		public void onProviderInstalled() {
			showConnectionState(ErrorType.DEFAULT);
		}
	};

	public static Intent newIntent(Context context, String caseId, boolean retryCall) {
		Preconditions.checkNotNull(context);
		// An empty caseId still passes here; showStep later treats an empty extra like a missing
		// one and opens a blank case id fragment.
		Preconditions.checkNotNull(caseId);

		Intent caseIdIntent = new Intent(context, WelcomeActivity.class);
		caseIdIntent.putExtra(KEY_CASE_ID_EXTRA, caseId);
		caseIdIntent.putExtra(KEY_RETRY_CALL, retryCall);
		return caseIdIntent;
	}

	private void setState(ErrorType state) {
		currentState = state;
	}

	private void showNoConnectionDialogIfOffline() {
		if (networkMonitor.isOffline()) {
			UiUtils.showNoConnectionDialog(this);
		}
	}

	private String getCaseIdExtra() {
		return getIntent().getStringExtra(KEY_CASE_ID_EXTRA);
	}

	private void showLoadingFragment() {
		// The loader goes into content_progress rather than the content pane, so step fragments
		// placed by replaceContent never replace it; setLoading only switches which container is
		// visible.
		FragmentTransactions.replaceContentWith(
				LoadingFragment.newInstance(),
				getSupportFragmentManager(),
				R.id.content_progress,
				null);
	}

	private void showNoConnectionDialog() {
		UiUtils.showNoConnectionDialog(this);
	}

	public WelcomePresenter getPresenter() {
		return presenter;
	}

	public boolean isRetryCall() {
		Intent intent = getIntent();
		// Reports false for a missing intent, whereas getCaseIdExtra reads the intent without such
		// a guard.
		if (intent == null) {
			return false;
		}

		return intent.getBooleanExtra(KEY_RETRY_CALL, false);
	}

	@Override
	public void showGenericError() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.google_play_services_unavailable_text);
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.default_btn_ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				// The dialog is not cancelable, so OK is the only way out of it, and OK closes the
				// activity.
				finish();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	protected void setupUntitledToolbar() {
		Toolbar toolbar = findViewById(R.id.toolbar_actionbar);
		setSupportActionBar(toolbar);

		// overwrite whatever we might have received from Android Manifest
		if (getSupportActionBar() != null) {
			getSupportActionBar().setTitle((CharSequence) null);
		}
	}

	@Override
	public void onBackPressed() {
		if (currentState != ErrorType.DEFAULT) {
			finish();
		} else {
			// Only in the DEFAULT state does back get the normal handling, such as popping the
			// fragment back stack.
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);

		ButterKnife.bind(this);

		// Injection must come before the presenter is built below, because the presenter receives
		// the field values as they are at that moment.
		App.getInstance().getComponent().inject(this);

		presenter = new WelcomePresenterImpl(this, apiClientFactory, WelcomeFactory.createWelcomeStateHolder(), logger, schedulerProvider);
		// install TlsProvider, check play services
		ProviderInstaller.installIfNeededAsync(this, providerInstallListener);

		// The loader is shown right away, before the provider install reports back; that callback
		// hides it again via showConnectionState.
		showLoadingFragment();
		setupUntitledToolbar();
	}

	@Override
	protected void onPause() {
		// Stopping here pairs with the start in onResumeFragments, so the presenter runs only
		// while the activity's fragments are resumed.
		presenter.stop();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onResumeFragments() {
		super.onResumeFragments();

		// Re-read on every resume so showStep reuses a case id fragment that already exists
		// instead of adding a second one; null when none is found, for example after onStart
		// removed it.
		enterCaseIdFragment = getSupportFragmentManager().findFragmentByTag(EnterCaseIdFragment.class.getSimpleName());

		showNoConnectionDialogIfOffline();

		presenter.start();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs before onResumeFragments starts the presenter, so the presenter has already
		// received any incoming case id when it starts.
		handleIncomingCaseId(this);

		if (getIntent().getBooleanExtra("EXTRA_CLEAR_FRAGMENT_BACKSTACK_ON_START", false)) {
			//reset all fragments when given flag extra is present
			FragmentTransactions.cleanupFragmentBackStack(getSupportFragmentManager());
			FragmentTransactions.removeFragmentByTagWithoutBackStack(EnterCaseIdFragment.class.getSimpleName(), getSupportFragmentManager());
			// The flag is removed after use so that a later onStart with the same intent does not
			// clear the fragments again; the loader then stays visible until a new connection
			// state hides it.
			getIntent().removeExtra("EXTRA_CLEAR_FRAGMENT_BACKSTACK_ON_START");
			setLoading(true);
		}
	}

	private void setLoading(boolean loading) {
		mProgressContainer.setVisibility(loading ? View.VISIBLE : View.GONE);
		// The content pane becomes INVISIBLE and keeps its layout space, while the progress pane
		// is taken out of the layout entirely with GONE.
		mContentContainer.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
	}

	@Override
	public void showPlayServicesDialog(GoogleApiAvailability googleAPI, int errorCode) {
		// 9000 is passed as the request code of the resolution dialog.
		googleAPI.getErrorDialog(this, errorCode, 9000).show();
	}

	@Override
	public void showStep(WelcomeStep welcomeStep) {
		switch (welcomeStep) {

			case ENTER_CASEID:
				// Without a fragment found in onResumeFragments a new one is created; otherwise
				// the existing one is put back under the same tag.
				if (enterCaseIdFragment == null) {
					EnterCaseIdFragment caseIdFragment;
					// Case-ID was passed with the intent --> hand it to the fragment
					if (!TextUtils.isEmpty(getCaseIdExtra())) {
						// Example: an intent from newIntent(context, "X", true) yields a fragment
						// built with "X" and true. The extras are then removed, so a later
						// ENTER_CASEID step with no fragment found by tag builds a blank one.
						caseIdFragment = EnterCaseIdFragment.newInstance(getCaseIdExtra(), isRetryCall());
						// remove the case id extras from the intent
						UrlLauncher.removeExtras(getIntent(), KEY_CASE_ID_EXTRA, KEY_RETRY_CALL);
					} else {
						caseIdFragment = EnterCaseIdFragment.newInstance();
					}
					replaceContent(caseIdFragment, EnterCaseIdFragment.class.getSimpleName());
				} else {
					replaceContent(enterCaseIdFragment, EnterCaseIdFragment.class.getSimpleName());
				}
				break;

			case CONTACT_DATA:
				// reuse an existing contact data fragment
				Fragment previous = getSupportFragmentManager().findFragmentByTag(ContactDataFragment.class.getName());
				// When nothing is found under that tag the current content stays as it is; this
				// step creates no contact data fragment itself.
				if (previous != null) {
					replaceContent(previous, null);
				}
				break;

			case FORCE_UPDATE:
				// The update screen is built from the app config, and a CE_FORCE_UPDATE report is
				// sent each time this step is shown.
				replaceContent(NewVersionFragment.newInstance(App.getInstance().getAppConfig()), null);
				emmiReporter.send(new EmmiReport(LogEvent.CE_FORCE_UPDATE));
				break;
		}
	}

	@Override
	public void showConnectionState(ErrorType errorType) {
		// Hiding the loader first means every state except INITIALIZE ends with the content pane
		// visible; DEFAULT, and any value without a case, only hides the loader and records the
		// state.
		setLoading(false);

		switch (errorType) {
			case INITIALIZE:
				setLoading(true);
				break;
			case NO_CONNECTION:
				showNoConnectionDialog();
				break;
			case TECHNICAL_ISSUES:
				replaceContent(FragmentNoConnection.newInstance(), null);
				break;
			case SECURITY_ISSUES:
				showButtonMessage(new LocalizedText(R.string.dialog_security_issues_text, R.string.default_btn_ok));
				break;
			case SSL_ERROR:
				showButtonMessage(new LocalizedText(R.string.dialog_ssl_error_text, R.string.default_btn_ok));
				break;
		}

		// Recorded after the screen has changed, for onBackPressed to decide on.
		setState(errorType);
	}

	@Override
	public void showButtonMessage(LocalizedText message) {
		// The positive button only dismisses the dialog; its listener does nothing more.
		DialogInterface.OnClickListener buttonClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				// nothing to do
			}
		};

		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_Post_Dialog);
		builder.setMessage(message.getTitle(this));
		builder.setPositiveButton(message.getMessage(this), buttonClickListener);
		builder.setCancelable(true);
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	@Override
	public void showContactData(ContactData data, String caseId) {
		FragmentNavigator.showContactDataFragment(getSupportFragmentManager(), data, caseId);
	}

	private void replaceContent(Fragment fragment, String name) {
		// ENTER_CASEID passes the same simple class name that onResumeFragments looks up by tag;
		// the other steps pass null.
		FragmentTransactions.replaceContentWith(
				fragment,
				getSupportFragmentManager(),
				R.id.content_pane_welcome,
				name);
	}

	/**
	 * Queries all possible input channels for case_id information.
	 *
	 * @param activity the activity whose intent and clipboard are checked
	 */
	private void handleIncomingCaseId(Activity activity) {
		// case id passed as intent extra
		if (UrlLauncher.hasExtras(activity)) {
			// The sources are tried in the order intent extra, deep link data, clipboard; the
			// first non-null case id is saved and the later sources are skipped, so a null extra
			// falls through to the deep link.
			String extraCaseId = UrlLauncher.getCaseId(activity.getIntent());
			if (extraCaseId != null) {
				presenter.saveCaseId(extraCaseId);
				return;
			}
		}

		// case id from deeplink data
		if (ClipboardHelper.hasIntentData(activity)) {
			String caseId = ClipboardHelper.getCaseIdFromDeeplink(activity.getIntent().getData());
			if (caseId != null) {
				presenter.saveCaseId(caseId);
				return;
			}
		}

		// case id from clipboard
		if (ClipboardHelper.hasClipboardContent(activity)) {
			String clipboardCaseId = ClipboardHelper.getCaseIdFromClipboard(activity);
			if (clipboardCaseId != null) {
				// Reached only when neither the extra nor the deep link gave a case id; if all
				// three sources yield null, nothing is saved.
				presenter.saveCaseId(clipboardCaseId);
			}
		}
	}
}
