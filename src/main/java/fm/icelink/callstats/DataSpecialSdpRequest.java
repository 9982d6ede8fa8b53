/*
 * Models a request body carrying the originID, remoteID and connectionID strings together with the
 * local and remote SDP text. DataRequestBase adds the localID, deviceID and timestamp keys.
 * fromJson has JsonSerializer build an empty instance and pass each key with its raw JSON value to
 * deserializeProperties. toJson collects key-to-JSON-text entries from serializeProperties. Each
 * property method calls the base version first, so inherited and own fields share one flat object.
 */
package fm.icelink.callstats;

import fm.icelink.Global;
import fm.icelink.HashMapExtensions;
import fm.icelink.IAction2;
import fm.icelink.IAction3;
import fm.icelink.IFunction0;
import fm.icelink.JsonSerializer;

import java.util.HashMap;

class DataSpecialSdpRequest extends DataRequestBase {

	private String _connectionId;

	private String _originId;

	private String _remoteId;

	private String _localSDP;

	private String _remoteSDP;

	public DataSpecialSdpRequest() { }

	static DataSpecialSdpRequest fromJson(String json) {
		return (DataSpecialSdpRequest)JsonSerializer.deserializeObject(json, new IFunction0<DataSpecialSdpRequest>() {
            public DataSpecialSdpRequest invoke() { return new DataSpecialSdpRequest(); }
        }, new IAction3<DataSpecialSdpRequest, String, String>() {
            public void invoke(DataSpecialSdpRequest value, String key, String valueJson) {
                value.deserializeProperties(key, valueJson);
            }
        });
	}

    protected void deserializeProperties(String key, String valueJson) {

        // Base keys are offered to DataRequestBase first; none of them match the five keys below,
        // so each key sets at most one field.
        super.deserializeProperties(key, valueJson);

        if (key == null) { return; }

        // Keys outside the eight handled by this class and its base are ignored.
        if (Global.equals(key, "originID")) { setOriginId(JsonSerializer.deserializeString(valueJson)); }
        else if (Global.equals(key, "remoteID")) { setRemoteId(JsonSerializer.deserializeString(valueJson)); }
        else if (Global.equals(key, "connectionID")) { setConnectionId(JsonSerializer.deserializeString(valueJson)); }
        else if (Global.equals(key, "localSDP")) { setLocalSDP(JsonSerializer.deserializeString(valueJson)); }
        else if (Global.equals(key, "remoteSDP")) { setRemoteSDP(JsonSerializer.deserializeString(valueJson)); }

    }

    public String getConnectionId() {
        return _connectionId;
    }

    public String getLocalSDP() {
        return _localSDP;
    }

    public String getOriginId() {
        return _originId;
    }

    public String getRemoteId() {
        return _remoteId;
    }

    public String getRemoteSDP() {
        return _remoteSDP;
    }

    protected void serializeProperties(HashMap<String, String> json) {

        // Adds localID, deviceID and timestamp to the same map before the fields below.
        super.serializeProperties(json);

        // Each field is added only when non-null. For example, a request with just connectionID
        // set yields connectionID plus the base's timestamp, because timestamp is written every
        // time.
        if (getOriginId() != null) { HashMapExtensions.set(HashMapExtensions.getItem(json), "originID", JsonSerializer.serializeString(getOriginId())); }
        if (getRemoteId() != null) { HashMapExtensions.set(HashMapExtensions.getItem(json), "remoteID", JsonSerializer.serializeString(getRemoteId())); }
        if (getConnectionId() != null) { HashMapExtensions.set(HashMapExtensions.getItem(json), "connectionID", JsonSerializer.serializeString(getConnectionId())); }
        if (getLocalSDP() != null) { HashMapExtensions.set(HashMapExtensions.getItem(json), "localSDP", JsonSerializer.serializeString(getLocalSDP())); }
        if (getRemoteSDP() != null) { HashMapExtensions.set(HashMapExtensions.getItem(json), "remoteSDP", JsonSerializer.serializeString(getRemoteSDP())); }

    }

    public void setConnectionId(String value) {
        _connectionId = value;
    }

    public void setLocalSDP(String value) {
        _localSDP = value;
    }

    public void setOriginId(String value) {
        _originId = value;
    }

    public void setRemoteId(String value) {
        _remoteId = value;
    }

    public void setRemoteSDP(String value) {
        _remoteSDP = value;
    }

	String toJson() {
		return toJson(this);
	}

	/**
	 * Static form behind the instance toJson; serializeProperties fills the map that
	 * serializeObject turns into text.
	 */
	static String toJson(DataSpecialSdpRequest value) {
		return JsonSerializer.serializeObject(value, new IAction2<DataSpecialSdpRequest, HashMap<String, String>>() {
            public void invoke(DataSpecialSdpRequest value, HashMap<String, String> json) {
                value.serializeProperties(json);
            }
        });
	}

}
