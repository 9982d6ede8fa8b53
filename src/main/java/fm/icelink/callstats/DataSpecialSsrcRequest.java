/*
 * Builds the request body that adds origin, remote and connection identifiers and an array of SSRC
 * descriptors to the fields of DataRequestBase. Both directions run the base class first and then
 * this class's own keys, so base and subclass fields go into one JSON object. The ssrcData value
 * is a nested JSON array, handled by the array helpers of DataSpecialSsrcData.
 */
package fm.icelink.callstats;

import fm.icelink.Global;
import fm.icelink.HashMapExtensions;
import fm.icelink.IAction2;
import fm.icelink.IAction3;
import fm.icelink.IFunction0;
import fm.icelink.JsonSerializer;

import java.util.HashMap;

class DataSpecialSsrcRequest extends DataRequestBase
{
	static DataSpecialSsrcRequest fromJson(String json)
	{
		return JsonSerializer.deserializeObject(
			json,
			new IFunction0<DataSpecialSsrcRequest>()
			{
				public DataSpecialSsrcRequest invoke()
				{
					return new DataSpecialSsrcRequest();
				}
			},
			new IAction3<DataSpecialSsrcRequest, String, String>()
			{
				public void invoke(DataSpecialSsrcRequest obj, String key, String value)
				{
					obj.deserializeProperties(key, value);
				}
			}
		);
	}

	static String toJson(DataSpecialSsrcRequest obj)
	{
		return JsonSerializer.serializeObject(obj, new IAction2<DataSpecialSsrcRequest, HashMap<String, String>>()
		{
			public void invoke(DataSpecialSsrcRequest obj, HashMap<String, String> metadata)
			{
				obj.serializeProperties(metadata);
			}
		});
	}

	public DataSpecialSsrcRequest()
	{
	}

	private String _connectionId;
	public String getConnectionId() {
		return _connectionId;
	}
	public void setConnectionId(String value) {
		_connectionId = value;
	}

	private String _originId;
	public String getOriginId() {
		return _originId;
	}
	public void setOriginId(String value) {
		_originId = value;
	}

	private String _remoteId;
	public String getRemoteId() {
		return _remoteId;
	}
	public void setRemoteId(String value) {
		_remoteId = value;
	}

	private DataSpecialSsrcData[] _ssrcData;
	public DataSpecialSsrcData[] getSsrcData() {
		return _ssrcData;
	}
	public void setSsrcData(DataSpecialSsrcData[] value) {
		_ssrcData = value;
	}

	/**
	 * The base class sees every key first; the key is then null-checked here and compared with
	 * Global.equals, and the identifier keys are spelled with uppercase ID on the wire, such as
	 * originID for OriginId.
	 */
	protected void deserializeProperties(String key, String value)
	{
		super.deserializeProperties(key, value);
		if (key != null)
		{
			if (Global.equals(key, "originID"))
			{
				setOriginId(JsonSerializer.<String>deserializeString(value));
			}
			else if (Global.equals(key, "remoteID"))
			{
				setRemoteId(JsonSerializer.<String>deserializeString(value));
			}
			else if (Global.equals(key, "connectionID"))
			{
				setConnectionId(JsonSerializer.<String>deserializeString(value));
			}
			else if (Global.equals(key, "ssrcData"))
			{
				// The raw value is the nested array text, not a JSON string, so it goes to
				// fromJsonArray, which gives null when the serializer returns no list.
				setSsrcData(DataSpecialSsrcData.fromJsonArray(value));
			}
		}
	}

	protected void serializeProperties(HashMap<String, String> metadata)
	{
		super.serializeProperties(metadata);
		if (getOriginId() != null) {
			HashMapExtensions.set(HashMapExtensions.getItem(metadata), "originID", JsonSerializer.serializeString(getOriginId()));
		}
		if (getRemoteId() != null) {
			HashMapExtensions.set(HashMapExtensions.getItem(metadata), "remoteID", JsonSerializer.serializeString(getRemoteId()));
		}
		if (getConnectionId() != null) {
			HashMapExtensions.set(HashMapExtensions.getItem(metadata), "connectionID", JsonSerializer.serializeString(getConnectionId()));
		}
		// Unlike the identifier strings, ssrcData is written with no null check; its entry is
		// whatever toJsonArray returns for the current array.
		HashMapExtensions.set(HashMapExtensions.getItem(metadata), "ssrcData", DataSpecialSsrcData.toJsonArray(getSsrcData()));
	}

	String toJson()
	{
		return toJson(this);
	}
}
