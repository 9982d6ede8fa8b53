/*
 * JSON wrapper for a candidate pair that adds no fields of its own and reuses
 * DataCandidatePairBase's key handling. It supplies static converters for single pairs and for
 * arrays. fromJsonArray and toJsonArray route each element through fromJson and toJson via
 * delegates whose getId strings name those methods.
 */
package fm.icelink.callstats;

import fm.icelink.IAction2;
import fm.icelink.IAction3;
import fm.icelink.IFunction0;
import fm.icelink.IFunctionDelegate1;
import fm.icelink.JsonSerializer;

import java.util.ArrayList;
import java.util.HashMap;

class DataFabricCandidatePair extends DataCandidatePairBase {

    static DataFabricCandidatePair fromJson(String value) {
        return JsonSerializer.deserializeObject(value, new IFunction0<DataFabricCandidatePair>() {
            public DataFabricCandidatePair invoke() {
                return new DataFabricCandidatePair();
            }
        }, new IAction3<DataFabricCandidatePair, String, String>() {
            public void invoke(DataFabricCandidatePair instance, String key, String value) {
                instance.deserializeProperties(key, value);
            }
        });
    }

    /**
     * Returns null when the serializer yields no list. Otherwise each element was built by
     * fromJson and the list becomes an array in the same order.
     */
    static DataFabricCandidatePair[] fromJsonArray(String value) {
        ArrayList<DataFabricCandidatePair> result = JsonSerializer.deserializeObjectArray(value, new IFunctionDelegate1<String, DataFabricCandidatePair>() {
            public DataFabricCandidatePair invoke(String local_value) {
                return fromJson(local_value);
            }

            public String getId() {
                return "fm.icelink.callstats.DataFabricCandidatePair.fromJson";
            }

        });
        if (result == null) {
            return null;
        }
        return result.toArray(new DataFabricCandidatePair[0]);
    }

    /**
     * Also used by DataFabricDroppedRequest to embed the current pair as a nested value, paired
     * with fromJson on the reading side.
     */
    static String toJson(DataFabricCandidatePair value) {
        return JsonSerializer.serializeObject(value, new IAction2<DataFabricCandidatePair, HashMap<String, String>>() {
            public void invoke(DataFabricCandidatePair instance, HashMap<String, String> values) {
                instance.serializeProperties(values);
            }
        });
    }

    static String toJsonArray(DataFabricCandidatePair[] value) {
        return JsonSerializer.serializeObjectArray(value, new IFunctionDelegate1<DataFabricCandidatePair, String>() {
            public String invoke(DataFabricCandidatePair local_value) {
                return toJson(local_value);
            }

            public String getId() {
                return "fm.icelink.callstats.DataFabricCandidatePair.toJson";
            }

        });
    }

    public DataFabricCandidatePair() {
    }

    /**
     * Both overrides delegate unchanged, so the pair's JSON keys are exactly id, localCandidateId,
     * remoteCandidateId, state, priority and nominated.
     */
    protected void deserializeProperties(String key, String value) {
        super.deserializeProperties(key, value);
    }

    protected void serializeProperties(HashMap<String, String> values) {
        super.serializeProperties(values);
    }

}
