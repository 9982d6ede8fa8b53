/*
 * Runs an ID-card session through the card library's activation handlers and returns its outcome
 * to the calling activity as a result Intent. A boolean extra read in onCreate picks one of two
 * modes, and every lifecycle callback is forwarded to that mode's handler. In authentication mode
 * the handler supplies a GUI interface, and the screens then go from server data to attribute
 * selection to PIN or CAN entry. On success the redirect URL is loaded, its
 * ResultMajor/ResultMinor query is parsed, and the case status is polled until it is final. In
 * PIN-change mode the card's PIN status picks the change screen, the CAN screen or an error, and
 * every exit goes through one of the finish methods.
 */
package de.belviria.ident.npa;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.UrlQuerySanitizer;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import de.peldelia.postident.R;
import de.belviria.ident.App;
import de.belviria.ident.basic.data.BasicIdentResponse;
import de.belviria.ident.caseinfo.CaseInfoClient;
import de.belviria.ident.caseinfo.CaseInfoListener;
import de.belviria.ident.core.io.endpoint.CaseStatus;
import de.belviria.ident.core.io.endpoint.cases.CasesResponse;
import de.belviria.ident.core.io.endpoint.cases.IdentResponse;
import de.belviria.ident.core.mvp.MvpBaseActivity;
import de.belviria.ident.core.reporting.EmmiReporter;
import de.belviria.ident.core.reporting.data.EmmiReport;
import de.belviria.ident.core.reporting.data.EventStatus;
import de.belviria.ident.core.reporting.data.LogEvent;
import de.belviria.ident.core.reporting.data.LogLevel;
import de.belviria.ident.foto.data.PhotoidentResponse;
import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.npa.data.NpaIdentResponse;
import de.belviria.ident.npa.ui.NpaError;
import de.belviria.ident.npa.ui.NpaErrorCode;
import de.belviria.ident.npa.ui.fragment.NpaCanDescriptionFragment;
import de.belviria.ident.npa.ui.fragment.NpaConnectingFragment;
import de.belviria.ident.npa.ui.fragment.NpaPinChangeFragment;
import de.belviria.ident.npa.ui.fragment.NpaPinInputFragment;
import de.belviria.ident.npa.ui.fragment.NpaServerDataFragment;
import de.belviria.ident.npa.ui.fragment.NpaWaitingForCardFragment;
import de.belviria.ident.video.data.VideoidentResponse;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;
import javax.inject.Inject;

