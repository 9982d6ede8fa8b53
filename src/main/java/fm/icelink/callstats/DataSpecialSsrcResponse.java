/*
 * Reads and writes a response whose own field is a message under the wire key msg, using the same
 * factory-and-callback pattern with JsonSerializer as the request types.
 */
package fm.icelink.callstats;

import fm.icelink.Global;
import fm.icelink.HashMapExtensions;
import fm.icelink.IAction2;
import fm.icelink.IAction3;
import fm.icelink.IFunction0;
import fm.icelink.JsonSerializer;

import java.util.HashMap;

class DataSpecialSsrcResponse extends DataResponseBase
{
	static DataSpecialSsrcResponse fromJson(String json)
	{
		return JsonSerializer.deserializeObject(
			json,
			new IFunction0<DataSpecialSsrcResponse>()
			{
				public DataSpecialSsrcResponse invoke()
				{
					return new DataSpecialSsrcResponse();
				}
			},
			new IAction3<DataSpecialSsrcResponse, String, String>()
			{
				public void invoke(DataSpecialSsrcResponse obj, String key, String value)
				{
					obj.deserializeProperties(key, value);
				}
			}
		);
	}

	static String toJson(DataSpecialSsrcResponse obj)
	{
		return JsonSerializer.serializeObject(obj, new IAction2<DataSpecialSsrcResponse, HashMap<String, String>>()
		{
			public void invoke(DataSpecialSsrcResponse obj, HashMap<String, String> metadata)
			{
				obj.serializeProperties(metadata);
			}
		});
	}

	public DataSpecialSsrcResponse()
	{
	}

	private String _message;
	String getMessage() {
		return _message;
	}
	void setMessage(String value) {
		_message = value;
	}

	/**
	 * Only the msg key sets anything here; any other key in the response JSON leaves the object
	 * unchanged.
	 */
	protected void deserializeProperties(String key, String value)
	{
		if (key != null && Global.equals(key, "msg"))
		{
			setMessage(JsonSerializer.<String>deserializeString(value));
		}
	}

	protected void serializeProperties(HashMap<String, String> metadata)
	{
		// A null message writes no msg entry, so an object without a message adds nothing to the
		// map.
		if (getMessage() != null) {
			HashMapExtensions.set(HashMapExtensions.getItem(metadata), "msg", JsonSerializer.serializeString(getMessage()));
		}
	}

	String toJson()
	{
		return toJson(this);
	}
}
