/*
 * Holds one ICE candidate pair's id, local and remote candidate ids, state, priority and
 * nomination flag, and converts them to and from JSON key/value pairs for the callstats data
 * classes. Subclasses pass each key of a parsed JSON object to deserializeProperties. They collect
 * output through serializeProperties into a map of already-encoded JSON values. The state enum
 * goes through two private string tables that are not exact inverses: New is written as "waiting"
 * and read back as Waiting.
 */
package fm.icelink.callstats;

import fm.icelink.CandidatePairState;
import fm.icelink.Global;
import fm.icelink.HashMapExtensions;
import fm.icelink.JsonSerializer;
import fm.icelink.NullableBoolean;
import fm.icelink.NullableLong;

import java.util.HashMap;

abstract class DataCandidatePairBase {

    private String _id;
    private String _localCandidateId;
    /**
     * Priority and nominated are primitives, so an unset pair reports 0 and false, and
     * serializeProperties writes both every time.
     */
    private boolean _nominated;
    private long _priority;
    private String _remoteCandidateId;
    private CandidatePairState _state;

    protected DataCandidatePairBase() {
    }

    /**
     * Maps a wire state string to the enum, and the names differ from the enum constants:
     * "cancelled" becomes Closed and "frozen" becomes ConnectivityLost. Any string not listed
     * falls back to Waiting, the same result as "waiting" itself.
     */
    private CandidatePairState candidatePairStateFromString(String value) {
        if (value.equals("waiting")) {
            return CandidatePairState.Waiting;
        } else if (value.equals("inprogress")) {
            return CandidatePairState.InProgress;
        } else if (value.equals("succeeded")) {
            return CandidatePairState.Succeeded;
        } else if (value.equals("failed")) {
            return CandidatePairState.Failed;
        } else if (value.equals("cancelled")) {
            return CandidatePairState.Closed;
        } else if (value.equals("frozen")) {
            return CandidatePairState.ConnectivityLost;
        } else {
            return CandidatePairState.Waiting;
        }
    }

    /**
     * Table used for serialization. Both New and Waiting become "waiting", so a New pair read back
     * comes out as Waiting. A null state matches no branch and also yields "waiting".
     */
    private String candidatePairStateToString(CandidatePairState value) {
        if (value == CandidatePairState.New || value == CandidatePairState.Waiting) {
            return "waiting";
        } else if (value == CandidatePairState.InProgress) {
            return "inprogress";
        } else if (value == CandidatePairState.Succeeded) {
            return "succeeded";
        } else if (value == CandidatePairState.Failed) {
            return "failed";
        } else if (value == CandidatePairState.Closed) {
            return "cancelled";
        } else if (value == CandidatePairState.ConnectivityLost) {
            return "frozen";
        } else {
            return "waiting";
        }
    }

    /**
     * Called once per JSON key. Keys not listed here are ignored, and a null key changes nothing.
     * The state value is first decoded as a string and then mapped through
     * candidatePairStateFromString.
     */
    protected void deserializeProperties(String key, String value) {
        if (key != null) {
            if (Global.equals(key, "id")) {
                setId(JsonSerializer.deserializeString(value));
            } else if (Global.equals(key, "localCandidateId")) {
                setLocalCandidateId(JsonSerializer.deserializeString(value));
            } else if (Global.equals(key, "remoteCandidateId")) {
                setRemoteCandidateId(JsonSerializer.deserializeString(value));
            } else if (Global.equals(key, "state")) {
                setState(candidatePairStateFromString(JsonSerializer.deserializeString(value)));
            } else if (Global.equals(key, "priority")) {
                setPriority(JsonSerializer.deserializeLong(value).getValue());
            } else if (Global.equals(key, "nominated")) {
                setNominated(JsonSerializer.deserializeBoolean(value).getValue());
            }
        }
    }

    String getId() {
        return _id;
    }

    String getLocalCandidateId() {
        return _localCandidateId;
    }

    boolean getNominated() {
        return _nominated;
    }

    long getPriority() {
        return _priority;
    }

    String getRemoteCandidateId() {
        return _remoteCandidateId;
    }

    CandidatePairState getState() {
        return _state;
    }

    /**
     * Only the three identifiers are skipped when null. State, priority and nominated are always
     * written, so an untouched pair still produces state "waiting", priority 0 and nominated
     * false.
     */
    protected void serializeProperties(HashMap<String, String> values) {
        if (this.getId() != null) {
            HashMapExtensions.set(HashMapExtensions.getItem(values), "id", JsonSerializer.serializeString(this.getId()));
        }

        if (this.getLocalCandidateId() != null) {
            HashMapExtensions.set(HashMapExtensions.getItem(values), "localCandidateId", JsonSerializer.serializeString(this.getLocalCandidateId()));
        }

        if (this.getRemoteCandidateId() != null) {
            HashMapExtensions.set(HashMapExtensions.getItem(values), "remoteCandidateId", JsonSerializer.serializeString(this.getRemoteCandidateId()));
        }

        HashMapExtensions.set(HashMapExtensions.getItem(values), "state", JsonSerializer.serializeString(candidatePairStateToString(this.getState())));

        HashMapExtensions.set(HashMapExtensions.getItem(values), "priority", JsonSerializer.serializeLong(new NullableLong(this.getPriority())));

        HashMapExtensions.set(HashMapExtensions.getItem(values), "nominated", JsonSerializer.serializeBoolean(new NullableBoolean(this.getNominated())));
    }

    void setId(String value) {
        _id = value;
    }

    void setLocalCandidateId(String value) {
        _localCandidateId = value;
    }

    void setNominated(boolean value) {
        _nominated = value;
    }

    void setPriority(long value) {
        _priority = value;
    }

    void setRemoteCandidateId(String value) {
        _remoteCandidateId = value;
    }

    void setState(CandidatePairState value) {
        _state = value;
    }

}
