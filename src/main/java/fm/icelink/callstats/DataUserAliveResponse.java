/*
 * Parses and writes the JSON reply to a keep-alive request, which holds one optional msg string.
 * JsonSerializer drives both directions. In fromJson it builds an empty instance from the factory
 * and calls deserializeProperties for each property. In toJson it calls serializeProperties to
 * fill the name-to-JSON map.
 */
package fm.icelink.callstats;

import fm.icelink.Global;
import fm.icelink.HashMapExtensions;
import fm.icelink.IAction2;
import fm.icelink.IAction3;
import fm.icelink.IFunction0;
import fm.icelink.JsonSerializer;

import java.util.HashMap;

class DataUserAliveResponse extends DataResponseBase
{
    public DataUserAliveResponse() {
    }

    static DataUserAliveResponse fromJson(final String json) {
        return JsonSerializer.deserializeObject(json, new IFunction0<DataUserAliveResponse>() {
            @Override
            public DataUserAliveResponse invoke() {
                return new DataUserAliveResponse();
            }
        }, new IAction3<DataUserAliveResponse, String, String>() {
            @Override
            public void invoke(DataUserAliveResponse obj, String prop, String value) {
                obj.deserializeProperties(prop, value);
            }
        });
    }

    static String toJson(final DataUserAliveResponse obj) {
        return JsonSerializer.serializeObject(obj, new IAction2<DataUserAliveResponse, HashMap<String, String>>() {
            @Override
            public void invoke(DataUserAliveResponse obj, HashMap<String, String> props) {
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
        // msg is the only key read. Any other key is dropped without notice, and the base class's
        // handler is not called.
        if (prop != null && Global.equals(prop, "msg"))
        {
            setMessage(JsonSerializer.deserializeString(value));
        }
    }

    @Override
    protected void serializeProperties(final HashMap<String, String> props)
    {
        // An unset message gives an object with no properties from this class.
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
