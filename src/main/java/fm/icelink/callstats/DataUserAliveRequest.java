/*
 * Carries a keep-alive request that adds no fields of its own. fromJson and toJson route each
 * property through deserializeProperties and serializeProperties, and both hand it straight to
 * DataRequestBase. The JSON therefore holds exactly what the base class reads and writes.
 */
package fm.icelink.callstats;

import fm.icelink.IAction2;
import fm.icelink.IAction3;
import fm.icelink.IFunction0;
import fm.icelink.JsonSerializer;

import java.util.HashMap;

class DataUserAliveRequest extends DataRequestBase
{
    public DataUserAliveRequest()
    {
    }

    static DataUserAliveRequest fromJson(final String json) {
        return JsonSerializer.deserializeObject(json, new IFunction0<DataUserAliveRequest>() {
            @Override
            public DataUserAliveRequest invoke() {
                return new DataUserAliveRequest();
            }
        }, new IAction3<DataUserAliveRequest, String, String>() {
            @Override
            public void invoke(DataUserAliveRequest obj, String prop, String value) {
                obj.deserializeProperties(prop, value);
            }
        });
    }

    @Override
    protected void deserializeProperties(final String prop, final String value)
    {
        // Every property, known or not, is left to the base class to handle.
        super.deserializeProperties(prop, value);
    }

    @Override
    protected void serializeProperties(final HashMap<String, String> props)
    {
        // The output is exactly the base class's properties, with nothing added.
        super.serializeProperties(props);
    }

    String toJson() {
        return toJson(this);
    }

    static String toJson(final DataUserAliveRequest obj) {
        return JsonSerializer.serializeObject(obj, new IAction2<DataUserAliveRequest, HashMap<String, String>>() {
            @Override
            public void invoke(DataUserAliveRequest obj, HashMap<String, String> props) {
                obj.serializeProperties(props);
            }
        });
    }
}
