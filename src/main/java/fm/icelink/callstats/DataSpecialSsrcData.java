/*
 * Holds the descriptor for one media stream's SSRC and converts it to and from JSON. The static
 * methods give JsonSerializer a factory and a callback: during parsing, JsonSerializer calls
 * deserializeProperties for each key, and during writing it calls serializeProperties once to fill
 * a map. The array helpers pass each element through the single-object methods, so both directions
 * share one key mapping. The key names written in serializeProperties must match those read in
 * deserializeProperties, or a round trip drops that field.
 */
package fm.icelink.callstats;

import fm.icelink.HashMapExtensions;
import fm.icelink.IAction2;
import fm.icelink.IAction3;
import fm.icelink.IFunction0;
import fm.icelink.IFunctionDelegate1;
import fm.icelink.JsonSerializer;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

class DataSpecialSsrcData
{
	/**
	 * Each object is created by the default constructor, so localStartTime starts at the current
	 * time, and then each JSON key and raw value is handed to deserializeProperties.
	 */
	static DataSpecialSsrcData fromJson(String json)
	{
		return JsonSerializer.deserializeObject(
			json,
			new IFunction0<DataSpecialSsrcData>()
			{
				public DataSpecialSsrcData invoke()
				{
					return new DataSpecialSsrcData();
				}
			},
			new IAction3<DataSpecialSsrcData, String, String>()
			{
				public void invoke(DataSpecialSsrcData obj, String key, String value)
				{
					obj.deserializeProperties(key, value);
				}
			}
		);
	}

	static DataSpecialSsrcData[] fromJsonArray(String json)
	{
		// Each element string is parsed again by fromJson; getId names this delegate after the
		// single-object method it wraps.
		ArrayList<DataSpecialSsrcData> list = JsonSerializer.deserializeObjectArray(json, new IFunctionDelegate1<String, DataSpecialSsrcData>()
		{
			public DataSpecialSsrcData invoke(String json)
			{
				return DataSpecialSsrcData.fromJson(json);
			}

			public String getId()
			{
				return "fm.icelink.callstats.DataSpecialSsrcData.fromJson";
			}
		});
		// If the serializer returns no list, the result is null rather than an empty array.
		return (list == null) ? null : list.toArray(new DataSpecialSsrcData[0]);
	}

	static String toJson(DataSpecialSsrcData obj)
	{
		return JsonSerializer.serializeObject(obj, new IAction2<DataSpecialSsrcData, HashMap<String, String>>()
		{
			public void invoke(DataSpecialSsrcData obj, HashMap<String, String> metadata)
			{
				obj.serializeProperties(metadata);
			}
		});
	}

	static String toJsonArray(DataSpecialSsrcData[] arr)
	{
		return JsonSerializer.serializeObjectArray(arr, new IFunctionDelegate1<DataSpecialSsrcData, String>()
		{
			public String invoke(DataSpecialSsrcData obj)
			{
				return DataSpecialSsrcData.toJson(obj);
			}

			public String getId()
			{
				return "fm.icelink.callstats.DataSpecialSsrcData.toJson";
			}
		});
	}

	/**
	 * Sets localStartTime to the creation instant, so it is non-null even if no caller sets it;
	 * fromJson replaces it only when the JSON has a localStartTime key.
	 */
	public DataSpecialSsrcData()
	{
		setLocalStartTime(new Date());
	}

	private String _cName;
	public String getCName() {
		return _cName;
	}
	public void setCName(String value) {
		_cName = value;
	}

	private String _label;
	public String getLabel() {
		return _label;
	}
	public void setLabel(String value) {
		_label = value;
	}

	private Date _localStartTime;
	public Date getLocalStartTime() {
		return _localStartTime;
	}
	public void setLocalStartTime(Date value) {
		_localStartTime = value;
	}

	private String _mSid;
	public String getMSid() {
		return _mSid;
	}
	public void setMSid(String value) {
		_mSid = value;
	}

	private String _mSlabel;
	public String getMSlabel() {
		return _mSlabel;
	}
	public void setMSlabel(String value) {
		_mSlabel = value;
	}

	private String _mediaType;
	public String getMediaType() {
		return _mediaType;
	}
	public void setMediaType(String value) {
		_mediaType = value;
	}

