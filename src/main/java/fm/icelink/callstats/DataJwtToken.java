/*
 * Holds a token response with access_token, token_type and expires_in fields and converts it to
 * and from a flat JSON object. fromJson lets JsonSerializer create an empty instance and feed each
 * key with its raw JSON value to deserializeProperties. toJson gathers key-to-JSON-text entries
 * from serializeProperties. The JSON names map onto the accessToken, tokenType and expiry
 * accessors.
 */
package fm.icelink.callstats;

import fm.icelink.Global;
import fm.icelink.HashMapExtensions;
import fm.icelink.IAction2;
import fm.icelink.IAction3;
import fm.icelink.IFunction0;
import fm.icelink.JsonSerializer;
import fm.icelink.NullableInteger;

import java.util.HashMap;

class DataJwtToken {

    private String _tokenType;

    private String _accessToken;

    /**
     * Read from and written to expires_in; as an int it stays 0 when that key is absent.
     */
    private int _expiry;

	public DataJwtToken() { }

	static DataJwtToken fromJson(String json) {
		return (DataJwtToken)JsonSerializer.deserializeObject(json, new IFunction0<DataJwtToken>() {
            public DataJwtToken invoke() { return new DataJwtToken(); }
        }, new IAction3<DataJwtToken, String, String>() {
            public void invoke(DataJwtToken value, String key, String valueJson) {
                value.deserializeProperties(key, valueJson);
            }
        });
	}

	static String toJson(DataJwtToken value) {
		return JsonSerializer.serializeObject(value, new IAction2<DataJwtToken, HashMap<String, String>>() {
            public void invoke(DataJwtToken value, HashMap<String, String> json) {
                value.serializeProperties(json);
            }
        });
	}

    void deserializeProperties(String key, String valueJson) {

        if (key == null) { return; }

        if (Global.equals(key, "access_token")) { setAccessToken(JsonSerializer.deserializeString(valueJson)); }
        else if (Global.equals(key, "token_type")) { setTokenType(JsonSerializer.deserializeString(valueJson)); }
        else if (Global.equals(key, "expires_in")) { setExpiry(JsonSerializer.deserializeInteger(valueJson).getValue()); }

    }

    String getAccessToken() {
        return _accessToken;
    }

    int getExpiry() {
        return _expiry;
    }

    String getTokenType() {
        return _tokenType;
    }

    void serializeProperties(HashMap<String, String> json) {
        // The string fields are added only when they are non-null.
        if (getAccessToken() != null) { HashMapExtensions.set(HashMapExtensions.getItem(json), "access_token", JsonSerializer.serializeString(getAccessToken())); }
        if (getTokenType() != null) { HashMapExtensions.set(HashMapExtensions.getItem(json), "token_type", JsonSerializer.serializeString(getTokenType())); }
        // expires_in is written every time, wrapped in a NullableInteger, so a fresh token
        // serializes it as 0.
        HashMapExtensions.set(HashMapExtensions.getItem(json), "expires_in", JsonSerializer.serializeInteger(new NullableInteger(getExpiry())));
    }

    void setAccessToken(String value) {
        _accessToken = value;
    }

    void setExpiry(int value) {
        _expiry = value;
    }

    void setTokenType(String value) {
        _tokenType = value;
    }

    String toJson() {
        return toJson(this);
    }

}
