package fm.icelink.callstats;

import fm.icelink.HashMapExtensions;
import fm.icelink.IAction2;
import fm.icelink.IAction3;
import fm.icelink.IFunction0;
import fm.icelink.JsonSerializer;
import fm.icelink.NullableLong;

import java.util.HashMap;

/**
 * Request body for a "fabricsetup" event. Several wire keys differ from the property names:
 * originID, remoteID and connectionID are upper-cased, and candidatePairs travels as
 * "iceCandidatePairs".
 */
class DataFabricSetupRequest extends DataRequestBase {
    // Constructors

    /**
     * Child class for type "fabricsetup" specific information strings.
     */
    public DataFabricSetupRequest() {
    }

    /**
     * The factory builds an empty request. Each JSON property is then passed by key to
     * deserializeProperties, so fields absent from the JSON keep their defaults: null for strings
     * and arrays, 0 for the delays.
     */
    static DataFabricSetupRequest fromJson(String json) {
        return JsonSerializer.deserializeObject(json, new IFunction0<DataFabricSetupRequest>() {
            public DataFabricSetupRequest invoke() {
                return new DataFabricSetupRequest();
            }
        }, new IAction3<DataFabricSetupRequest, String, String>() {
            public void invoke(DataFabricSetupRequest obj, String propertyName, String strSerializedValue) {
                obj.deserializeProperties(propertyName, strSerializedValue);
            }
        });
    }

    // Properties

    private DataFabricCandidatePair[] _candidatePairs;

    /**
     * The array of remote/local ICE candidate pairs.
     * 
     * @return _candidatePairs
     */
    DataFabricCandidatePair[] getCandidatePairs() {
        return _candidatePairs;
    }

    /**
     * The array of remote/local ICE candidate pairs.
     * 
     * @param value _candidatePairs
     */
    void setCandidatePairs(DataFabricCandidatePair[] value) {
        _candidatePairs = value;
    }

    private String _connectionId;

    /**
     * The Connection ID.
     * 
     * @return _connectionId
     */
    String getConnectionId() {
        return _connectionId;
    }

    /**
     * The Connection ID.
     * 
     * @param value _connectionId
     */
    void setConnectionId(String value) {
        _connectionId = value;
    }

    private long _delay;

    /**
     * The fabric setup delay.
     * 
     * @return _delay
     */
    long getDelay() {
        return _delay;
    }

    /**
     * The fabric setup delay.
     * 
     * @param value _delay
     */
    void setDelay(long value) {
        _delay = value;
    }

    private String _fabricTransmissionDirection;

    /**
     * Indicates if the fabric is capable of sending inbound or outbound data.
     * 
     * @return _fabricTransmissionDirection
     */
    String getFabricTransmissionDirection() {
        return _fabricTransmissionDirection;
    }

    /**
     * Indicates if the fabric is capable of sending inbound or outbound data.
     * 
     * @param value _fabricTransmissionDirection
     */
    void setFabricTransmissionDirection(String value) {
        _fabricTransmissionDirection = value;
    }

    private long _iceConnectivityDelay;

    /**
     * The ICE connectivity delay.
     * 
     * @return _iceConnectivityDelay
     */
    long getIceConnectivityDelay() {
        return _iceConnectivityDelay;
    }

    /**
     * The ICE connectivity delay.
     * 
     * @param value _iceConnectivityDelay
     */
    void setIceConnectivityDelay(long value) {
        _iceConnectivityDelay = value;
    }

    private long _iceGatheringDelay;

    /**
     * The ICE gathering delay.
     * 
     * @return _iceGatheringDelay
     */
    long getIceGatheringDelay() {
        return _iceGatheringDelay;
    }

    /**
     * The ICE gathering delay.
     * 
     * @param value _iceGatheringDelay
     */
    void setIceGatheringDelay(long value) {
        _iceGatheringDelay = value;
    }

