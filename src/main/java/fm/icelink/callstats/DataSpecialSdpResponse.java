/*
 * Models a response whose JSON body holds a msg string. fromJson lets JsonSerializer create an
 * empty instance and pass each key with its raw JSON value to deserializeProperties. toJson
 * gathers entries from serializeProperties. These overrides do not call DataResponseBase, so its
 * status key is neither parsed nor emitted here.
 */
package fm.icelink.callstats;

import fm.icelink.Global;
import fm.icelink.HashMapExtensions;
import fm.icelink.IAction2;
import fm.icelink.IAction3;
import fm.icelink.IFunction0;
import fm.icelink.JsonSerializer;

import java.util.HashMap;

class DataSpecialSdpResponse extends DataResponseBase {

    /**
     * Stays null until msg is parsed or setMessage is called.
     */
    private String _message;

	public DataSpecialSdpResponse() { }

	static DataSpecialSdpResponse fromJson(String json) {
		return (DataSpecialSdpResponse)JsonSerializer.deserializeObject(json, new IFunction0<DataSpecialSdpResponse>() {
            public DataSpecialSdpResponse invoke() { return new DataSpecialSdpResponse(); }
        }, new IAction3<DataSpecialSdpResponse, String, String>() {
            public void invoke(DataSpecialSdpResponse value, String key, String valueJson) {
                value.deserializeProperties(key, valueJson);
            }
        });
	}

	static String toJson(DataSpecialSdpResponse value) {
		return JsonSerializer.serializeObject(value, new IAction2<DataSpecialSdpResponse, HashMap<String, String>>() {
            public void invoke(DataSpecialSdpResponse value, HashMap<String, String> json) {
                value.serializeProperties(json);
            }
        });
	}

    protected void deserializeProperties(String key, String valueJson) {

        // Null keys and keys other than msg are ignored.
        if (key == null) { return; }

        if (Global.equals(key, "msg")) { setMessage(JsonSerializer.deserializeString(valueJson)); }

    }

    String getMessage() {
        return _message;
    }

    protected void serializeProperties(HashMap<String, String> json) {

        // A null message adds nothing, which leaves the map empty.
        if (getMessage() != null) { HashMapExtensions.set(HashMapExtensions.getItem(json), "msg", JsonSerializer.serializeString(getMessage())); }

    }

    void setMessage(String value) {
        _message = value;
    }

    String toJson() {
		return toJson(this);
	}

}
