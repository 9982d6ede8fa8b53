/*
 * Parses and writes the reply to a join-conference request, which adds a ucID string to the
 * properties DataResponseBase handles. fromJson gives JsonSerializer a factory and a per-property
 * callback into deserializeProperties, and toJson gathers its output from serializeProperties.
 */
package fm.icelink.callstats;

import fm.icelink.Global;
import fm.icelink.HashMapExtensions;
import fm.icelink.IAction2;
import fm.icelink.IAction3;
import fm.icelink.IFunction0;
import fm.icelink.JsonSerializer;

import java.util.HashMap;

class DataUserJoinconferenceResponse extends DataResponseBase
{
    public DataUserJoinconferenceResponse() {
    }

    static DataUserJoinconferenceResponse fromJson(final String json) {
        return JsonSerializer.deserializeObject(json, new IFunction0<DataUserJoinconferenceResponse>() {
            @Override
            public DataUserJoinconferenceResponse invoke() {
                return new DataUserJoinconferenceResponse();
            }
        }, new IAction3<DataUserJoinconferenceResponse, String, String>() {
            @Override
            public void invoke(DataUserJoinconferenceResponse obj, String prop, String value) {
                obj.deserializeProperties(prop, value);
            }
        });
    }

    static String toJson(final DataUserJoinconferenceResponse obj) {
        return JsonSerializer.serializeObject(obj, new IAction2<DataUserJoinconferenceResponse, HashMap<String, String>>() {
            @Override
            public void invoke(DataUserJoinconferenceResponse obj, HashMap<String, String> props) {
                obj.serializeProperties(props);
            }
        });
    }

    private String _ucId;
    public String getUcId()
    {
        return _ucId;
    }

    @Override
    protected void deserializeProperties(final String prop, final String value)
    {
        // This response passes every property to the base class first, so base-class keys are read
        // alongside ucID.
        super.deserializeProperties(prop, value);

        // Only the exact key ucID is stored here. A null key skips the comparison.
        if (prop != null && Global.equals(prop, "ucID"))
        {
            setUcId(JsonSerializer.deserializeString(value));
        }
    }

    @Override
    protected void serializeProperties(final HashMap<String, String> props)
    {
        super.serializeProperties(props);

        // The base properties are written first, then ucID if it is set. A null ucID leaves the
        // key out.
        if (getUcId() != null)
        {
            HashMapExtensions.set(HashMapExtensions.getItem(props), "ucID", JsonSerializer.serializeString(getUcId()));
        }
    }

    public void setUcId(final String value)
    {
        _ucId = value;
    }

    String toJson() {
        return toJson(this);
    }
}
