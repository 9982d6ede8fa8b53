/*
 * Request body that adds origin, remote and connection identifiers to what DataRequestBase
 * handles. Its static fromJson and toJson plug the instance's property hooks into JsonSerializer.
 * For parsing, the factory creates a blank instance, and each key/value is then passed to
 * deserializeProperties. For writing, a map is filled through serializeProperties.
 */
package fm.icelink.callstats;

import fm.icelink.Global;
import fm.icelink.HashMapExtensions;
import fm.icelink.IAction2;
import fm.icelink.IAction3;
import fm.icelink.IFunction0;
import fm.icelink.JsonSerializer;

import java.util.HashMap;

class DataFabricActionRequest extends DataRequestBase {

	static DataFabricActionRequest fromJson(String value) {
		return JsonSerializer.deserializeObject(value, new IFunction0<DataFabricActionRequest>() {
			public DataFabricActionRequest invoke() {
				return new DataFabricActionRequest();
			}
		}, new IAction3<DataFabricActionRequest, String, String>() {
			public void invoke(DataFabricActionRequest instance, String key, String value) {
				instance.deserializeProperties(key, value);
			}
		});
	}

	static String toJson(DataFabricActionRequest value) {
		return JsonSerializer.serializeObject(value, new IAction2<DataFabricActionRequest, HashMap<String, String>>() {
			public void invoke(DataFabricActionRequest instance, HashMap<String, String> values) {
				instance.serializeProperties(values);
			}
		});
	}

	private String _connectionId;
	private String _originId;
	private String _remoteId;

	public DataFabricActionRequest() {
	}

	/**
	 * Each key goes to DataRequestBase's handler first. The three keys here are matched in the
	 * spelling originID, remoteID and connectionID, which differs from the accessor names.
	 */
	protected void deserializeProperties(String key, String value) {
		super.deserializeProperties(key, value);

		if (key != null) {
			if (Global.equals(key, "originID")) {
				this.setOriginId(JsonSerializer.deserializeString(value));
			} else if (Global.equals(key, "remoteID")) {
				this.setRemoteId(JsonSerializer.deserializeString(value));
			} else if (Global.equals(key, "connectionID")) {
				this.setConnectionId(JsonSerializer.deserializeString(value));
			}
		}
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

	/**
	 * Base properties are written into the map first. Each identifier is added only when it is
	 * set, so unset ones leave no key at all rather than a null entry.
	 */
	protected void serializeProperties(HashMap<String, String> values) {
		super.serializeProperties(values);

		if (this.getOriginId() != null) {
			HashMapExtensions.set(HashMapExtensions.getItem(values), "originID", JsonSerializer.serializeString(this.getOriginId()));
		}

		if (this.getRemoteId() != null) {
			HashMapExtensions.set(HashMapExtensions.getItem(values), "remoteID", JsonSerializer.serializeString(this.getRemoteId()));
		}

		if (this.getConnectionId() != null) {
			HashMapExtensions.set(HashMapExtensions.getItem(values), "connectionID", JsonSerializer.serializeString(this.getConnectionId()));
		}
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

	/**
	 * Instance shortcut for the static toJson, so callers holding an object need not pass it back
	 * in.
	 */
	String toJson() {
		return toJson(this);
	}

}
