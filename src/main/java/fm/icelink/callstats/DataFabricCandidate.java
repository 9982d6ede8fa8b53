/*
 * Candidate record that adds a transport protocol to the fields handled by DataCandidateBase, with
 * static helpers that convert single candidates and arrays to and from JSON. The array helpers
 * hand each element to fromJson or toJson through delegates whose getId strings name the wrapped
 * method. The protocol enum travels as a lowercase string under the key transport.
 */
package fm.icelink.callstats;

import fm.icelink.Global;
import fm.icelink.HashMapExtensions;
import fm.icelink.IAction2;
import fm.icelink.IAction3;
import fm.icelink.IFunction0;
import fm.icelink.IFunctionDelegate1;
import fm.icelink.JsonSerializer;
import fm.icelink.ProtocolType;

import java.util.ArrayList;
import java.util.HashMap;

class DataFabricCandidate extends DataCandidateBase {

    static DataFabricCandidate fromJson(String value) {
        return JsonSerializer.deserializeObject(value, new IFunction0<DataFabricCandidate>() {
            public DataFabricCandidate invoke() {
                return new DataFabricCandidate();
            }
        }, new IAction3<DataFabricCandidate, String, String>() {
            public void invoke(DataFabricCandidate instance, String key, String value) {
                instance.deserializeProperties(key, value);
            }
        });
    }

    /**
     * Parses a JSON array by calling fromJson once per element. A null list from the serializer is
     * returned as null; otherwise the list is turned into an array of the same length and order.
     */
    static DataFabricCandidate[] fromJsonArray(String value) {
        ArrayList<DataFabricCandidate> result = JsonSerializer.deserializeObjectArray(value, new IFunctionDelegate1<String, DataFabricCandidate>() {
            public DataFabricCandidate invoke(String local_value) {
                return fromJson(local_value);
            }

            // Identifier string for this delegate, naming the method it wraps.
            public String getId() {
                return "fm.icelink.callstats.DataFabricCandidate.fromJson";
            }

        });
        if (result == null) {
            return null;
        }
        return result.toArray(new DataFabricCandidate[0]);
    }

    static String toJsonArray(DataFabricCandidate[] value) {
        return JsonSerializer.serializeObjectArray(value, new IFunctionDelegate1<DataFabricCandidate, String>() {
            public String invoke(DataFabricCandidate local_value) {
                return toJson(local_value);
            }

            public String getId() {
                return "fm.icelink.callstats.DataFabricCandidate.toJson";
            }

        });
    }

    private ProtocolType _protocolType;

    public DataFabricCandidate() {
    }

    /**
     * Each known name maps to its own constant. Any other string, such as "sctp", also becomes
     * Unknown, so a non-null input never yields null.
     */
    private ProtocolType protocolTypeFromString(String value) {
        if (value.equals("udp")) {
            return ProtocolType.Udp;
        } else if (value.equals("tcp")) {
            return ProtocolType.Tcp;
        } else if (value.equals("tls")) {
            return ProtocolType.Tls;
        } else if (value.equals("unknown")) {
            return ProtocolType.Unknown;
        } else {
            return ProtocolType.Unknown;
        }
    }

    /**
     * Writes the lowercase name of the four handled constants and returns null for any other
     * value.
     */
    private String protocolTypeToString(ProtocolType value) {
        if (value == ProtocolType.Udp) {
            return "udp";
        } else if (value == ProtocolType.Tcp) {
            return "tcp";
        } else if (value == ProtocolType.Tls) {
            return "tls";
        } else if (value == ProtocolType.Unknown) {
            return "unknown";
        } else {
            return null;
        }
    }

    /**
     * Base candidate keys are processed first; transport is the only key added here.
     */
    protected void deserializeProperties(String key, String value) {
        super.deserializeProperties(key, value);

        if (key != null) {
            if (Global.equals(key, "transport")) {
                this.setProtocolType(protocolTypeFromString(JsonSerializer.deserializeString(value)));
            }
        }
    }

    ProtocolType getProtocolType() {
        return _protocolType;
    }

    /**
     * Transport is left out when no protocol is set, so a default candidate has no transport key.
     */
    protected void serializeProperties(HashMap<String, String> values) {
        super.serializeProperties(values);

        if (this.getProtocolType() != null) {
            HashMapExtensions.set(HashMapExtensions.getItem(values), "transport", JsonSerializer.serializeString(protocolTypeToString(this.getProtocolType())));
        }
    }

    void setProtocolType(ProtocolType value) {
        _protocolType = value;
    }

    String toJson() {
        return toJson(this);
    }

    /**
     * Static form used by both toJson() and toJsonArray. It fills the map through this candidate's
     * serializeProperties.
     */
    static String toJson(DataFabricCandidate value) {
        return JsonSerializer.serializeObject(value, new IAction2<DataFabricCandidate, HashMap<String, String>>() {
            public void invoke(DataFabricCandidate instance, HashMap<String, String> values) {
                instance.serializeProperties(values);
            }
        });
    }

}