    private DataFabricCandidate[] _localIceCandidates;

    /**
     * The array of local ICE candidates.
     * 
     * @return _localIceCandidates
     */
    DataFabricCandidate[] getLocalIceCandidates() {
        return _localIceCandidates;
    }

    /**
     * The array of local ICE candidates.
     * 
     * @param value _localIceCandidates
     */
    void setLocalIceCandidates(DataFabricCandidate[] value) {
        _localIceCandidates = value;
    }

    private String _originId;

    /**
     * The originator ID.
     * 
     * @return _originId
     */
    String getOriginId() {
        return _originId;
    }

    /**
     * The originator ID.
     * 
     * @param value _originId
     */
    void setOriginId(String value) {
        _originId = value;
    }

    private String _remoteEndpointType;

    /**
     * Indicates what type of remote endpoint this is.
     * 
     * @return _remoteEndpointType
     */
    String getRemoteEndpointType() {
        return _remoteEndpointType;
    }

    /**
     * Indicates what type of remote endpoint this is.
     * 
     * @param value _remoteEndpointType
     */
    void setRemoteEndpointType(String value) {
        _remoteEndpointType = value;
    }

    private DataFabricCandidate[] _remoteIceCandidates;

    /**
     * The array of remote ICE candidates.
     * 
     * @return _remoteIceCandidates
     */
    DataFabricCandidate[] getRemoteIceCandidates() {
        return _remoteIceCandidates;
    }

    /**
     * The array of remote ICE candidates.
     * 
     * @param value _remoteIceCandidates
     */
    void setRemoteIceCandidates(DataFabricCandidate[] value) {
        _remoteIceCandidates = value;
    }

    private String _remoteId;

    /**
     * The ID of the remote party.
     * 
     * @return _remoteId
     */
    String getRemoteId() {
        return _remoteId;
    }

    /**
     * The ID of the remote party.
     * 
     * @param value _remoteId
     */
    void setRemoteId(String value) {
        _remoteId = value;
    }

    // Methods

    static String toJson(DataFabricSetupRequest obj) {
        return JsonSerializer.serializeObject(obj, new IAction2<DataFabricSetupRequest, HashMap<String, String>>() {
            public void invoke(DataFabricSetupRequest obj, HashMap<String, String> serializedObj) {
                obj.serializeProperties(serializedObj);
            }
        });
    }

    /**
     * Each key is offered to the base class first, so base-class fields are filled before this
     * class's own keys are checked. Unrecognised keys are ignored. Unlike the sibling request
     * classes, key is used with key.equals and no null guard, so it must not be null here.
     */
    protected void deserializeProperties(String key, String strValue) {
        super.deserializeProperties(key, strValue);
        if (key.equals("originID")) {
            this.setOriginId(JsonSerializer.deserializeString(strValue));
        }
        else if (key.equals("remoteID")) {
            this.setRemoteId(JsonSerializer.deserializeString(strValue));
        }
        else if (key.equals("delay")) {
            // The three delay fields are read as JSON numbers into a NullableLong and unwrapped
            // into a primitive long.
            this.setDelay(JsonSerializer.deserializeLong(strValue).getValue());
        }
        else if (key.equals("connectionID")) {
            this.setConnectionId(JsonSerializer.deserializeString(strValue));
        }
        else if (key.equals("iceGatheringDelay")) {
            this.setIceGatheringDelay(JsonSerializer.deserializeLong(strValue).getValue());
        }
        else if (key.equals("iceConnectivityDelay")) {
            this.setIceConnectivityDelay(JsonSerializer.deserializeLong(strValue).getValue());
        }
        else if (key.equals("fabricTransmissionDirection")) {
            this.setFabricTransmissionDirection(JsonSerializer.deserializeString(strValue));
        }
        else if (key.equals("remoteEndpointType")) {
            this.setRemoteEndpointType(JsonSerializer.deserializeString(strValue));
        }
        else if (key.equals("localIceCandidates")) {
            // Array-valued keys pass their raw JSON text to the element type's fromJsonArray.
            // Parsing of the individual candidates happens there.
            this.setLocalIceCandidates(DataFabricCandidate.fromJsonArray(strValue));
        }
        else if (key.equals("remoteIceCandidates")) {
            this.setRemoteIceCandidates(DataFabricCandidate.fromJsonArray(strValue));
        }
        else if (key.equals("iceCandidatePairs")) {
            this.setCandidatePairs(DataFabricCandidatePair.fromJsonArray(strValue));
        }
    }

