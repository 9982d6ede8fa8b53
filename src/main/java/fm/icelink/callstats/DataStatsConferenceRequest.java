/*
 * Builds the JSON body for a conference statistics request. Callers fill in the origin, remote and
 * connection IDs and an array of statistics through the setters. toJson then passes this object to
 * JsonSerializer.serializeObject, whose callback runs serializeProperties to fill a map of
 * property names to JSON values.
 */
package fm.icelink.callstats;

import fm.icelink.HashMapExtensions;
import fm.icelink.IAction2;
import fm.icelink.JsonSerializer;

import java.util.HashMap;

class DataStatsConferenceRequest extends DataRequestBase
{
    public DataStatsConferenceRequest()
    {
    }

    private String _connectionId;
    public String getConnectionId()
    {
        return _connectionId;
    }

    private String _originId;
    public String getOriginId()
    {
        return _originId;
    }

    private String _remoteId;
    public String getRemoteId()
    {
        return _remoteId;
    }

    private DataStatsCSStatistics[] _statistics;
    public DataStatsCSStatistics[] getStatistics()
    {
        return _statistics;
    }

    @Override
    protected void serializeProperties(final HashMap<String, String> props)
    {
        // The base-class properties go into the map first, and this class's keys are added after
        // them.
        super.serializeProperties(props);

        // originID is written even when no origin has been set. The other three keys are skipped
        // while they are null.
        HashMapExtensions.set(HashMapExtensions.getItem(props), "originID", JsonSerializer.serializeString(getOriginId()));

        if (getRemoteId() != null)
        {
            HashMapExtensions.set(HashMapExtensions.getItem(props), "remoteID", JsonSerializer.serializeString(getRemoteId()));
        }

        if (getConnectionId() != null)
        {
            HashMapExtensions.set(HashMapExtensions.getItem(props), "connectionID", JsonSerializer.serializeString(getConnectionId()));
        }

        if (getStatistics() != null)
        {
            // The array goes in as the JSON text produced by toJsonArray. It is not wrapped by
            // serializeString like the string fields are.
            HashMapExtensions.set(HashMapExtensions.getItem(props), "stats", DataStatsCSStatistics.toJsonArray(getStatistics()));
        }
    }

    public void setConnectionId(final String value)
    {
        _connectionId = value;
    }

    public void setOriginId(final String value)
    {
        _originId = value;
    }

    public void setRemoteId(final String value)
    {
        _remoteId = value;
    }

    public void setStatistics(final DataStatsCSStatistics[] value)
    {
        _statistics = value;
    }

    String toJson() {
        return toJson(this);
    }

    static String toJson(final DataStatsConferenceRequest obj) {
        // The anonymous callback is how serializeObject reaches the protected serializeProperties
        // of the given instance.
        return JsonSerializer.serializeObject(obj, new IAction2<DataStatsConferenceRequest, HashMap<String, String>>() {
            @Override
            public void invoke(DataStatsConferenceRequest obj, HashMap<String, String> props) {
                obj.serializeProperties(props);
            }
        });
    }
}
