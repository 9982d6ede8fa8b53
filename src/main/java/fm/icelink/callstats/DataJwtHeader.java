/*
 * Holds a JSON Web Token header with its alg and typ fields and converts it to and from a flat
 * JSON object. fromJson has JsonSerializer construct an empty header and pass each key with its
 * raw JSON value to deserializeProperties. toJson gathers key-to-JSON-text entries from
 * serializeProperties. Both property methods use the same two key names, so the keys toJson writes
 * are the ones fromJson reads back.
 */
package fm.icelink.callstats;

import fm.icelink.Global;
import fm.icelink.HashMapExtensions;
import fm.icelink.IAction2;
import fm.icelink.IAction3;
import fm.icelink.IFunction0;
import fm.icelink.JsonSerializer;

import java.util.HashMap;

class DataJwtHeader {

    private String _type;

    private String _algorithm;

    public DataJwtHeader() { }

    static DataJwtHeader fromJson(String json) {
        return (DataJwtHeader)JsonSerializer.deserializeObject(json, new IFunction0<DataJwtHeader>() {
            public DataJwtHeader invoke() { return new DataJwtHeader(); }
        }, new IAction3<DataJwtHeader, String, String>() {
            public void invoke(DataJwtHeader value, String key, String valueJson) {
                value.deserializeProperties(key, valueJson);
            }
        });
    }

    void deserializeProperties(String key, String valueJson) {

        // A null key is skipped, and keys other than alg and typ are ignored.
        if (key == null) { return; }

        if (Global.equals(key, "alg")) { setAlgorithm(JsonSerializer.deserializeString(valueJson)); }
        else if (Global.equals(key, "typ")) { setType(JsonSerializer.deserializeString(valueJson)); }

    }

    String getAlgorithm() {
        return _algorithm;
    }

    String getType() {
        return _type;
    }

    void serializeProperties(HashMap<String, String> json) {
        // Null fields are omitted, so a header with neither field set yields an empty map.
        if (getAlgorithm() != null) { HashMapExtensions.set(HashMapExtensions.getItem(json), "alg", JsonSerializer.serializeString(getAlgorithm())); }
        if (getType() != null) { HashMapExtensions.set(HashMapExtensions.getItem(json), "typ", JsonSerializer.serializeString(getType())); }
    }

    void setAlgorithm(String value) {
        _algorithm = value;
    }

    void setType(String value) {
        _type = value;
    }

    String toJson() {
        return toJson(this);
    }

    static String toJson(DataJwtHeader value) {
        return JsonSerializer.serializeObject(value, new IAction2<DataJwtHeader, HashMap<String, String>>() {
            public void invoke(DataJwtHeader value, HashMap<String, String> json) {
                value.serializeProperties(json);
            }
        });
    }

}
