/*
 * Reads and writes the JSON for a user-details request, adding an origin ID and a user name to
 * whatever DataRequestBase carries. Both directions run through JsonSerializer callbacks. fromJson
 * creates an empty instance and hands each property to deserializeProperties, and toJson collects
 * properties from serializeProperties. In both directions the base properties are handled first.
 */
package fm.icelink.callstats;

import fm.icelink.Global;
import fm.icelink.HashMapExtensions;
import fm.icelink.IAction2;
import fm.icelink.IAction3;
import fm.icelink.IFunction0;
import fm.icelink.JsonSerializer;

import java.util.HashMap;

class DataUserDetailsRequest extends DataRequestBase
{
    public DataUserDetailsRequest() {
    }

    static DataUserDetailsRequest fromJson(final String json) {
        return JsonSerializer.deserializeObject(json, new IFunction0<DataUserDetailsRequest>() {
            @Override
            public DataUserDetailsRequest invoke() {
                return new DataUserDetailsRequest();
            }
        }, new IAction3<DataUserDetailsRequest, String, String>() {
            @Override
            public void invoke(DataUserDetailsRequest obj, String prop, String value) {
                obj.deserializeProperties(prop, value);
            }
        });
    }

    private String _originId;
    String getOriginId()
    {
        return _originId;
    }

    private String _userName;
    String getUserName()
    {
        return _userName;
    }

    @Override
    protected void deserializeProperties(final String prop, final String value) {
        // The base class sees every property first, so its own keys get set even though the checks
        // below only know originID and userName.
        super.deserializeProperties(prop, value);

        // Keys are matched exactly by name, and anything else passes through unused. A null key
        // skips both comparisons.
        if (prop != null) {
            if (Global.equals(prop, "originID")) {
                setOriginId(JsonSerializer.deserializeString(value));
            }
            else if (Global.equals(prop, "userName")) {
                setUserName(JsonSerializer.deserializeString(value));
            }
        }
    }

    @Override
    protected void serializeProperties(final HashMap<String, String> props)
    {
        super.serializeProperties(props);

        // Each field is written only when it is non-null. So a request with just a user name
        // serializes to the base keys plus userName.
        if (getOriginId() != null)
        {
            HashMapExtensions.set(HashMapExtensions.getItem(props), "originID", JsonSerializer.serializeString(getOriginId()));
        }
        if (getUserName() != null)
        {
            HashMapExtensions.set(HashMapExtensions.getItem(props), "userName", JsonSerializer.serializeString(getUserName()));
        }
    }

    void setOriginId(final String value)
    {
        _originId = value;
    }

    void setUserName(final String value)
    {
        _userName = value;
    }

    String toJson() {
        return toJson(this);
    }

    static String toJson(final DataUserDetailsRequest obj) {
        return JsonSerializer.serializeObject(obj, new IAction2<DataUserDetailsRequest, HashMap<String, String>>() {
            @Override
            public void invoke(DataUserDetailsRequest obj, HashMap<String, String> props) {
                obj.serializeProperties(props);
            }
        });
    }
}
