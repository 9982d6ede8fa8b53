/*
 * Holds the reply to a fabric setup report, which is a single message string, and converts it to
 * and from JSON. fromJson gives JsonSerializer a factory for an empty instance and a callback that
 * routes each property name and raw value into deserializeProperties. toJson gives it a callback
 * that fills a map through serializeProperties. Both directions use the wire key "msg" for the
 * message.
 */
package fm.icelink.callstats;

import fm.icelink.Global;
import fm.icelink.HashMapExtensions;
import fm.icelink.IAction2;
import fm.icelink.IAction3;
import fm.icelink.IFunction0;
import fm.icelink.JsonSerializer;

import java.util.HashMap;

class DataFabricSetupResponse extends DataResponseBase {
    // Constructors

    /**
     * Child class for type "fabricsetup" specific information strings.
     */
    public DataFabricSetupResponse() {
    }

    /**
     * Keys other than "msg" are ignored by deserializeProperties, so they leave no trace on the
     * returned instance.
     */
    static DataFabricSetupResponse fromJson(String json) {
        return JsonSerializer.deserializeObject(json, new IFunction0<DataFabricSetupResponse>() {
            public DataFabricSetupResponse invoke() {
                return new DataFabricSetupResponse();
            }
        }, new IAction3<DataFabricSetupResponse, String, String>() {
            public void invoke(DataFabricSetupResponse obj, String propertyName, String strSerializedValue) {
                obj.deserializeProperties(propertyName, strSerializedValue);
            }
        });
    }

    // Properties

    private String _message;

    String getMessage() {
        return _message;
    }

    void setMessage(String value) {
        _message = value;
    }

    // Methods

    static String toJson(DataFabricSetupResponse obj) {
        return JsonSerializer.serializeObject(obj, new IAction2<DataFabricSetupResponse, HashMap<String, String>>() {
            public void invoke(DataFabricSetupResponse obj, HashMap<String, String> serializedObj) {
                obj.serializeProperties(serializedObj);
            }
        });
    }

    /**
     * Unlike the request classes in this package, this override does not call the base class, so
     * only "msg" is read. A null key is skipped before any comparison.
     */
    protected void deserializeProperties(String key, String strValue) {
        if (key != null) {
            if (Global.equals(key, "msg")) {
                this.setMessage(JsonSerializer.deserializeString(strValue));
            }
        }
    }

    /**
     * A null message adds no entry to the map, and the base class is not asked to add any.
     */
    protected void serializeProperties(HashMap<String, String> serializedProperties) {
        if (this.getMessage() != null) {
            HashMapExtensions.set(HashMapExtensions.getItem(serializedProperties), "msg", JsonSerializer.serializeString(this.getMessage()));
        }
    }

    /**
     * Converts the object to JSON.
     * 
     * @return The JSON string.
     */
    String toJson() {
        return DataFabricSetupResponse.toJson(this);
    }
}
