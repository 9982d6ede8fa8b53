/*
 * Holds the claim set of a JSON Web Token and converts it to and from a flat JSON object. The
 * string claims use the keys userID, appID, keyID and jti, and the three times use the standard
 * iat, nbf and exp keys as longs. fromJson has JsonSerializer create an empty claim and pass each
 * key with its raw JSON value to deserializeProperties. toJson collects key-to-JSON-text entries
 * from serializeProperties.
 */
package fm.icelink.callstats;

import fm.icelink.HashMapExtensions;
import fm.icelink.IAction2;
import fm.icelink.IAction3;
import fm.icelink.IFunction0;
import fm.icelink.JsonSerializer;
import fm.icelink.NullableLong;

import java.util.HashMap;

class DataJwtClaim {

    private String _userId;

    private String _applicationId;

    private String _ecdsaPublicKeyId;

    private String _jwtId;

    /**
     * The three time fields are primitives, so an unset value reads as 0 rather than null.
     */
    private long _issuedAt;

    private long _notBefore;

    private long _expiry;

	public DataJwtClaim() { }

	static DataJwtClaim fromJson(String json) {
		return (DataJwtClaim)JsonSerializer.deserializeObject(json, new IFunction0<DataJwtClaim>() {
            public DataJwtClaim invoke() { return new DataJwtClaim(); }
        }, new IAction3<DataJwtClaim, String, String>() {
            public void invoke(DataJwtClaim value, String key, String valueJson) {
                value.deserializeProperties(key, valueJson);
            }
        });
	}

	/**
	 * Expects a non-null key, because key.equals is called on it directly; keys other than the
	 * seven listed are ignored.
	 */
	void deserializeProperties(String key, String valueJson) {
		if (key.equals("userID")) {
			setUserId(JsonSerializer.deserializeString(valueJson));
		}
		else if (key.equals("appID")) {
			setApplicationId(JsonSerializer.deserializeString(valueJson));
		}
		else if (key.equals("keyID")) {
			setEcdsaPublicKeyId(JsonSerializer.deserializeString(valueJson));
		}
		else if (key.equals("jti")) {
			setJwtId(JsonSerializer.deserializeString(valueJson));
		}
		else if (key.equals("iat")) {
			// The parsed NullableLong is unwrapped with getValue, since the field holds a plain
			// long.
			setIssuedAt(JsonSerializer.deserializeLong(valueJson).getValue());
		}
		else if (key.equals("nbf")) {
			setNotBefore(JsonSerializer.deserializeLong(valueJson).getValue());
		}
		else if (key.equals("exp")) {
			setExpiry(JsonSerializer.deserializeLong(valueJson).getValue());
		}
	}

	String getApplicationId() {
		return _applicationId;
	}

	String getEcdsaPublicKeyId() {
		return _ecdsaPublicKeyId;
	}

	long getExpiry() {
		return _expiry;
	}

	long getIssuedAt() {
		return _issuedAt;
	}

	String getJwtId() {
		return _jwtId;
	}

	long getNotBefore() {
		return _notBefore;
	}

	String getUserId() {
		return _userId;
	}

	void serializeProperties(HashMap<String, String> json) {
		// String claims are written only when they are non-null.
		if (getUserId() != null) { HashMapExtensions.set(HashMapExtensions.getItem(json), "userID", JsonSerializer.serializeString(getUserId())); }
		if (getApplicationId() != null) { HashMapExtensions.set(HashMapExtensions.getItem(json), "appID", JsonSerializer.serializeString(getApplicationId())); }
		if (getEcdsaPublicKeyId() != null) { HashMapExtensions.set(HashMapExtensions.getItem(json), "keyID", JsonSerializer.serializeString(getEcdsaPublicKeyId())); }
		if (getJwtId() != null) { HashMapExtensions.set(HashMapExtensions.getItem(json), "jti", JsonSerializer.serializeString(getJwtId())); }
		// The time claims are written every time: a claim with only userID set serializes with
		// iat, nbf and exp all 0.
		HashMapExtensions.set(HashMapExtensions.getItem(json), "iat", JsonSerializer.serializeLong(new NullableLong(getIssuedAt())));
		HashMapExtensions.set(HashMapExtensions.getItem(json), "nbf", JsonSerializer.serializeLong(new NullableLong(getNotBefore())));
		HashMapExtensions.set(HashMapExtensions.getItem(json), "exp", JsonSerializer.serializeLong(new NullableLong(getExpiry())));
	}

	void setApplicationId(String value) {
		_applicationId = value;
	}

	void setEcdsaPublicKeyId(String value) {
		_ecdsaPublicKeyId = value;
	}

	void setExpiry(long value) {
		_expiry = value;
	}

	void setIssuedAt(long value) {
		_issuedAt = value;
	}

	void setJwtId(String value) {
		_jwtId = value;
	}

	void setNotBefore(long value) {
		_notBefore = value;
	}

	void setUserId(String value) {
		_userId = value;
	}

	String toJson() {
		return toJson(this);
	}

	/**
	 * Static form behind the instance toJson; serializeObject supplies the map and
	 * serializeProperties fills it.
	 */
	static String toJson(DataJwtClaim value) {
		return JsonSerializer.serializeObject(value, new IAction2<DataJwtClaim, HashMap<String, String>>() {
            public void invoke(DataJwtClaim value, HashMap<String, String> json) {
                value.serializeProperties(json);
            }
        });
	}

}
