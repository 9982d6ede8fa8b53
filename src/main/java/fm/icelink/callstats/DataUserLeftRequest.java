/*
 * Builds and parses the request sent when a user leaves a conference, carrying an origin ID on top
 * of DataRequestBase's properties. Both directions go through JsonSerializer callbacks into
 * deserializeProperties and serializeProperties, and the base class handles its keys first.
 */
package fm.icelink.callstats;

import fm.icelink.Global;
import fm.icelink.HashMapExtensions;
import fm.icelink.IAction2;
import fm.icelink.IAction3;
import fm.icelink.IFunction0;
import fm.icelink.JsonSerializer;

import java.util.HashMap;

class DataUserLeftRequest extends DataRequestBase
{
    public DataUserLeftRequest() {
    }

    static DataUserLeftRequest fromJson(final String json) {
        return JsonSerializer.deserializeObject(json, new IFunction0<DataUserLeftRequest>() {
            @Override
            public DataUserLeftRequest invoke() {
                return new DataUserLeftRequest();
            }
        }, new IAction3<DataUserLeftRequest, String, String>() {
            @Override
            public void invoke(DataUserLeftRequest obj, String prop, String value) {
                obj.deserializeProperties(prop, value);
            }
        });
    }

    private String _originId;
    String getOriginId()
    {
        return _originId;
    }

    @Override
    protected void deserializeProperties(final String prop, final String value) {
        // The base class reads every key first, and this class then picks out only originID.
        super.deserializeProperties(prop, value);

        if (prop != null && Global.equals(prop, "originID")) {
            setOriginId(JsonSerializer.deserializeString(value));
        }
    }

    @Override
    protected void serializeProperties(final HashMap<String, String> props)
    {
        super.serializeProperties(props);

        // With no origin set, the output holds just the base properties.
        if (getOriginId() != null)
        {
            HashMapExtensions.set(HashMapExtensions.getItem(props), "originID", JsonSerializer.serializeString(getOriginId()));
        }
    }

    void setOriginId(final String value)
    {
        _originId = value;
    }

    String toJson() {
        return toJson(this);
    }

    /**
     * The anonymous callback lets serializeObject call the protected serializeProperties on the
     * given instance.
     */
    static String toJson(final DataUserLeftRequest obj) {
        return JsonSerializer.serializeObject(obj, new IAction2<DataUserLeftRequest, HashMap<String, String>>() {
            @Override
            public void invoke(DataUserLeftRequest obj, HashMap<String, String> props) {
                obj.serializeProperties(props);
            }
        });
    }
}
