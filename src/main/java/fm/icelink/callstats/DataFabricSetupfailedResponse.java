/*
 * Holds the reply to a fabric setup failure report, which is a single message string, and converts
 * it to and from JSON. JsonSerializer builds an empty instance through the factory in fromJson and
 * hands each property to deserializeProperties. toJson hands it a callback that fills the map
 * through serializeProperties. The message travels under the key "msg", while the matching request
 * class uses "message".
 */
package fm.icelink.callstats;

import fm.icelink.Global;
import fm.icelink.HashMapExtensions;
import fm.icelink.IAction2;
import fm.icelink.IAction3;
import fm.icelink.IFunction0;
import fm.icelink.JsonSerializer;

import java.util.HashMap;

class DataFabricSetupfailedResponse extends DataResponseBase {
    // Constructors

    /**
     * Child class for type "fabricSetupfailed" specific information strings.
     */
    public DataFabricSetupfailedResponse() {
    }

    /**
     * Yields an instance whose message is null unless the input had a "msg" key.
     */
    static DataFabricSetupfailedResponse fromJson(String json) {
        return JsonSerializer.deserializeObject(json, new IFunction0<DataFabricSetupfailedResponse>() {
            public DataFabricSetupfailedResponse invoke() {
                return new DataFabricSetupfailedResponse();
            }
        }, new IAction3<DataFabricSetupfailedResponse, String, String>() {
            public void invoke(DataFabricSetupfailedResponse obj, String propertyName, String strSerializedValue) {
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

    static String toJson(DataFabricSetupfailedResponse obj) {
        return JsonSerializer.serializeObject(obj, new IAction2<DataFabricSetupfailedResponse, HashMap<String, String>>() {
            public void invoke(DataFabricSetupfailedResponse obj, HashMap<String, String> serializedObj) {
                obj.serializeProperties(serializedObj);
            }
        });
    }

    /**
     * There is no call to the base class: "msg" is the only key recognised, and a null key is
     * ignored.
     */
    protected void deserializeProperties(String key, String strValue) {
        if (key != null) {
            if (Global.equals(key, "msg")) {
                this.setMessage(JsonSerializer.deserializeString(strValue));
            }
        }
    }

    /**
     * Writes nothing when the message is null, so the map then gets no entries from this class.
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
        return DataFabricSetupfailedResponse.toJson(this);
    }
}
