/*
 * Builds and parses the request sent when a user joins a conference. It adds an origin ID and a
 * nested endpoint description to DataRequestBase's properties. JsonSerializer drives both
 * directions through callbacks: fromJson creates an empty instance and passes each property to
 * deserializeProperties, and toJson collects them from serializeProperties. The endpoint object is
 * not flattened. It is carried as a nested JSON object under endpointInfo and converted by
 * DataUserJoinconferenceEndPointInfo's own fromJson and toJson.
 */
package fm.icelink.callstats;

import fm.icelink.Global;
import fm.icelink.HashMapExtensions;
import fm.icelink.IAction2;
import fm.icelink.IAction3;
import fm.icelink.IFunction0;
import fm.icelink.JsonSerializer;

import java.util.HashMap;

class DataUserJoinconferenceRequest extends DataRequestBase
{
    public DataUserJoinconferenceRequest()
    {
    }

    static DataUserJoinconferenceRequest fromJson(final String json) {
        return JsonSerializer.deserializeObject(json, new IFunction0<DataUserJoinconferenceRequest>() {
            @Override
            public DataUserJoinconferenceRequest invoke() {
                return new DataUserJoinconferenceRequest();
            }
        }, new IAction3<DataUserJoinconferenceRequest, String, String>() {
            @Override
            public void invoke(DataUserJoinconferenceRequest obj, String prop, String value) {
                obj.deserializeProperties(prop, value);
            }
        });
    }

    private DataUserJoinconferenceEndPointInfo _endPointInfo;
    DataUserJoinconferenceEndPointInfo getEndPointInfo()
    {
        return _endPointInfo;
    }

    private String _originId;
    String getOriginId()
    {
        return _originId;
    }

    @Override
    protected void deserializeProperties(final String prop, final String value)
    {
        // Base-class keys are handled first, and the checks below only add originID and
        // endpointInfo.
        super.deserializeProperties(prop, value);

        if (prop != null)
        {
            if (Global.equals(prop, "originID"))
            {
                setOriginId(JsonSerializer.deserializeString(value));
            }
            else if (Global.equals(prop, "endpointInfo"))
            {
                // value is the raw JSON text of the nested object, so the endpoint class parses it
                // as a whole instead of decoding it as a string.
                setEndPointInfo(DataUserJoinconferenceEndPointInfo.fromJson(value));
            }
        }
    }

    @Override
    protected void serializeProperties(final HashMap<String, String> props)
    {
        super.serializeProperties(props);

        if (getOriginId() != null)
        {
            HashMapExtensions.set(HashMapExtensions.getItem(props), "originID", JsonSerializer.serializeString(getOriginId()));
        }
        if (getEndPointInfo() != null)
        {
            // The endpoint's toJson output is inserted as it is, so it appears as a nested object.
            // The key spelling endpointInfo matches the one read above.
            HashMapExtensions.set(HashMapExtensions.getItem(props), "endpointInfo", DataUserJoinconferenceEndPointInfo.toJson(getEndPointInfo()));
        }
    }

    void setEndPointInfo(final DataUserJoinconferenceEndPointInfo value)
    {
        _endPointInfo = value;
    }

    void setOriginId(final String value)
    {
        _originId = value;
    }

    String toJson()
    {
        return toJson(this);
    }

    static String toJson(final DataUserJoinconferenceRequest obj)
    {
        return JsonSerializer.serializeObject(obj, new IAction2<DataUserJoinconferenceRequest, HashMap<String, String>>() {
            @Override
            public void invoke(DataUserJoinconferenceRequest obj, HashMap<String, String> props) {
                obj.serializeProperties(props);
            }
        });
    }
}
