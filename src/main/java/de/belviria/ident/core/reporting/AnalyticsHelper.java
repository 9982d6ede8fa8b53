/*
 * Sends named events to Firebase Analytics and log lines to Crashlytics, all behind one reporting
 * preference. Each public static method builds an optional Bundle of parameters and logs one event
 * through a FirebaseAnalytics instance fetched from the App context. reportEvent also writes a
 * Crashlytics line through logState and log. The preference is read once, when the class is
 * loaded, and nothing in the class reassigns it, so a later change to the stored preference is not
 * seen here.
 */
package de.belviria.ident.core.reporting;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;

import de.belviria.ident.App;
import de.belviria.ident.util.PreferenceStore;
import de.belviria.ident.npa.ui.NpaError;
import de.norvivel.cyclops.imageprocessing.contourdetection.CDTrackingStatus;

import javax.annotation.Nonnull;

/**
 * Writes events to be analysed to Crashlytics and Firebase.
 */
public class AnalyticsHelper {

    /**
     * Bundle key for the optional value that reportEvent(name, eventValue) attaches to its event.
     */
    private static final String KEY_BC_ID = "e29";

    /**
     * Read once at class initialisation, defaulting to true when the preference is unset. Every
     * log and report method here does nothing while it is false.
     */
    private static boolean useAnalytics = PreferenceStore.getBoolean("PREF_SEND_REPORTS", true);

    /**
     * Crashlytics tag for the lines written by logState, one for each event passed through
     * reportEvent.
     */
    private static final String STATE_CHANGE = "state_change";

    private static final String CASE_ID_FROM_DEEPLINK = "case_id_deep_link";

    private static final String CASE_ID_FROM_APOLLO = "case_id_apollo";

    private static final String NM_UNKNOWN_EVENT = "nm_unknown_event";
    private static final String NPA_ERROR_PAGE = "npaErrorPage";
    private static final String NPA_ERROR_CATEGORY = "npaErrorCategory";
    private static final String NPA_ERROR_HTTP_CODE = "npaErrorHttpCode";
    private static final String NPA_ERROR_CODE = "npaErrorCode";

    private static final String WAITING_TIME = "waiting_time";

    private static final String VIDEOCHAT_SCREENSHOT = "videochat_screenshot";
    private static final String WAITING_TIME_INITIAL_SECONDS = "waitingTimeInitialSeconds";
    private static final String WAITING_TIME_ACTUAL_SECONDS = "waitingTimeActualSeconds";
    private static final String NM_UNKNOWN_EVENT_NAME = "eventName";
    private static final String SCREENSHOT_FILE_SIZE_KILOBYTES = "fileSizeInKilobytes";
    private static final String SCREENSHOT_PROGRESS_STATE = "progressState";

    private static final String CAMERA_ERROR = "camera_error";
    private static final String CAMERA_ERROR_RECOVERABLE = "camera_error_recoverable";
    private static final String CAMERA_ERROR_COMPONENT = "camera_error_component";

    /**
     * Prefix to which reportCaseValidationError appends the numeric reason; for example, reason 3
     * gives the event "case_validation_error_3".
     */
    private static final String CASE_VALIDATION_ERROR = "case_validation_error_";

    private static final String VALID_CASE_ID = "case_id_valid";

    /**
     * Event name shared by the start event and the evaluation event of reportContourDetection. The
     * value under CONTOUR_DETECTION_EVALUATION tells the two apart.
     */
    private static final String CONTOUR_DETECTION = "contour_detection";
    private static final String CONTOUR_DETECTION_STARTED = "contour_detection_started";
    private static final String CONTOUR_DETECTION_SUCCESSFUL = "contour_detection_success";
    private static final String CONTOUR_DETECTION_FAILURE = "contour_detection_failure";
    private static final String CONTOUR_DETECTION_OUT_OF_MEMORY = "contour_detection_oom";
    private static final String CONTOUR_DETECTION_UNASSIGNED_STATE = "contour_detection_unassigned_state";
    private static final String CONTOUR_DETECTION_EVALUATION = "contour_detection_evaluation";

    /**
     * Private, so the class is used only through its static methods.
     */
    private AnalyticsHelper() {
    }

    /**
     * Logs a message to Crashlytics.
     *
     * @param priority log priority.
     * @param tag      log tag.
     * @param message  log message.
     */
    public static void log(final int priority, final String tag, final String message) {
        if (useAnalytics) {
            Crashlytics.log(priority, tag, message);
        }
    }