	private String _reportType;
	public String getReportType() {
		return _reportType;
	}
	public void setReportType(String value) {
		_reportType = value;
	}

	private String _ssrc;
	public String getSsrc() {
		return _ssrc;
	}
	public void setSsrc(String value) {
		_ssrc = value;
	}

	private String _streamType;
	public String getStreamType() {
		return _streamType;
	}
	public void setStreamType(String value) {
		_streamType = value;
	}

	private String _userId;
	public String getUserId() {
		return _userId;
	}
	public void setUserId(String value) {
		_userId = value;
	}

	/**
	 * Keys are matched exactly and are case-sensitive, and some wire names differ from the
	 * property names, such as cname for CName and msid for MSid; a key that matches nothing
	 * changes nothing.
	 */
	void deserializeProperties(String key, String value)
	{
		if (key.equals("ssrc"))
		{
			setSsrc(JsonSerializer.<String>deserializeString(value));
		}
		else if (key.equals("cname"))
		{
			setCName(JsonSerializer.<String>deserializeString(value));
		}
		else if (key.equals("streamType"))
		{
			setStreamType(JsonSerializer.<String>deserializeString(value));
		}
		else if (key.equals("reportType"))
		{
			setReportType(JsonSerializer.<String>deserializeString(value));
		}
		else if (key.equals("mediaType"))
		{
			setMediaType(JsonSerializer.<String>deserializeString(value));
		}
		else if (key.equals("userId"))
		{
			setUserId(JsonSerializer.<String>deserializeString(value));
		}
		else if (key.equals("msid"))
		{
			setMSid(JsonSerializer.<String>deserializeString(value));
		}
		else if (key.equals("mslabel"))
		{
			setMSlabel(JsonSerializer.<String>deserializeString(value));
		}
		else if (key.equals("label"))
		{
			setLabel(JsonSerializer.<String>deserializeString(value));
		}
		else if (key.equals("localStartTime"))
		{
			// This is the only field that is not a string: Utility converts its raw value from the
			// callstats millisecond form instead of decoding it as a JSON string.
			setLocalStartTime(Utility.callStatsMillisToDateTime(value));
		}
	}

	/**
	 * A null string property is left out of the map instead of being written as a value, so after
	 * a round trip it is still null.
	 */
	void serializeProperties(HashMap<String, String> metadata)
	{
		if (getSsrc() != null) {
			HashMapExtensions.set(HashMapExtensions.getItem(metadata), "ssrc", JsonSerializer.serializeString(getSsrc()));
		}
		if (getCName() != null) {
			HashMapExtensions.set(HashMapExtensions.getItem(metadata), "cname", JsonSerializer.serializeString(getCName()));
		}
		if (getStreamType() != null) {
			HashMapExtensions.set(HashMapExtensions.getItem(metadata), "streamType", JsonSerializer.serializeString(getStreamType()));
		}
		if (getReportType() != null) {
			HashMapExtensions.set(HashMapExtensions.getItem(metadata), "reportType", JsonSerializer.serializeString(getReportType()));
		}
		if (getMediaType() != null) {
			HashMapExtensions.set(HashMapExtensions.getItem(metadata), "mediaType", JsonSerializer.serializeString(getMediaType()));
		}
		if (getUserId() != null) {
			HashMapExtensions.set(HashMapExtensions.getItem(metadata), "userId", JsonSerializer.serializeString(getUserId()));
		}
		if (getMSid() != null) {
			HashMapExtensions.set(HashMapExtensions.getItem(metadata), "msid", JsonSerializer.serializeString(getMSid()));
		}
		if (getMSlabel() != null) {
			HashMapExtensions.set(HashMapExtensions.getItem(metadata), "mslabel", JsonSerializer.serializeString(getMSlabel()));
		}
		if (getLabel() != null) {
			HashMapExtensions.set(HashMapExtensions.getItem(metadata), "label", JsonSerializer.serializeString(getLabel()));
		}
		// This entry is written without a null check, and the constructor default normally keeps
		// it set; Utility turns the date into the millisecond form that deserializeProperties
		// reads back.
		HashMapExtensions.set(HashMapExtensions.getItem(metadata), "localStartTime", Utility.dateTimeToCallStatsMillis(getLocalStartTime()));
	}

	String toJson()
	{
		return toJson(this);
	}
}