import org.openecard.android.activation.AbstractActivationHandler;
import org.openecard.android.activation.ActivationResult;
import org.openecard.android.activation.ActivationResultCode;
import org.openecard.android.activation.EacActivationHandler;
import org.openecard.android.activation.PinMgmtActivationHandler;
import org.openecard.common.util.TR03112Utils;
import org.openecard.gui.android.eac.EacGui;
import org.openecard.gui.android.eac.types.BoxItem;
import org.openecard.gui.android.eac.types.PinStatus;
import org.openecard.gui.android.eac.types.ServerData;
import org.openecard.gui.android.pinmanagement.PINManagementGui;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.HttpException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NpaActivationActivity extends MvpBaseActivity {

	/**
	 * Set only in EacHandler.onGuiIfaceSet and null before that; attribute selection and PIN entry
	 * use it, and cancelActivation checks it for null.
	 */
	private EacGui eacGui;
	/**
	 * Set only in PinManagementHandler.onGuiIfaceSet; changePin uses it and has no null check.
	 */
	private PINManagementGui pinGui;
	/**
	 * Only one of the two handlers is created, chosen by pinChangeMode; the lifecycle methods use
	 * whichever one the flag selects.
	 */
	private EacActivationHandler<NpaActivationActivity> eacHandler;
	private PinMgmtActivationHandler<NpaActivationActivity> pinHandler;
	private boolean pinChangeMode;
	/**
	 * Holds the last HTTP call made by createStatusRequest so that onDestroy can cancel it.
	 */
	private Call pendingCall;

	@Inject protected ApiClientFactory apiClientFactory;
	@Inject protected CaseInfoClient caseService;
	@Inject protected EmmiReporter reporter;

	/**
	 * Receives the results of the case-info requests; a single instance is reused, so its retry
	 * counter is shared by all polls in this activity.
	 */
	private final CaseInfoListener caseStatusListener = new CaseInfoListener() {
		// With 5, a case that never reaches its final status is requested up to 6 times (the first
		// request plus 5 retries) before RETRIES_EXCEEDED.
		private int retriesLeft = 5; // How many times polling for status will retry until it abandons.

		@Override
		public void onError(Throwable e) {
			// HTTP 410 counts as a successful end: finishWithResponse(null) sets RESULT_OK without
			// a POSTIDENT_PROCESS extra. Any other error, including other HTTP codes, ends with
			// UNKNOWN_RESPONSE.
			if (e instanceof HttpException && isGoneResponse((HttpException) e)) {
				finishWithResponse(null);
			} else {
				finishWithError(new NpaError(NpaErrorCode.UNKNOWN_RESPONSE));
			}
		}

		@Override
		public void onIdentResponse(IdentResponse identResponse) {
			// A general ident response arriving on this listener is treated as a validation
			// failure.
			finishWithError(new NpaError(NpaErrorCode.VALIDATION_FAILED));
		}

		@Override
		public void onBasicIdentResponse(BasicIdentResponse basicIdentResponse) {
			// unused
		}

		@Override
		public void onVideoidentResponse(VideoidentResponse videoidentResponse) {
			// unused
		}

		@Override
		public void onNpaIdentResponse(NpaIdentResponse ident) {
			if (ident == null || !ident.isValid()) {
				finishWithError(new NpaError(NpaErrorCode.INVALID_RESPONSE_INFORMATION));
			} else if (ident.getCaseStatus().getStatusCode() == CaseStatus.StatusCode.Abgeschlossen) {
				finishWithResponse(ident);
			} else if (retriesLeft > 0) {
				// retry again
				caseService.requestNpaInformationByCaseId(App.getInstance().getIdentResponse().getCaseId(), caseStatusListener);
				retriesLeft--;
			} else {
				finishWithError(new NpaError(NpaErrorCode.RETRIES_EXCEEDED));
			}
		}

		@Override
		public void onCaseResponse(CasesResponse caseResponse) {
			// unused
		}

		@Override
		public void onPhotoidentResponse(PhotoidentResponse response) {
			// unused
		}
	};

	/**
	 * Called after each new intent: it shows the reading status on the waiting screen, if that
	 * screen exists, and lays the connecting overlay over it.
	 */
	private void showProgressOverlay() {
		NpaWaitingForCardFragment fragment = (NpaWaitingForCardFragment)
				getSupportFragmentManager().findFragmentByTag("NpaWaitingForCardFragment");
		if (fragment != null) {
			fragment.showCardStatus(R.string.npa_init_status_reading);
		}

		NpaConnectingFragment overlay = (NpaConnectingFragment)
				getSupportFragmentManager().findFragmentByTag("NpaProgressOverlayFragment");
		// The tag lookup stops repeated intents from stacking several overlays.
		if (overlay == null) {
			// Added rather than replaced, so the waiting fragment stays under the overlay.
			addFragment(new NpaConnectingFragment(), "NpaProgressOverlayFragment");
		}
	}

	private void requestCaseStatus() {
		// Without a stored ident response there is no case id to poll, so the flow ends with
		// UNEXPECTED_STATUS.
		if (App.getInstance() == null || App.getInstance().getIdentResponse() == null) {
			finishWithError(new NpaError(NpaErrorCode.UNEXPECTED_STATUS));
			return;
		}
		caseService.requestNpaInformationByCaseId(App.getInstance().getIdentResponse().getCaseId(), caseStatusListener);
	}

	/**
	 * Yes ends the activity through finishWithCancel, which also cancels the running activation;
	 * No only closes the dialog.
	 */
	private void showCancelDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(NpaActivationActivity.this,
				R.style.Theme_Post_Dialog);
		builder.setTitle(getString(R.string.npa_cancel_dialog_title));
		builder.setMessage(getString(R.string.npa_cancel_dialog_message));
		builder.setPositiveButton(getString(R.string.default_btn_yes),
				(dialog, which) -> finishWithCancel());
		builder.setNegativeButton(getString(R.string.default_btn_no),
				(dialog, which) -> dialog.dismiss());
		AlertDialog alert = builder.create();
		alert.show();
	}

	@Override
	public void onBackPressed() {
		// Back never leaves directly; the user must confirm the cancel.
		showCancelDialog();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must come before anything uses apiClientFactory, caseService or reporter.
		App.getInstance().getComponent().inject(this);

		setContentView(R.layout.fragment_npa_activation);
		ButterKnife.bind(this);
		setupToolbar();
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);

		// In the library's developer mode the toolbar turns red as a visible marker.
		if (TR03112Utils.DEVELOPER_MODE) {
			getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.RED));
		}

		// A missing intent, missing extras or an absent key all give false, which means
		// authentication mode.
		pinChangeMode = getIntent() != null && getIntent().getExtras() != null
				&& getIntent().getExtras().getBoolean("NPA_PIN_CHANGE");
		if (pinChangeMode) {
			pinHandler = new PinManagementHandler();
		} else {
			eacHandler = new EacHandler();
		}
		replaceFragment(new NpaWaitingForCardFragment(), "NpaWaitingForCardFragment");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops a status request that may still be blocking on the io thread.
		if (pendingCall != null) {
			pendingCall.cancel();
		}
	}

	@Override
	protected void onNewIntent(final Intent intent) {
		super.onNewIntent(intent);
		// The handler gets the intent first, and then the UI shows that reading has started.
		if (pinChangeMode) {
			pinHandler.onNewIntent(intent);
		} else {
			eacHandler.onNewIntent(intent);
		}
		showProgressOverlay();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (pinChangeMode) {
			pinHandler.onPause();
		} else {
			eacHandler.onPause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (pinChangeMode) {
			pinHandler.onResume();
		} else {
			eacHandler.onResume();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (pinChangeMode) {
			pinHandler.onStart();
		} else {
			eacHandler.onStart();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Leaving the screen aborts the session before the handler's own onStop runs, so a stopped
		// activity never resumes a half-finished activation.
		cancelActivation();
		if (pinChangeMode) {
			pinHandler.onStop();
		} else {
			eacHandler.onStop();
		}
	}

	/**
	 * Maps the library PIN status to the next step: RC3, RC2 and CAN show input, BLOCKED and
	 * DEACTIVATED end with an error, null ends with INVALID_STATUS, and any other value leaves the
	 * current screen unchanged.
	 */
	private void handlePinStatus(PinStatus pinStatus) {
		if (pinStatus == null) {
			finishWithError(new NpaError(NpaErrorCode.INVALID_STATUS));
			return;
		}

		switch (pinStatus) {
			// normal entry fragment
			case RC3:
			case RC2:
			case CAN:
				showPinInput(pinStatus);
				break;
			case BLOCKED:
				finishWithError(new NpaError(NpaErrorCode.PIN_BLOCKED));
				break;
			case DEACTIVATED:
				finishWithError(new NpaError(NpaErrorCode.PIN_DEACTIVATED));
				break;
			default:
				// unused
				break;
		}
	}

	/**
	 * isEac is true from the authentication flow and false from PIN management, so the fragment
	 * can tell the two apart.
	 */
	private void showCanDescription(boolean isEac) {
		Fragment canDescr = new NpaCanDescriptionFragment();
		Bundle b = new Bundle();
		b.putBoolean("NPA_EAC_ACTIVATION", isEac);
		canDescr.setArguments(b);
		showFragment(canDescr);
	}

	/**
	 * The argument is used as the full request URL; loadUrl passes the redirect URL here. The GET
	 * runs synchronously on the subscribing thread and emits one Response and then completes, or
	 * emits an IOException as an error.
	 */
	private Observable<Response> createStatusRequest(final String caseId) {
		return Observable.create(new Observable.OnSubscribe<Response>() {
			@Override
			public void call(Subscriber<? super Response> subscriber) {
				try {
					Request.Builder statusRequest = new Request.Builder();
					statusRequest.url(caseId);
					statusRequest.get();
					// Stored before executing so that onDestroy can cancel it while it blocks.
					pendingCall = mRestApi.createHttpClient().newCall(statusRequest.build());
					subscriber.onNext(pendingCall.execute());
					subscriber.onCompleted();
				} catch (IOException e) {
					subscriber.onError(e);
				}
			}
		});
	}

	/**
	 * Runs on onStop and on every cancel or error exit, so it can run more than once for one
	 * session.
	 */
	private void cancelActivation() {
		if (eacGui != null) {
			try {
				eacGui.cancel();
			} catch (IllegalStateException e) {
			}
		}
		AbstractActivationHandler handler = null;
		if (pinChangeMode) {
			handler = pinHandler;
		} else {
			handler = eacHandler;
		}

		if (handler != null) {
			if (!pinChangeMode) {
				handler.cancelAuthentication();
			} else {
				pinHandler.cancelAuthentication();
			}
		}
	}

	/**
	 * Only the query decides the outcome. For example, "?ResultMajor=ok" starts case polling,
	 * "?ResultMajor=error&ResultMinor=serverError" ends with SERVER_ERROR, and a URL without
	 * ResultMajor ends with UNKNOWN_RESULT_KEY.
	 */
	private void handleResultUrl(final String url) {
		UrlQuerySanitizer sanitizer = new UrlQuerySanitizer();
		// Only these two parameters are registered, so any other query parameters are ignored.
		sanitizer.registerParameters(new String[]{"ResultMajor", "ResultMinor"},
				UrlQuerySanitizer.getAllIllegal());
		sanitizer.parseUrl(url);

		String major = sanitizer.getValue("ResultMajor");
		// Comparing from the literal side makes a missing value fall through to the last branch
		// instead of throwing.
		if ("ok".equals(major)) {
			requestCaseStatus();
		} else if ("error".equals(major)) {
			String minor = sanitizer.getValue("ResultMinor");
			if (minor == null) {
				finishWithError(new NpaError(NpaErrorCode.INVALID_RESULT_MINOR));
				return;
			}
			switch (minor) {
				case "cancellationByUser":
					finishWithError(new NpaError(NpaErrorCode.USER_CANCELLED));
					break;
				case "trustedChannelEstablishmentFailed":
					finishWithError(new NpaError(NpaErrorCode.TRUSTED_CHANNEL));
					break;
				case "serverError":
					finishWithError(new NpaError(NpaErrorCode.SERVER_ERROR));
					break;
				case "clientError":
					finishWithError(new NpaError(NpaErrorCode.CLIENT_ERROR));
					break;
				default:
					finishWithError(new NpaError(NpaErrorCode.UNKNOWN_RESULT_MINOR));
					break;
			}
		} else {
			finishWithError(new NpaError(NpaErrorCode.UNKNOWN_RESULT_KEY));
		}
	}

	private void followRedirect(final String url) {
		loadUrl(url);
	}

	/**
	 * The finish paths for cancel, error and transport PIN all return RESULT_CANCELED, so the
	 * caller tells them apart by their extras.
	 */
	public void finishWithCancel() {
		Intent result = new Intent(this, NpaActivity.class);
		result.putExtra("NPA_USER_CANCELLED", true);
		setResult(RESULT_CANCELED, result);
		cancelActivation();
		finish();
	}

	/**
	 * Passes the chosen optional and required attributes to the card GUI, then reads the PIN
	 * status straight away to pick the next screen. It needs eacGui to be set.
	 */
	public void onAttributesSelected(List<BoxItem> opt, List<BoxItem> req) {
		try {
			eacGui.selectAttributes(opt, req);
			// request the pin status
			PinStatus pinStatus = eacGui.getPinStatus();
			handlePinStatus(pinStatus);
		} catch (InterruptedException e) {
			finishWithError(new NpaError(NpaErrorCode.ATTRIBUTES_INTERRUPTED));
		}
	}

	public void showPinInput(PinStatus pinStatus) {
		// In authentication mode a CAN status shows the CAN description instead of the PIN input.
		if (pinStatus == PinStatus.CAN) {
			showCanDescription(true);
		} else {
			Fragment pinChange = new NpaPinInputFragment();
			Bundle b = new Bundle();
			b.putSerializable("NPA_PIN_STATUS", pinStatus);
			pinChange.setArguments(b);
			showFragment(pinChange);
		}
	}

	/**
	 * Logs the attempt and its outcome. A correct PIN changes nothing here, because the flow goes
	 * on through the handler callbacks. A wrong one re-reads the status: RC2 or RC3 shows the
	 * input again with that status, while BLOCKED ends the activity.
	 */
	public void enterPin(String pin, String can) {
		reporter.send(new EmmiReport(LogEvent.EI_PIN_CHECK));
		try {
			boolean res = eacGui.enterPin(pin, can);
			Map<String, String> map = new HashMap<>();
			map.put("pinCorrect", String.valueOf(res));
			reporter.send(new EmmiReport(LogEvent.EI_PIN_RESULT, map));

			if (!res) {
				PinStatus pinStatus = eacGui.getPinStatus();
				handlePinStatus(pinStatus);
			}
		} catch (InterruptedException e) {
			finishWithError(new NpaError(NpaErrorCode.INTERRUPTED_PIN));
		}
	}

	public void finishWithTransportPin() {
		Intent result = new Intent(this, NpaActivity.class);
		result.putExtra("NPA_TRANSPORT_PIN", true);
		setResult(RESULT_CANCELED, result);
		cancelActivation();
		finish();
	}

	/**
	 * commitAllowingStateLoss lets transactions started from async callbacks commit even after the
	 * state has been saved, though such a change can be lost on restore.
	 */
	private void replaceFragment(Fragment fragment, String tag) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.npa_content, fragment, tag);
		ft.commitAllowingStateLoss();
	}

	public void showServerData(ServerData data) {
		Fragment inputFragment = new NpaServerDataFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("ServerData", data);
		inputFragment.setArguments(bundle);
		showFragment(inputFragment);
	}

	/**
	 * The request runs on the io thread and the result is handled on the main thread. Success and
	 * failure both call handleResultUrl with the same URL, so only the redirect URL's query
	 * decides the outcome. The response is closed only to release it.
	 */
	private void loadUrl(String url) {
		createStatusRequest(url)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
						ignored -> {
							ignored.close();
							handleResultUrl(url);
						},
						error -> handleResultUrl(url)
				);
	}

	public void finishWithError(NpaError error) {
		Intent result = new Intent(this, NpaActivity.class);
		result.putExtra("NPA_RESULT_ERROR_CODE", error);
		setResult(RESULT_CANCELED, result);
		cancelActivation();
		finish();
	}

	/**
	 * Unlike the error paths, this does not call cancelActivation, because the card session has
	 * already ended successfully.
	 */
	private void finishWithResponse(IdentResponse response) {
		Intent result = new Intent(this, NpaActivity.class);
		if (response != null) {
			result.putExtra("POSTIDENT_PROCESS", response);
		}
		setResult(RESULT_OK, result);
		finish();
	}

	/**
	 * RESULT_OK without any extras, unlike finishWithResponse.
	 */
	public void finishSuccessfully() {
		setResult(RESULT_OK, new Intent(this, NpaActivity.class));
		finish();
	}

	private void addFragment(Fragment fragment, String tag) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(R.id.npa_content, fragment, tag);
		ft.commitAllowingStateLoss();
	}

	private void showFragment(Fragment fragment) {
		// Screens shown this way have no tag, so findFragmentByTag cannot find them; the replace
		// also removes the tagged waiting fragment and overlay.
		replaceFragment(fragment, null);
	}

	private Boolean isGoneResponse(HttpException exception) {
		if (exception == null || exception.response() == null) {
			return false;
		}
		// 410 means Gone; onError treats that case as a finished case.
		return exception.response().code() == 410;
	}

	/**
	 * Used only to choose the event status that logAuthResult reports.
	 */
	private enum AuthResult {
		SUCCESS,
		FAILURE,
		INTERRUPTED,
	}

	private class EacHandler extends EacActivationHandler<NpaActivationActivity> {
		EacHandler() {
			super(NpaActivationActivity.this);
		}

		@Override
		public void onAuthenticationFailure(ActivationResult actResult) {
			// Both branches finish with the HTTP status code that the result code carries; only
			// the error code differs.
			if (actResult.getResultCode() == ActivationResultCode.INTERRUPTED) {
				finishWithError(
						new NpaError(NpaErrorCode.INTERRUPTED_ACTIVATION, actResult.getResultCode().getHttpStatusCode()));
			} else {
				finishWithError(
						new NpaError(NpaErrorCode.FAILED_ACTIVATION, actResult.getResultCode().getHttpStatusCode()));
			}
			// Logged after finishWithError, with the result-minor code from the process.
			logAuthResult(AuthResult.FAILURE, actResult.getProcessResultMinor());
		}

		@Override
		public void onAuthenticationInterrupted(ActivationResult actResult) {
			// In this mode an interruption is only logged and does not finish the activity.
			logAuthResult(AuthResult.INTERRUPTED, actResult.getProcessResultMinor());
		}

		@Override
		public void onAuthenticationSuccess(ActivationResult actResult) {
			String redirectUrl = actResult.getRedirectUrl();
			// A success without a redirect URL has no result to check, so it ends as
			// FAILED_ACTIVATION but is still logged as SUCCESS below.
			if (redirectUrl != null) {
				followRedirect(redirectUrl);
			} else {
				finishWithError(
						new NpaError(NpaErrorCode.FAILED_ACTIVATION, actResult.getResultCode().getHttpStatusCode()));
			}

			logAuthResult(AuthResult.SUCCESS, actResult.getProcessResultMinor());
		}

		@Override
		public void onGuiIfaceSet(EacGui eacGuiIface) {
			// Stored before the server data is read, because later screens and cancelActivation
			// use this field.
			eacGui = eacGuiIface;
			try {
				final ServerData serverData = eacGui.getServerData();
				// Posted to the UI thread so the fragment change happens there whatever thread
				// delivered the callback.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showServerData(serverData);
					}
				});
			} catch (InterruptedException e) {
				finishWithError(new NpaError(NpaErrorCode.INTERRUPTED_GUI));
			}
		}

		@Nullable
		@Override
		public Dialog showCardRemoveDialog() {
			return null;
		}
	}


	private class PinManagementHandler extends PinMgmtActivationHandler<NpaActivationActivity> {
		PinManagementHandler() {
			super(NpaActivationActivity.this);
		}

		/**
		 * Uses the same error mapping as EacHandler.onAuthenticationFailure.
		 */
		private void reportFailure(ActivationResult actResult) {
			if (actResult.getResultCode() == ActivationResultCode.INTERRUPTED) {
				finishWithError(new NpaError(NpaErrorCode.INTERRUPTED_ACTIVATION, actResult.getResultCode().getHttpStatusCode()));
			} else {
				finishWithError(new NpaError(NpaErrorCode.FAILED_ACTIVATION, actResult.getResultCode().getHttpStatusCode()));
			}
		}

		@Override
		public void onAuthenticationFailure(ActivationResult actResult) {
			reportFailure(actResult);
		}

		@Override
		public void onAuthenticationInterrupted(ActivationResult actResult) {
			// Unlike EacHandler, an interruption here finishes the activity with an error.
			reportFailure(actResult);
		}

		@Override
		public void onCardInserted(String cardType) {
			super.onCardInserted(cardType);
		}

		@Override
		public void onGuiIfaceSet(PINManagementGui guiIface) {
			// The status decides the next step: normal entry shows the change screen, and needing
			// a CAN shows the CAN description for the non-authentication case. Needing a PUK ends
			// with PIN_BLOCKED, and a dead status ends with PUK_BLOCKED or PIN_DEACTIVATED. A
			// status that matches none of these leaves the screen unchanged.
			pinGui = guiIface;
			try {
				org.openecard.gui.android.pinmanagement.PinStatus blocked = pinGui.getPinStatus();
				if (blocked.isNormalPinEntry()) {
					showPinChange(blocked); // if not blocked
				} else if (blocked.needsCan()) {
					showCanDescription(false);
				} else if (blocked.needsPuk()) {
					finishWithError(new NpaError(NpaErrorCode.PIN_BLOCKED));
				} else if (blocked.isDead()) {
					if (blocked == org.openecard.gui.android.pinmanagement.PinStatus.PUK_BLOCKED) {
						finishWithError(new NpaError(NpaErrorCode.PUK_BLOCKED));
					} else if (blocked == org.openecard.gui.android.pinmanagement.PinStatus.DEACTIVATED) {
						finishWithError(new NpaError(NpaErrorCode.PIN_DEACTIVATED));
					}
				}
			} catch (InterruptedException e) {
				finishWithError(new NpaError(NpaErrorCode.INTERRUPTED_GUI));
			}
		}

		@Nullable
		@Override
		public Dialog showCardRemoveDialog() {
			return null;
		}
	}

	/**
	 * SUCCESS maps to the success status, while FAILURE and INTERRUPTED both map to the error
	 * status; the minor code is sent at INFO level either way.
	 */
	private void logAuthResult(final AuthResult result, final String minor) {
		EventStatus status = result == AuthResult.SUCCESS
				? EventStatus.SUCCESS
				: EventStatus.ERROR;
		reporter.send(new EmmiReport(LogEvent.EI_AUTHENTICATION_RESULT_MINOR, LogLevel.INFO, status, minor));
	}

	private void showPinChange(org.openecard.gui.android.pinmanagement.PinStatus pinStatus) {
		Fragment pinChange = new NpaPinChangeFragment();
		Bundle b = new Bundle();
		// Uses a different argument key from the authentication PIN screen, and the status type
		// comes from the PIN-management package.
		b.putSerializable("NPA_PIN_STATUS_MGMT", pinStatus);
		pinChange.setArguments(b);
		showFragment(pinChange);
	}

	/**
	 * When a CAN is given it is entered first, and because of the short-circuit a rejected CAN
	 * skips changePin and gives false. The report records whether a CAN was used and the outcome.
	 * An interruption finishes the activity and still returns false to the caller.
	 */
	public boolean changePin(String can, String oldPin, String newPin) {
		reporter.send(new EmmiReport(LogEvent.EI_CHANGE_PIN_CLICKED));
		try {
			boolean success;
			if (TextUtils.isEmpty(can)) {
				success = pinGui.changePin(oldPin, newPin);
			} else {
				success = pinGui.enterCan(can) && pinGui.changePin(oldPin, newPin);
			}
			Map<String, String> map = new HashMap<>();
			map.put("canUsed", String.valueOf(!TextUtils.isEmpty(can)));
			map.put("success", String.valueOf(success));
			reporter.send(new EmmiReport(LogEvent.EI_CHANGE_PIN_RESULT, map));
			return success;
		} catch (InterruptedException e) {
			finishWithError(new NpaError(NpaErrorCode.INTERRUPTED_CHANGE_PIN));
			return false;
		}
	}

}