    /**
     * Logs an caught exception as non-fatal.
     *
     * @param t Caught exception.
     */
    public static void logException(final Throwable t) {
        if (useAnalytics) {
            Crashlytics.logException(t);
        }
    }

    /**
     * Log an caught exception as non-fatal.
     *
     * @param e Caught exception.
     */
    public static void logException(final Exception e) {
        // Chosen at compile time for arguments whose static type is Exception; it sends the same
        // Crashlytics call as the Throwable overload.
        if (useAnalytics) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Logs a state change.
     *
     * @param state Event log message.
     */
    private static void logState(final String state) {
        // Delegates with a null message, so the logged line is the state alone.
        logState(state, null);
    }

    /**
     * Logs a state change, prefixed by the given message if there is one.
     *
     * @param state Event log message.
     */
    private static void logState(final String state, final String msg) {
        // Example: state "login" with msg "42" gives "42 | login", and with a null msg just
        // "login".
        final String logMessage = msg != null ? msg + " | " + state : state;
        log(Log.INFO, STATE_CHANGE, logMessage);
    }

    /**
     * Reports the use of an invalid case Id.
     *
     * @param reason the reason the case id is invalid
     */
    public static void reportCaseValidationError(final int reason) {
        if (useAnalytics) {
            // The Firebase instance is fetched from the application context on each call rather
            // than kept in a field, as in every report method here.
            final FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(App.getInstance().getApplicationContext());

            // Logged without parameters, so the reason exists only as part of the event name.
            mFirebaseAnalytics.logEvent(CASE_VALIDATION_ERROR + reason, null);
        }
    }

    /**
     * Reports that a valid case id was used.
     */
    public static void reportValidCaseId() {
        if (useAnalytics) {
            final FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(App.getInstance().getApplicationContext());
            mFirebaseAnalytics.logEvent(VALID_CASE_ID, null);
        }
    }

    public static void reportUnknownMetaInformation(final String unknownMetaInformation) {
        if (useAnalytics) {
            final Bundle firebaseParameters = new Bundle();
            // The unknown value is sent as the eventName parameter of one fixed event, not as an
            // event name of its own.
            firebaseParameters.putString(NM_UNKNOWN_EVENT_NAME, unknownMetaInformation);
            final FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(App.getInstance().getApplicationContext());
            mFirebaseAnalytics.logEvent(NM_UNKNOWN_EVENT, firebaseParameters);
        }
    }

    public static void reportWaitingTime(final long initialWaitingTimeInSeconds, final long actualWaitingTimeInSeconds) {
        if (useAnalytics) {
            // only report actual waiting times above 0 secs and up to six hours.
            if (actualWaitingTimeInSeconds > 0 && actualWaitingTimeInSeconds <= 21_600) {
                // Only the actual time is range-checked. For example, an actual time of 0 or
                // 21,601 seconds sends nothing, while the initial time is passed through as given.
                final Bundle firebaseParameters = new Bundle();
                firebaseParameters.putLong(WAITING_TIME_INITIAL_SECONDS, initialWaitingTimeInSeconds);
                firebaseParameters.putLong(WAITING_TIME_ACTUAL_SECONDS, actualWaitingTimeInSeconds);

                final FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(App.getInstance().getApplicationContext());
                mFirebaseAnalytics.logEvent(WAITING_TIME, firebaseParameters);
            }
        }
    }

    public static void reportEvent(final String name) {
        reportEvent(name, null);
    }

    public static void reportEvent(final String name, final String eventValue) {
        // A null name drops the call. A null eventValue and an empty one both take the
        // parameterless branch, since TextUtils.isEmpty treats them alike.
        if (useAnalytics && name != null) {
            if (TextUtils.isEmpty(eventValue)) {
                FirebaseAnalytics.getInstance(App.getInstance().getApplicationContext()).logEvent(name, null);
                // Each event reported here is also written to Crashlytics as a state-change line,
                // so crash logs show the sequence of reported events.
                logState(name);
            }
            else {
                Bundle mParameters = new Bundle();
                // Example: reportEvent("x", "42") logs event x with "42" under KEY_BC_ID and
                // writes the Crashlytics line "42 | x".
                mParameters.putString(KEY_BC_ID, eventValue);
                FirebaseAnalytics.getInstance(App.getInstance().getApplicationContext()).logEvent(name, mParameters);
                logState(name, eventValue);
            }
        }
    }

    public static void reportCaseIdFromDeeplink() {
        if (useAnalytics) {
            final FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(App.getInstance().getApplicationContext());
            mFirebaseAnalytics.logEvent(CASE_ID_FROM_DEEPLINK, null);
        }
    }

    public static void reportCaseIdFromApollo() {
        if (useAnalytics) {
            final FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(App.getInstance().getApplicationContext());
            mFirebaseAnalytics.logEvent(CASE_ID_FROM_APOLLO, null);
        }
    }

    /**
     * Report error page information from data of the specified error.
     */
    public static void reportNpaErrorPage(@Nonnull final NpaError error) {
        if (useAnalytics) {
            final Bundle firebaseParameters = new Bundle();
            // error must not be null, as annotated. All three values go out as strings, the HTTP
            // code through String.valueOf, so 404 arrives as "404".
            firebaseParameters.putString(NPA_ERROR_CATEGORY, error.getErrorCode().getCategory().name());
            firebaseParameters.putString(NPA_ERROR_HTTP_CODE, String.valueOf(error.getHttpCode()));
            firebaseParameters.putString(NPA_ERROR_CODE, error.getErrorCode().name());

            final FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(App.getInstance().getApplicationContext());
            mFirebaseAnalytics.logEvent(NPA_ERROR_PAGE, firebaseParameters);
        }
    }

    /**
     * Report data of a video chat screenshot to Firebase.
     *
     * @param state       the state of the data (transfer)
     * @param fileSizeInB the file size in bytes
     */
    public static void reportVideoScreenshot(final String state, final int fileSizeInB) {
        if (useAnalytics) {
            final Bundle firebaseParameters = new Bundle();
            firebaseParameters.putString(SCREENSHOT_PROGRESS_STATE, state);
            // Integer division truncates, so 1,999 bytes are reported as 1 kilobyte and anything
            // under 1,000 bytes as 0.
            firebaseParameters.putInt(SCREENSHOT_FILE_SIZE_KILOBYTES, fileSizeInB / 1000);

            final FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(App.getInstance().getApplicationContext());
            mFirebaseAnalytics.logEvent(VIDEOCHAT_SCREENSHOT, firebaseParameters);
        }
    }

    public static void reportCameraError(final boolean isRecoverable, final String component) {
        if (useAnalytics) {
            final Bundle firebaseParameters = new Bundle();
            firebaseParameters.putBoolean(CAMERA_ERROR_RECOVERABLE, isRecoverable);
            firebaseParameters.putString(CAMERA_ERROR_COMPONENT, component);

            final FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(App.getInstance().getApplicationContext());
            mFirebaseAnalytics.logEvent(CAMERA_ERROR, firebaseParameters);
        }
    }

    public static void reportContourDetection(final boolean isStarted, final CDTrackingStatus trackingStatus) {
        // When isStarted is false, nothing is sent and trackingStatus is never read.
        if (isStarted) {
            if (useAnalytics) {
                final Bundle bundle = new Bundle();
                bundle.putString(CONTOUR_DETECTION_EVALUATION, CONTOUR_DETECTION_STARTED);

                final FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(App.getInstance().getApplicationContext());
                // The start event goes out whether or not an evaluation follows.
                mFirebaseAnalytics.logEvent(CONTOUR_DETECTION, bundle);

                final Bundle trackingEvaluation = new Bundle();
                // With a null status, only the start event is logged, so one call yields either
                // one or two CONTOUR_DETECTION events.
                if (trackingStatus != null) {
                    switch (trackingStatus) {
                        case SUCCESS:
                            trackingEvaluation.putString(CONTOUR_DETECTION_EVALUATION, CONTOUR_DETECTION_SUCCESSFUL);
                            break;
                        case FAILURE:
                            trackingEvaluation.putString(CONTOUR_DETECTION_EVALUATION, CONTOUR_DETECTION_FAILURE);
                            break;
                        case OOM:
                            trackingEvaluation.putString(CONTOUR_DETECTION_EVALUATION, CONTOUR_DETECTION_OUT_OF_MEMORY);
                            break;
                        // Any status other than SUCCESS, FAILURE and OOM is reported as
                        // unassigned.
                        default:
                            trackingEvaluation.putString(CONTOUR_DETECTION_EVALUATION, CONTOUR_DETECTION_UNASSIGNED_STATE);
                            break;
                    }
                    mFirebaseAnalytics.logEvent(CONTOUR_DETECTION, trackingEvaluation);
                }
            }
        }
    }
}
