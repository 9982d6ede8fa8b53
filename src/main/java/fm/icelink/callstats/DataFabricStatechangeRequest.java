/*
 * Carries a report that one kind of connection state changed and converts it to and from JSON. The
 * report holds which kind changed, the previous and new state strings, and the origin, remote and
 * connection IDs. deserializeProperties and serializeProperties each defer to the base request
 * class first and then handle their own keys. The two private helpers translate the
 * ChangedStateType enum to and from its wire strings, and fromJson and both toJson methods link
 * all of this to JsonSerializer through small callbacks. Some wire keys differ from property
 * names: the previous state travels as "prevState", and the IDs travel as "originID", "remoteID"
 * and "connectionID".
 */
package fm.icelink.callstats;

import fm.icelink.Global;
import fm.icelink.HashMapExtensions;
import fm.icelink.IAction2;
import fm.icelink.IAction3;
import fm.icelink.IFunction0;
import fm.icelink.JsonSerializer;

import java.util.HashMap;

class DataFabricStatechangeRequest extends DataRequestBase {
    // Constructors
    
    /**
     * Child class for type "fabricStatechange" specific information strings.
     */
    public DataFabricStatechangeRequest() {
    }
    
    /**
     * Maps a wire name to the enum. Any unrecognised name falls back to ConnectionState, so "foo"
     * reads back as ConnectionState and is re-serialized as "connectionState". A null value
     * yields null.
     */
    private ChangedStateType changedStateFromString(String value) {
        // This check comes first so that a missing value stays null instead of falling through to
        // the ConnectionState default.
        if (value == null) {
            return null;
        }
        if (value.equals("connectionState")) {
            return ChangedStateType.ConnectionState;
        }
        else if (value.equals("iceConnectionState")) {
            return ChangedStateType.IceConnectionState;
        }
        else if (value.equals("iceGatheringState")) {
            return ChangedStateType.IceGatheringState;
        }
        else if (value.equals("signalingState")) {
            return ChangedStateType.SignalingState;
        }
        else {
            return ChangedStateType.ConnectionState;
        }
    }
    
    /**
     * Reverses changedStateFromString for the four known values, so each of them survives a round
     * trip unchanged. A null value, or an enum value that no branch matches, gives null.
     */
    private String changedStateToString(ChangedStateType value) {
        if (value == ChangedStateType.SignalingState) {
            return "signalingState";
        }
        else if (value == ChangedStateType.ConnectionState) {
            return "connectionState";
        }
        else if (value == ChangedStateType.IceConnectionState) {
            return "iceConnectionState";
        }
        else if (value == ChangedStateType.IceGatheringState) {
            return "iceGatheringState";
        }
        return null;
    }
    
    /**
     * JsonSerializer gets a factory for a blank instance and a callback that forwards every
     * property name and raw value to deserializeProperties.
     */
    static DataFabricStatechangeRequest fromJson(String json) {
        return JsonSerializer.deserializeObject(json, new IFunction0<DataFabricStatechangeRequest>() {
            public DataFabricStatechangeRequest invoke() {
                return new DataFabricStatechangeRequest();
            }
        }, new IAction3<DataFabricStatechangeRequest, String, String>() {
            public void invoke(DataFabricStatechangeRequest obj, String propertyName, String strSerializedValue) {
                obj.deserializeProperties(propertyName, strSerializedValue);
            }
        });
    }
    
    // Properties
    
    private ChangedStateType _changedState;
    
    /**
     * The state type that changed.
     * 
     * @return _changedState
     */
    public ChangedStateType getChangedState() {
        return _changedState;
    }
    
    /**
     * The state type that changed.
     * 
     * @param value _changedState
     */
    public void setChangedState(ChangedStateType value) {
        _changedState = value;
    }
    
    private String _connectionId;
    
    /**
     * The Connection ID.
     * 
     * @return _connectionId
     */
    public String getConnectionId() {
        return _connectionId;
    }
    
    /**
     * The Connection ID.
     * 
     * @param value _connectionId
     */
    public void setConnectionId(String value) {
        _connectionId = value;
    }
    
    /**
     * Free-form state string; unlike changedState, it is not checked against any set of values.
     */
    private String _newState;
    
    /**
     * The new state.
     * 
     * @return _newState
     */
    public String getNewState() {
        return _newState;
    }
    
    /**
     * The new state.
     * 
     * @param value _newState
     */
    public void setNewState(String value) {
        _newState = value;
    }
    
    private String _originId;
    
