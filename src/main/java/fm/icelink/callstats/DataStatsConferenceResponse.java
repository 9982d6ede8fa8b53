/*
 * Parses and writes the JSON reply to a conference statistics request, which carries a single msg
 * string. fromJson gives JsonSerializer a factory for an empty instance and a callback that passes
 * each property name and raw value to deserializeProperties. toJson works the other way, through
 * serializeProperties.
 */
package fm.icelink.callstats;

import fm.icelink.Global;
import fm.icelink.HashMapExtensions;
import fm.icelink.IAction2;
import fm.icelink.IAction3;
import fm.icelink.IFunction0;
import fm.icelink.JsonSerializer;

import java.util.HashMap;

class DataStatsConferenceResponse extends DataResponseBase
{
    public DataStatsConferenceResponse() {
    }

    static DataStatsConferenceResponse fromJson(final String json) {
        return JsonSerializer.deserializeObject(json, new IFunction0<DataStatsConferenceResponse>() {
            @Override
            public DataStatsConferenceResponse invoke() {
                return new DataStatsConferenceResponse();
            }
        }, new IAction3<DataStatsConferenceResponse, String, String>() {
            @Override
            public void invoke(DataStatsConferenceResponse obj, String prop, String value) {
                obj.deserializeProperties(prop, value);
            }
        });
    }

    static String toJson(final DataStatsConferenceResponse obj) {
        return JsonSerializer.serializeObject(obj, new IAction2<DataStatsConferenceResponse, HashMap<String, String>>() {
            @Override
            public void invoke(DataStatsConferenceResponse obj, HashMap<String, String> props) {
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
        // Only the msg key is read. Other keys are ignored, because this override does not call
        // the base version. The null check keeps a null key away from Global.equals.
        if (prop != null && Global.equals(prop, "msg"))
        {
            setMessage(JsonSerializer.deserializeString(value));
        }
    }

    @Override
    protected void serializeProperties(final HashMap<String, String> props)
    {
        // When no message is set, the map stays empty here, since the base serializer is not
        // called either.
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