    /**
     * The base class writes its entries first, then this class adds its own. String and array
     * fields are written only when non-null. The three long delays are always written because a
     * primitive cannot be null. For example, a freshly constructed request serializes "delay": 0,
     * "iceGatheringDelay": 0 and "iceConnectivityDelay": 0, but it has no "originID" entry.
     */
    protected void serializeProperties(HashMap<String, String> serializedProperties) {
        super.serializeProperties(serializedProperties);
        if (this.getOriginId() != null) {
            HashMapExtensions.set(HashMapExtensions.getItem(serializedProperties), "originID", JsonSerializer.serializeString(this.getOriginId()));
        }
        if (this.getRemoteId() != null) {
            HashMapExtensions.set(HashMapExtensions.getItem(serializedProperties), "remoteID", JsonSerializer.serializeString(this.getRemoteId()));
        }
        // serializeLong takes a NullableLong, so the primitive is boxed here. It never holds a
        // null value, so "delay" is always present.
        HashMapExtensions.set(HashMapExtensions.getItem(serializedProperties), "delay", JsonSerializer.serializeLong(new NullableLong(this.getDelay())));
        if (this.getConnectionId() != null) {
            HashMapExtensions.set(HashMapExtensions.getItem(serializedProperties), "connectionID", JsonSerializer.serializeString(this.getConnectionId()));
        }
        HashMapExtensions.set(HashMapExtensions.getItem(serializedProperties), "iceGatheringDelay", JsonSerializer.serializeLong(new NullableLong(this.getIceGatheringDelay())));
        HashMapExtensions.set(HashMapExtensions.getItem(serializedProperties), "iceConnectivityDelay", JsonSerializer.serializeLong(new NullableLong(this.getIceConnectivityDelay())));
        if (this.getFabricTransmissionDirection() != null) {
            HashMapExtensions.set(HashMapExtensions.getItem(serializedProperties), "fabricTransmissionDirection", JsonSerializer.serializeString(this.getFabricTransmissionDirection()));
        }
        if (this.getRemoteEndpointType() != null) {
            HashMapExtensions.set(HashMapExtensions.getItem(serializedProperties), "remoteEndpointType", JsonSerializer.serializeString(this.getRemoteEndpointType()));
        }
        if (this.getLocalIceCandidates() != null) {
            HashMapExtensions.set(HashMapExtensions.getItem(serializedProperties), "localIceCandidates", DataFabricCandidate.toJsonArray(this.getLocalIceCandidates()));
        }
        if (this.getRemoteIceCandidates() != null) {
            HashMapExtensions.set(HashMapExtensions.getItem(serializedProperties), "remoteIceCandidates", DataFabricCandidate.toJsonArray(this.getRemoteIceCandidates()));
        }
        // Written under "iceCandidatePairs" to mirror the key read in deserializeProperties.
        if (this.getCandidatePairs() != null) {
            HashMapExtensions.set(HashMapExtensions.getItem(serializedProperties), "iceCandidatePairs", DataFabricCandidatePair.toJsonArray(this.getCandidatePairs()));
        }
    }

    /**
     * Converts the object to JSON.
     * 
     * @return The JSON string.
     */
    String toJson() {
        // Instance shortcut for the static toJson.
        return DataFabricSetupRequest.toJson(this);
    }
}