    /**
     * The originator ID.
     * 
     * @return _originId
     */
    public String getOriginId() {
        return _originId;
    }
    
    /**
     * The originator ID.
     * 
     * @param value _originId
     */
    public void setOriginId(String value) {
        _originId = value;
    }
    
    private String _previousState;
    
    /**
     * The previous state.
     * 
     * @return _previousState
     */
    public String getPreviousState() {
        return _previousState;
    }
    
    /**
     * The previous state.
     * 
     * @param value _previousState
     */
    public void setPreviousState(String value) {
        _previousState = value;
    }
    
    /**
     * Optional; when left null it is omitted from the serialized map.
     */
    private String _remoteId;
    
    /**
     * The remote party ID. This is optional.
     * 
     * @return _remoteId
     */
    public String getRemoteId() {
        return _remoteId;
    }
    
    /**
     * The remote party ID. This is optional.
     * 
     * @param value _remoteId
     */
    public void setRemoteId(String value) {
        _remoteId = value;
    }
    
    // Methods
    
    /**
     * Converts the object to JSON.
     * 
     * @return The JSON string.
     */
    String toJson() {
        return DataFabricStatechangeRequest.toJson(this);
    }
    
    /**
     * Both toJson entry points end here; JsonSerializer receives a callback that fills its map
     * through serializeProperties.
     */
    static String toJson(DataFabricStatechangeRequest obj) {
        return JsonSerializer.serializeObject(obj, new IAction2<DataFabricStatechangeRequest, HashMap<String, String>>() {
            public void invoke(DataFabricStatechangeRequest obj, HashMap<String, String> serializedObj) {
                obj.serializeProperties(serializedObj);
            }
        });
    }
    
    /**
     * The base class is offered each key first; after that, a non-null key is matched against six
     * local keys, and unmatched keys set nothing here. For example, "changedState" with a value
     * that deserializes to "iceGatheringState" sets IceGatheringState, while a value of "ready"
     * sets ConnectionState through the fallback.
     */
    protected void deserializeProperties(String key, String strValue) {
        super.deserializeProperties(key, strValue);
        if (key != null) {
            if (Global.equals(key, "originID")) {
                this.setOriginId(JsonSerializer.deserializeString(strValue));
            }
            else if (Global.equals(key, "remoteID")) {
                this.setRemoteId(JsonSerializer.deserializeString(strValue));
            }
            else if (Global.equals(key, "connectionID")) {
                this.setConnectionId(JsonSerializer.deserializeString(strValue));
            }
            else if (Global.equals(key, "prevState")) {
                this.setPreviousState(JsonSerializer.deserializeString(strValue));
            }
            else if (Global.equals(key, "newState")) {
                this.setNewState(JsonSerializer.deserializeString(strValue));
            }
            else if (Global.equals(key, "changedState")) {
                // Decoding takes two steps: the raw value is first read as a JSON string, then
                // mapped to the enum. A null result from deserializeString therefore gives a null
                // changed state.
                this.setChangedState(changedStateFromString(JsonSerializer.deserializeString(strValue)));
            }
        }
    }
    
    /**
     * Base fields are written first. The five string fields are each added only when non-null,
     * whereas changedState is written every time.
     */
    protected void serializeProperties(HashMap<String, String> serializedProperties) {
        super.serializeProperties(serializedProperties);
        if (this.getOriginId() != null) {
            HashMapExtensions.set(HashMapExtensions.getItem(serializedProperties), "originID", JsonSerializer.serializeString(this.getOriginId()));
        }
        if (this.getRemoteId() != null) {
            HashMapExtensions.set(HashMapExtensions.getItem(serializedProperties), "remoteID", JsonSerializer.serializeString(this.getRemoteId()));
        }
        if (this.getConnectionId() != null) {
            HashMapExtensions.set(HashMapExtensions.getItem(serializedProperties), "connectionID", JsonSerializer.serializeString(this.getConnectionId()));
        }
        if (getPreviousState() != null) {
            HashMapExtensions.set(HashMapExtensions.getItem(serializedProperties), "prevState", JsonSerializer.serializeString(this.getPreviousState()));
        }
        if (getNewState() != null) {
            HashMapExtensions.set(HashMapExtensions.getItem(serializedProperties), "newState", JsonSerializer.serializeString(this.getNewState()));
        }
        // Written whether or not a changed state is set; the value comes from
        // changedStateToString, which returns null when the enum is null.
        HashMapExtensions.set(HashMapExtensions.getItem(serializedProperties), "changedState", JsonSerializer.serializeString(changedStateToString(this.getChangedState())));
    }
}
