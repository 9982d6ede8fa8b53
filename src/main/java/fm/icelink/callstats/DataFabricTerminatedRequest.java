/*
 * Models a request body that converts to and from a flat JSON object. Its own keys are originID,
 * remoteID and connectionID, and DataRequestBase adds the localID, deviceID and timestamp keys.
 * fromJson has JsonSerializer create an empty instance and pass each key with its raw JSON value
 * to deserializeProperties. toJson collects key-to-JSON-text entries from serializeProperties.
 * Both property methods call the base class first, so the inherited fields travel in the same
 * object.
 */
package fm.icelink.callstats;

import fm.icelink.Global;
import fm.icelink.HashMapExtensions;
import fm.icelink.IAction2;
import fm.icelink.IAction3;
import fm.icelink.IFunction0;
import fm.icelink.JsonSerializer;

import java.util.HashMap;

class DataFabricTerminatedRequest extends DataRequestBase {

	private String _connectionId;

	private String _originId;

	private String _remoteId;

	public DataFabricTerminatedRequest() { }

	/**
	 * Builds the instance through the factory callback, then sends every key/value pair to
	 * deserializeProperties; keys it does not recognise are ignored.
	 */
	static DataFabricTerminatedRequest fromJson(String json) {
		return (DataFabricTerminatedRequest)JsonSerializer.deserializeObject(json, new IFunction0<DataFabricTerminatedRequest>() {
            public DataFabricTerminatedRequest invoke() { return new DataFabricTerminatedRequest(); }
        }, new IAction3<DataFabricTerminatedRequest, String, String>() {
            public void invoke(DataFabricTerminatedRequest value, String key, String valueJson) {
                value.deserializeProperties(key, valueJson);
            }
        });
	}

	static String toJson(DataFabricTerminatedRequest value) {
		return JsonSerializer.serializeObject(value, new IAction2<DataFabricTerminatedRequest, HashMap<String, String>>() {
            public void invoke(DataFabricTerminatedRequest value, HashMap<String, String> json) {
                value.serializeProperties(json);
            }
        });
	}

	protected void deserializeProperties(String key, String valueJson) {

		// Runs before the null check so that base keys are matched first; the base method also
		// returns early on a null key.
		super.deserializeProperties(key, valueJson);

		if (key == null) { return; }

		if (Global.equals(key, "originID")) { setOriginId(JsonSerializer.deserializeString(valueJson)); }
		else if (Global.equals(key, "remoteID")) { setRemoteId(JsonSerializer.deserializeString(valueJson)); }
		else if (Global.equals(key, "connectionID")) { setConnectionId(JsonSerializer.deserializeString(valueJson)); }

	}

	public String getConnectionId() {
		return _connectionId;
	}

	public String getOriginId() {
		return _originId;
	}

	public String getRemoteId() {
		return _remoteId;
	}

	protected void serializeProperties(HashMap<String, String> json) {

		super.serializeProperties(json);

		// Null IDs are left out of the map rather than written as JSON null, so an ID that is
		// absent from the JSON stays null after fromJson.
		if (getOriginId() != null) { HashMapExtensions.set(HashMapExtensions.getItem(json), "originID", JsonSerializer.serializeString(getOriginId())); }
		if (getRemoteId() != null) { HashMapExtensions.set(HashMapExtensions.getItem(json), "remoteID", JsonSerializer.serializeString(getRemoteId())); }
		if (getConnectionId() != null) { HashMapExtensions.set(HashMapExtensions.getItem(json), "connectionID", JsonSerializer.serializeString(getConnectionId())); }

	}

	public void setConnectionId(String value) {
		_connectionId = value;
	}

	public void setOriginId(String value) {
		_originId = value;
	}

	public void setRemoteId(String value) {
		_remoteId = value;
	}

	String toJson() {
		return toJson(this);
	}

}
