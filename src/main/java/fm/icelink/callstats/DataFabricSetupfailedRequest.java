/*
 * Carries a fabric setup failure report and converts it to and from JSON. The report holds an
 * originator ID, a reason, and an error's name, message and stack. fromJson creates an empty
 * instance and feeds each parsed property to deserializeProperties, which first lets the base
 * request class read the key and then matches its own keys. serializeProperties likewise lets the
 * base class fill the map before adding its own entries. Wire keys are "originID", "reason",
 * "name", "message" and "stack". String fields left null are omitted and never set on reading, so
 * a round trip keeps them null.
 */
package fm.icelink.callstats;

import fm.icelink.Global;
import fm.icelink.HashMapExtensions;
import fm.icelink.IAction2;
import fm.icelink.IAction3;
import fm.icelink.IFunction0;
import fm.icelink.JsonSerializer;

import java.util.HashMap;

class DataFabricSetupfailedRequest extends DataRequestBase {
    // Constructors

    /**
     * Child class for type "fabricSetupfailed" specific information strings.
     */
    public DataFabricSetupfailedRequest() {
    }

    /**
     * The base class handler runs before this class's own key matching, so keys meant for the base
     * request are read as well.
     */
    static DataFabricSetupfailedRequest fromJson(String json) {
        return JsonSerializer.deserializeObject(json, new IFunction0<DataFabricSetupfailedRequest>() {
            public DataFabricSetupfailedRequest invoke() {
                return new DataFabricSetupfailedRequest();
            }
        }, new IAction3<DataFabricSetupfailedRequest, String, String>() {
            public void invoke(DataFabricSetupfailedRequest obj, String propertyName, String strSerializedValue) {
                obj.deserializeProperties(propertyName, strSerializedValue);
            }
        });
    }

    // Properties

    private String _message;

    /**
     * Error message text, which travels under the key "message" rather than the "msg" key used by
     * the response classes.
     */
    public String getMessage() {
        return _message;
    }

    public void setMessage(String value) {
        _message = value;
    }

    private String _name;

    /**
     * Error message name.
     * 
     * @return _name
     */
    public String getName() {
        return _name;
    }

    /**
     * Error message name.
     * 
     * @param value _name
     */
    public void setName(String value) {
        _name = value;
    }

    private String _originId;

    /**
     * The originator ID.
     * 
     * @return _originId
     */
    public String getOriginId() {
        return _originId;
    }

    /**
     * The originator ID.
     * 
     * @param value _originId
     */
    public void setOriginId(String value) {
        _originId = value;
    }

    private String _reason;

    /**
     * The Fabric Setup failed scenario.
     * 
     * @return _reason
     */
    public String getReason() {
        return _reason;
    }

    /**
     * The Fabric Setup failed scenario.
     * 
     * @param value _reason
     */
    public void setReason(String value) {
        _reason = value;
    }

    private String _stack;

    /**
     * Error message stack.
     * 
     * @return _stack
     */
    public String getStack() {
        return _stack;
    }

    /**
     * Error message stack.
     * 
     * @param value _stack
     */
    public void setStack(String value) {
        _stack = value;
    }

    // Methods

    /**
     * Converts the object to JSON.
     * 
     * @return The JSON string.
     */
    String toJson() {
        return DataFabricSetupfailedRequest.toJson(this);
    }

    /**
     * Both toJson entry points end here; JsonSerializer collects this object's entries into a map
     * through serializeProperties before producing the JSON string.
     */
    static String toJson(DataFabricSetupfailedRequest obj) {
        return JsonSerializer.serializeObject(obj, new IAction2<DataFabricSetupfailedRequest, HashMap<String, String>>() {
            public void invoke(DataFabricSetupfailedRequest obj, HashMap<String, String> serializedObj) {
                obj.serializeProperties(serializedObj);
            }
        });
    }

    /**
     * The base class sees every key first, including the ones handled below, so removing the super
     * call would drop the base request's fields. A null key skips the local chain, and each key
     * sets at most one field. If a key arrives twice, the later setter call's value wins.
     */
    protected void deserializeProperties(String key, String strValue) {
        super.deserializeProperties(key, strValue);
        if (key != null) {
            if (Global.equals(key, "originID")) {
                this.setOriginId(JsonSerializer.deserializeString(strValue));
            }
            else if (Global.equals(key, "reason")) {
                this.setReason(JsonSerializer.deserializeString(strValue));
            }
            else if (Global.equals(key, "name")) {
                this.setName(JsonSerializer.deserializeString(strValue));
            }
            else if (Global.equals(key, "message")) {
                this.setMessage(JsonSerializer.deserializeString(strValue));
            }
            else if (Global.equals(key, "stack")) {
                this.setStack(JsonSerializer.deserializeString(strValue));
            }
        }
    }

    /**
     * Base fields are written before this class's fields. Each of the five fields is added only
     * when non-null, so a default instance contributes nothing beyond what the base class writes.
     */
    protected void serializeProperties(HashMap<String, String> serializedProperties) {
        super.serializeProperties(serializedProperties);
        if (this.getOriginId() != null) {
            HashMapExtensions.set(HashMapExtensions.getItem(serializedProperties), "originID", JsonSerializer.serializeString(this.getOriginId()));
        }
        if (this.getReason() != null) {
            HashMapExtensions.set(HashMapExtensions.getItem(serializedProperties), "reason", JsonSerializer.serializeString(this.getReason()));
        }
        if (this.getName() != null) {
            HashMapExtensions.set(HashMapExtensions.getItem(serializedProperties), "name", JsonSerializer.serializeString(this.getName()));
        }
        if (this.getMessage() != null) {
            HashMapExtensions.set(HashMapExtensions.getItem(serializedProperties), "message", JsonSerializer.serializeString(this.getMessage()));
        }
        if (this.getStack() != null) {
            HashMapExtensions.set(HashMapExtensions.getItem(serializedProperties), "stack", JsonSerializer.serializeString(this.getStack()));
        }
    }
}
