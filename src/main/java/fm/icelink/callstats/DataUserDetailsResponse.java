/*
 * Parses and writes the reply to a user-details request, whose only field is an optional msg
 * string. fromJson lets JsonSerializer create the instance and pass each property name and raw
 * JSON value to deserializeProperties. toJson has serializeProperties fill the map that
 * JsonSerializer turns into text.
 */
package fm.icelink.callstats;

import fm.icelink.Global;
import fm.icelink.HashMapExtensions;
import fm.icelink.IAction2;
import fm.icelink.IAction3;
import fm.icelink.IFunction0;
import fm.icelink.JsonSerializer;

import java.util.HashMap;

class DataUserDetailsResponse extends DataResponseBase
{
    public DataUserDetailsResponse()
    {
    }

    static DataUserDetailsResponse fromJson(final String json) {
        return JsonSerializer.deserializeObject(json, new IFunction0<DataUserDetailsResponse>() {
            @Override
            public DataUserDetailsResponse invoke() {
                return new DataUserDetailsResponse();
            }
        }, new IAction3<DataUserDetailsResponse, String, String>() {
            @Override
            public void invoke(DataUserDetailsResponse obj, String prop, String value) {
                obj.deserializeProperties(prop, value);
            }
        });
    }

    static String toJson(final DataUserDetailsResponse obj) {
        return JsonSerializer.serializeObject(obj, new IAction2<DataUserDetailsResponse, HashMap<String, String>>() {
            @Override
            public void invoke(DataUserDetailsResponse obj, HashMap<String, String> props) {
                obj.serializeProperties(props);
            }
        });
    }

    private String _message;
    String getMessage()
    {
        return _message;
    }

    @Override
    protected void deserializeProperties(final String prop, final String value)
    {
        // A null key is skipped before any comparison. Among non-null keys only msg is stored, and
        // the base class's handler is not called.
        if (prop != null)
        {
            if (Global.equals(prop, "msg"))
            {
                setMessage(JsonSerializer.deserializeString(value));
            }
        }
    }

    @Override
    protected void serializeProperties(final HashMap<String, String> props)
    {
        // Without a message nothing is added, so the serialized object has no properties from this
        // class.
        if (getMessage() != null)
        {
            HashMapExtensions.set(HashMapExtensions.getItem(props), "msg", JsonSerializer.serializeString(getMessage()));
        }
    }

    void setMessage(final String value)
    {
        _message = value;
    }

    String toJson() {
        return toJson(this);
    }
}
