package de.belviria.ident.core.reporting.data;

import com.google.gson.annotations.SerializedName;

import de.belviria.ident.util.PreferenceStore;

import java.util.Map;

/**
 * One entry of the app log sent to the ident backend (POST reports/app/logs): the event with its
 * case, ident method, level and time, and a message with the event's context.
 */
public class EmmiReport {

    private static final String PLATFORM = "android";
    private static final String EVENT_TYPE = "app";

    @SerializedName("caseId")
    private final String caseId;
    @SerializedName("identMethod")
    private final IdentMethod identMethod;
    @SerializedName("logLevel")
    private final LogLevel logLevel;
    @SerializedName("timestamp")
    private final long timestamp;
    @SerializedName("platform")
    private final String platform = PLATFORM;
    @SerializedName("message")
    private final ReportMessage message;

    /**
     * A successful event of the current case, at level INFO.
     */
    public EmmiReport(final LogEvent logEvent) {
        this(logEvent, null);
    }

    /**
     * A successful event of the current case, at level INFO, with its context.
     */
    public EmmiReport(final LogEvent logEvent, final Map<String, String> context) {
        this(logEvent, null, null, LogLevel.INFO, context, EventStatus.SUCCESS, null);
    }

    /**
     * An event of the current case with its level, status and message.
     */
    public EmmiReport(final LogEvent logEvent, final LogLevel logLevel, final EventStatus status, final String message) {
        this(logEvent, null, null, logLevel, null, status, message);
    }

    /**
     * A null case id stands for the case the user entered last.
     */
    public EmmiReport(final LogEvent logEvent, final String caseId, final IdentMethod identMethod, final LogLevel logLevel,
                      final Map<String, String> context, final EventStatus status, final String message) {
        this.caseId = caseId != null ? caseId : PreferenceStore.getString("PREF_CASE_ID");
        this.identMethod = identMethod;
        this.logLevel = logLevel != null ? logLevel : LogLevel.INFO;
        this.timestamp = System.currentTimeMillis();
        this.message = new ReportMessage(context, logEvent.name(), status != null ? status : EventStatus.SUCCESS, EVENT_TYPE, message);
    }

    public String getCaseId() {
        return caseId;
    }

    public ReportMessage getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "EmmiReport{caseId='" + caseId + "', identMethod=" + identMethod + ", logLevel=" + logLevel
                + ", timestamp=" + timestamp + ", message=" + message + '}';
    }
}
