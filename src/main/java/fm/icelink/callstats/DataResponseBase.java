/*
 * Supplies the status field shared by response bodies. The two property hooks read it from and
 * write it to the JSON key status, and subclasses can override them.
 */
package fm.icelink.callstats;

import fm.icelink.Global;
import fm.icelink.HashMapExtensions;
import fm.icelink.JsonSerializer;

import java.util.HashMap;

abstract class DataResponseBase {

    private String _status;

    protected DataResponseBase() { }

    protected void deserializeProperties(String key, String valueJson) {

        if (key == null) { return; }

        if (Global.equals(key, "status")) { setStatus(JsonSerializer.deserializeString(valueJson)); }

    }

    String getStatus() {
        return _status;
    }

    protected void serializeProperties(HashMap<String, String> json) {

        // A null status is left out of the map.
        if (getStatus() != null) { HashMapExtensions.set(HashMapExtensions.getItem(json), "status", JsonSerializer.serializeString(getStatus())); }

    }

    void setStatus(String value) {
        _status = value;
    }

}
