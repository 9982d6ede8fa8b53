/*
 * Request reporting a dropped connection, layered on DataRequestBase. It carries origin, remote
 * and connection identifiers, the ICE connection state before and after the drop, the candidate
 * pair in use, and a delay. Parsing fills a fresh instance key by key through
 * deserializeProperties. The candidate pair is read and written by DataFabricCandidatePair's own
 * converters as a nested value. Key names match exactly between reading and writing.
 */
package fm.icelink.callstats;

import fm.icelink.Global;
import fm.icelink.HashMapExtensions;
import fm.icelink.IAction2;
import fm.icelink.IAction3;
import fm.icelink.IFunction0;
import fm.icelink.JsonSerializer;
import fm.icelink.NullableLong;

import java.util.HashMap;

class DataFabricDroppedRequest extends DataRequestBase {

	static DataFabricDroppedRequest fromJson(String value) {
		return JsonSerializer.deserializeObject(value, new IFunction0<DataFabricDroppedRequest>() {
			public DataFabricDroppedRequest invoke() {
				return new DataFabricDroppedRequest();
			}
		}, new IAction3<DataFabricDroppedRequest, String, String>() {
			public void invoke(DataFabricDroppedRequest instance, String key, String value) {
				instance.deserializeProperties(key, value);
			}
		});
	}

	private String _connectionId;
	/**
	 * Kept as a parsed pair object, not as a raw JSON string.
	 */
	private DataFabricCandidatePair _currentIceCandidatePair;
	private String _currentIceConnectionState;
	/**
	 * Primitive, so it stays 0 when the delay key is absent, and it is always written out.
	 */
	private long _delay;
	private String _originId;
	private String _previousIceConnectionState;
	private String _remoteId;

	public DataFabricDroppedRequest() {
	}

	/**
	 * DataRequestBase handles its keys first. Keys use the shortened wire names currIce and
	 * prevIce and the ID spelling. The candidate pair value is handed whole to
	 * DataFabricCandidatePair.fromJson instead of being decoded as a string.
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
			} else if (Global.equals(key, "currIceCandidatePair")) {
				this.setCurrentIceCandidatePair(DataFabricCandidatePair.fromJson(value));
			} else if (Global.equals(key, "currIceConnectionState")) {
				this.setCurrentIceConnectionState(JsonSerializer.deserializeString(value));
			} else if (Global.equals(key, "prevIceConnectionState")) {
				this.setPreviousIceConnectionState(JsonSerializer.deserializeString(value));
			} else if (Global.equals(key, "delay")) {
				this.setdelay(JsonSerializer.deserializeLong(value).getValue());
			}
		}
	}

	public String getConnectionId() {
		return _connectionId;
	}

	public DataFabricCandidatePair getCurrentIceCandidatePair() {
		return _currentIceCandidatePair;
	}

	public String getCurrentIceConnectionState() {
		return _currentIceConnectionState;
	}

	public String getOriginId() {
		return _originId;
	}

	public String getPreviousIceConnectionState() {
		return _previousIceConnectionState;
	}

	public String getRemoteId() {
		return _remoteId;
	}

	public long getdelay() {
		return _delay;
	}

	/**
	 * String fields and the pair are written only when set. The pair's text from
	 * DataFabricCandidatePair.toJson is stored as produced, without serializeString, matching the
	 * raw value that deserializeProperties passes to fromJson.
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

		if (this.getCurrentIceCandidatePair() != null) {
			HashMapExtensions.set(HashMapExtensions.getItem(values), "currIceCandidatePair", DataFabricCandidatePair.toJson(this.getCurrentIceCandidatePair()));
		}

		if (this.getCurrentIceConnectionState() != null) {
			HashMapExtensions.set(HashMapExtensions.getItem(values), "currIceConnectionState", JsonSerializer.serializeString(this.getCurrentIceConnectionState()));
		}

		if (this.getPreviousIceConnectionState() != null) {
			HashMapExtensions.set(HashMapExtensions.getItem(values), "prevIceConnectionState", JsonSerializer.serializeString(this.getPreviousIceConnectionState()));
		}

		// Delay is written every time. An instance whose delay was never set produces a delay
		// entry of 0.
		HashMapExtensions.set(HashMapExtensions.getItem(values), "delay", JsonSerializer.serializeLong(new NullableLong(this.getdelay())));
	}

	public void setConnectionId(String value) {
		_connectionId = value;
	}

	public void setCurrentIceCandidatePair(DataFabricCandidatePair value) {
		_currentIceCandidatePair = value;
	}

	public void setCurrentIceConnectionState(String value) {
		_currentIceConnectionState = value;
	}

	public void setOriginId(String value) {
		_originId = value;
	}

	public void setPreviousIceConnectionState(String value) {
		_previousIceConnectionState = value;
	}

	public void setRemoteId(String value) {
		_remoteId = value;
	}

	public void setdelay(long value) {
		_delay = value;
	}

	String toJson() {
		return toJson(this);
	}

	/**
	 * Static serializer behind toJson(). It runs serializeProperties to fill the map that
	 * JsonSerializer turns into the object.
	 */
	static String toJson(DataFabricDroppedRequest value) {
		return JsonSerializer.serializeObject(value, new IAction2<DataFabricDroppedRequest, HashMap<String, String>>() {
			public void invoke(DataFabricDroppedRequest instance, HashMap<String, String> values) {
				instance.serializeProperties(values);
			}
		});
	}

}
