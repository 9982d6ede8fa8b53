package de.belviria.ident.video.service.server;

import android.os.Parcel;
import android.os.Parcelable;

import de.belviria.ident.video.service.VideochatException;

import java.util.Locale;

/**
 * Ident-Prozess in mehrere Schritte auf Clientseite einteilen.
 */
public enum WorkflowState implements Parcelable {

    // @formatter:off
    PERMISSION_VIDEOIDENT       (-3, false, true, 98),
    /**
     * statusCode is not unique: MAKEUP_ROOM and WAITING_FOR_AGENT share -1, so it cannot identify
     * a state. Ordering relies on order instead.
     */
    VIDEO_ONBOARDING            (-2, false, true, 99),
    MAKEUP_ROOM                 (-1, false, true, 100),

    WAITING_FOR_AGENT           (-1, true, false, 200),           // Warteschlange

    INCOMING_CALL               (0, true, false, 300),

    DECLARATION_OF_CONSENT      (1, true, false, 400),            // Einverständniserklärung
    CAPTURE_SCREENSHOT_IDCARD_FRONT(2, true, false, 500),         // Ausweis (Vorderseite)
    CAPTURE_SCREENSHOT_IDCARD_BACK (3, true, false, 600),         // Ausweis (Rückseite)
    CAPTURE_SCREENSHOT_OF_FACE    (4, true, false, 700),          // Selfie
    GRAB_IDCARD_NUMBER          (5, true, false, 800),            // Ausweisnummer ablesen
    FILL_IDCARD_DATA            (6, true, false, 900),

    SEND_TAN                    (7, true, false, 1000),
    END_CHAT                    (8, true, false, 1100),

    CANCELED_VERIFY_PROCESS    (98, false, false, 1200),

    /**
     * An order of -1 makes BACKEND_ERROR come before every other state in isBefore.
     */
    BACKEND_ERROR               (99, false, false, -1),
    /**
     * Order 1300 places this after END_CHAT and CANCELED_VERIFY_PROCESS, despite its statusCode of
     * 77.
     */
    CALL_ENDED_BY_AGENT (77,true,false,1300); // Call ended by agent

    public static final Parcelable.Creator<WorkflowState> CREATOR = new Parcelable.Creator<WorkflowState>() {

        public WorkflowState createFromParcel(Parcel in) {
            // Parcels carry the constant name. Renaming a constant makes older parcels fail here
            // with IllegalArgumentException.
            return Enum.valueOf(WorkflowState.class, in.readString());
        }

        public WorkflowState[] newArray(int size) {
            return new WorkflowState[size];
        }

    };
    // @formatter:on

    private final int statusCode;

    private final boolean isAgentState;


    private final int order;                    // Reihenfolge in der sich alle States befinden.

    private final boolean isOnboardingState;

    WorkflowState(int statusCode, boolean isAgentState, boolean isOnboardingState, int order) {
        this.statusCode = statusCode;
        this.isAgentState = isAgentState;
        this.isOnboardingState = isOnboardingState;
        this.order = order;
    }

    /**
     * Konvertiert {@code workflowState} in ein passendes Objekt.
     *
     * @param value Name des Workflowzustands
     * @return Passender Workflowzustand als Objekt
     * @throws VideochatException, wenn kein passendes Objekt gefunden werden kann.
     */
    public static WorkflowState fromString(String value) throws VideochatException {
        try {
            // Matching uses the upper-cased name, so "send_tan" gives SEND_TAN. Null and unknown
            // names become a VideochatException.
            return valueOf(value.toUpperCase(Locale.ROOT));
        } catch (NullPointerException | IllegalArgumentException e) {
            throw new VideochatException(e);
        }
    }

    /**
     * Liefert den statuscode dieses State.
     *
     * @return Statuscode
     */
    public int getStatusCode() {
        return statusCode;
    }

    /**
     * @return true, wenn es ein Agenten-Zustand ist.
     */
    public boolean isAgentState() {
        return isAgentState;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }

    /**
     * Liefert den Wert für alle onboarding States.
     *
     * @return true, wenn es ein onboarding State ist.
     */
    public boolean isOnboardingState() {
        return isOnboardingState;
    }

    /**
     * Liefert true, wenn das Enum mit der gewünschten Reihenfolge vor dem Übergebenen steht.
     */
    public boolean isBefore(WorkflowState state) {
        // This compares order, not statusCode or declaration position. WAITING_FOR_AGENT (200) is
        // before INCOMING_CALL (300).
        return this.order < state.order;
    }


}
