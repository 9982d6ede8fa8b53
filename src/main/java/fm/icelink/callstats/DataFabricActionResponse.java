/*
 * Response holding a single text message under the JSON key msg. It converts through static
 * fromJson and toJson, which route into this class's own property hooks.
 */
package fm.icelink.callstats;

import fm.icelink.Global;
import fm.icelink.HashMapExtensions;
import fm.icelink.IAction2;
import fm.icelink.IAction3;
import fm.icelink.IFunction0;
import fm.icelink.JsonSerializer;

import java.util.HashMap;

class DataFabricActionResponse extends DataResponseBase {

    static DataFabricActionResponse fromJson(String value) {
        return JsonSerializer.deserializeObject(value, new IFunction0<DataFabricActionResponse>() {
            public DataFabricActionResponse invoke() {
                return new DataFabricActionResponse();
            }
        }, new IAction3<DataFabricActionResponse, String, String>() {
            public void invoke(DataFabricActionResponse instance, String key, String value) {
                instance.deserializeProperties(key, value);
            }
        });
    }

    static String toJson(DataFabricActionResponse value) {
        return JsonSerializer.serializeObject(value, new IAction2<DataFabricActionResponse, HashMap<String, String>>() {
            public void invoke(DataFabricActionResponse instance, HashMap<String, String> values) {
                instance.serializeProperties(values);
            }
        });
    }

    private String _message;

    public DataFabricActionResponse() {
    }

    /**
     * This override does not call super.deserializeProperties, so while parsing through fromJson,
     * msg is the only key read. Every other key, including any the base class might define, is
     * skipped.
     */
    protected void deserializeProperties(String key, String value) {
        if (key != null) {
            if (Global.equals(key, "msg")) {
                this.setMessage(JsonSerializer.deserializeString(value));
            }
        }
    }

    String getMessage() {
        return _message;
    }

    /**
     * Likewise this writes only msg, and only when it is non-null. A response without a message
     * therefore adds nothing to the map.
     */
    protected void serializeProperties(HashMap<String, String> values) {
        if (this.getMessage() != null) {
            HashMapExtensions.set(HashMapExtensions.getItem(values), "msg", JsonSerializer.serializeString(this.getMessage()));
        }
    }

    void setMessage(String value) {
        _message = value;
    }

    String toJson() {
        return toJson(this);
    }

}
