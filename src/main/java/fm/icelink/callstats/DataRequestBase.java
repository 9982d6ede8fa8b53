/*
 * Supplies the fields shared by request bodies: localID, deviceID and timestamp. It also holds the
 * property hooks that subclasses call before handling their own keys. Each key is offered to
 * deserializeProperties here first, and subclasses add their entries to the same map after
 * serializeProperties runs.
 */
package fm.icelink.callstats;

import fm.icelink.Global;
import fm.icelink.HashMapExtensions;
import fm.icelink.JsonSerializer;

import java.util.Date;
import java.util.HashMap;

abstract class DataRequestBase {

    private String _localId;

    private String _deviceId;

    /**
     * Set at construction, so a request that never calls setTimestamp is sent with the moment it
     * was created.
     */
    private Date _timestamp = new Date();

    protected DataRequestBase() { }

    protected void deserializeProperties(String key, String valueJson) {

        if (key == null) { return; }

        if (Global.equals(key, "localID")) { setLocalId(JsonSerializer.deserializeString(valueJson)); }
        else if (Global.equals(key, "deviceID")) { setDeviceId(JsonSerializer.deserializeString(valueJson)); }
        else if (Global.equals(key, "timestamp")) { setTimestamp(Utility.callStatsMillisToDateTime(valueJson)); }

    }

    public String getDeviceId() {
        return _deviceId;
    }

    String getLocalId() {
        return _localId;
    }

    Date getTimestamp() {
        return _timestamp;
    }

    protected void serializeProperties(HashMap<String, String> json) {

        if (getLocalId() != null) { HashMapExtensions.set(HashMapExtensions.getItem(json), "localID", JsonSerializer.serializeString(getLocalId())); }
        if (getDeviceId() != null) { HashMapExtensions.set(HashMapExtensions.getItem(json), "deviceID", JsonSerializer.serializeString(getDeviceId())); }
        // Written every time, as the value returned by Utility.dateTimeToCallStatsMillis, without
        // serializeString.
        HashMapExtensions.set(HashMapExtensions.getItem(json), "timestamp", Utility.dateTimeToCallStatsMillis(getTimestamp()));

    }

    public void setDeviceId(String value) {
        _deviceId = value;
    }

    void setLocalId(String value) {
        _localId = value;
    }

    void setTimestamp(Date value) {
        _timestamp = value;
    }

}
