/*
 * Describes the client endpoint sent when a user joins a conference: its type, operating system,
 * OS version, build name, build version and app version. It is serialized on its own by toJson and
 * fromJson, and it is also nested inside DataUserJoinconferenceRequest under endpointInfo. The
 * operating system travels as a lowercase name, converted by the two private mapping methods,
 * while every other field is a plain JSON string. It has no base class, so its two property
 * methods define the whole format.
 */
package fm.icelink.callstats;

import fm.icelink.Global;
import fm.icelink.HashMapExtensions;
import fm.icelink.IAction2;
import fm.icelink.IAction3;
import fm.icelink.IFunction0;
import fm.icelink.JsonSerializer;
import fm.icelink.OperatingSystem;

import java.util.HashMap;

class DataUserJoinconferenceEndPointInfo
{
    public DataUserJoinconferenceEndPointInfo() {
    }

    /**
     * JsonSerializer builds an empty instance with the factory, then passes each property name and
     * raw value to deserializeProperties.
     */
    static DataUserJoinconferenceEndPointInfo fromJson(final String json) {
        return JsonSerializer.deserializeObject(json, new IFunction0<DataUserJoinconferenceEndPointInfo>() {
            @Override
            public DataUserJoinconferenceEndPointInfo invoke() {
                return new DataUserJoinconferenceEndPointInfo();
            }
        }, new IAction3<DataUserJoinconferenceEndPointInfo, String, String>() {
            @Override
            public void invoke(DataUserJoinconferenceEndPointInfo obj, String prop, String value) {
                obj.deserializeProperties(prop, value);
            }
        });
    }

    /**
     * Maps a lowercase name back to an OperatingSystem value. Matching uses String.equals, so it
     * is case-sensitive: "Android" or "Mac OS" come back as Unknown, as does any name not listed.
     * The value must be non-null, because value.equals is called on it directly.
     */
    private OperatingSystem operatingSystemFromString(final String value)
    {
        if (value.equals("android"))
        {
            return OperatingSystem.Android;
        }
        else if (value.equals("ios"))
        {
            return OperatingSystem.IOS;
        }
        else if (value.equals("linux"))
        {
            return OperatingSystem.Linux;
        }
        else if (value.equals("macos"))
        {
            return OperatingSystem.MacOS;
        }
        else if (value.equals("tvos"))
        {
            return OperatingSystem.TvOS;
        }
        else if (value.equals("watchos"))
        {
            return OperatingSystem.WatchOS;
        }
        else if (value.equals("windows"))
        {
            return OperatingSystem.Windows;
        }
        else if (value.equals("unknown"))
        {
            // The explicit "unknown" branch gives the same result as the fallback below it.
            return OperatingSystem.Unknown;
        }

        return OperatingSystem.Unknown;
    }

    /**
     * Reverses operatingSystemFromString for the eight listed values, so MacOS becomes "macos" and
     * reads back as MacOS. Comparison is by reference with ==, so a null argument matches nothing
     * and becomes "unknown". Any enum value not listed here also becomes "unknown".
     */
    private String operatingSystemToString(final OperatingSystem value)
    {
        if (value == OperatingSystem.Unknown)
        {
            return "unknown";
        }
        else if (value == OperatingSystem.Windows)
        {
            return "windows";
        }
        else if (value == OperatingSystem.Android)
        {
            return "android";
        }
        else if (value == OperatingSystem.MacOS)
        {
            return "macos";
        }
        else if (value == OperatingSystem.IOS)
        {
            return "ios";
        }
        else if (value == OperatingSystem.Linux)
        {
            return "linux";
        }
        else if (value == OperatingSystem.TvOS)
        {
            return "tvos";
        }
        else if (value == OperatingSystem.WatchOS)
        {
            return "watchos";
        }

        return "unknown";
    }

    static String toJson(final DataUserJoinconferenceEndPointInfo obj)
    {
        return JsonSerializer.serializeObject(obj, new IAction2<DataUserJoinconferenceEndPointInfo, HashMap<String, String>>() {
            @Override
            public void invoke(DataUserJoinconferenceEndPointInfo obj, HashMap<String, String> props) {
                obj.serializeProperties(props);
            }
        });
    }

    private String _type;
    String getType()
    {
        return _type;
    }

    /**
     * Stays null until setOs or deserialization sets it. If it is still null at serialization, os
     * is written as "unknown".
     */
    private OperatingSystem _os;
    OperatingSystem getOs()
    {
        return _os;
    }

    private String _osVersion;
    String getOsVersion()
    {
        return _osVersion;
    }

    private String _buildName;
    String getBuildName()
    {
        return _buildName;
    }

    private String _buildVersion;
    String getBuildVersion()
    {
        return _buildVersion;
    }

    private String _appVersion;
    String getAppVersion()
    {
        return _appVersion;
    }

    /**
     * Keys are compared exactly, so their casing must match what serializeProperties writes.
     * Unknown keys are ignored, and a null key skips every branch.
     */
    void deserializeProperties(final String prop, final String value)
    {
        if (prop != null)
        {
            if (Global.equals(prop, "type"))
            {
                setType(JsonSerializer.deserializeString(value));
            }
            else if (Global.equals(prop, "os"))
            {
                // The JSON string is decoded first and then mapped. For example, an os of
                // "windows" gives OperatingSystem.Windows.
                setOs(operatingSystemFromString(JsonSerializer.deserializeString(value)));
            }
            else if (Global.equals(prop, "osVersion"))
            {
                setOsVersion(JsonSerializer.deserializeString(value));
            }
            else if (Global.equals(prop, "buildName"))
            {
                setBuildName(JsonSerializer.deserializeString(value));
            }
            else if (Global.equals(prop, "buildVersion"))
            {
                setBuildVersion(JsonSerializer.deserializeString(value));
            }
            else if (Global.equals(prop, "appVersion"))
            {
                setAppVersion(JsonSerializer.deserializeString(value));
            }
        }
    }

    /**
     * Only os is always written, and every other field is left out while null. An empty instance
     * therefore serializes to an object holding just os, with the value "unknown".
     */
    void serializeProperties(final HashMap<String, String> props)
    {
        if (getType() != null)
        {
            HashMapExtensions.set(HashMapExtensions.getItem(props), "type", JsonSerializer.serializeString(getType()));
        }

        // A null or unlisted operating system is written as "unknown", which reads back as Unknown
        // rather than null.
        HashMapExtensions.set(HashMapExtensions.getItem(props), "os", JsonSerializer.serializeString(operatingSystemToString(getOs())));

        if (getOsVersion() != null)
        {
            HashMapExtensions.set(HashMapExtensions.getItem(props), "osVersion", JsonSerializer.serializeString(getOsVersion()));
        }

        if (getBuildName() != null)
        {
            HashMapExtensions.set(HashMapExtensions.getItem(props), "buildName", JsonSerializer.serializeString(getBuildName()));
        }

        if (getBuildVersion() != null)
        {
            HashMapExtensions.set(HashMapExtensions.getItem(props), "buildVersion", JsonSerializer.serializeString(getBuildVersion()));
        }

        if (getAppVersion() != null)
        {
            HashMapExtensions.set(HashMapExtensions.getItem(props), "appVersion", JsonSerializer.serializeString(getAppVersion()));
        }
    }

    void setAppVersion(final String value)
    {
        _appVersion = value;
    }

    void setBuildName(final String value)
    {
        _buildName = value;
    }

    void setBuildVersion(final String value)
    {
        _buildVersion = value;
    }

    void setOs(final OperatingSystem value)
    {
        _os = value;
    }

    void setOsVersion(final String value)
    {
        _osVersion = value;
    }

    void setType(final String value)
    {
        _type = value;
    }

    String toJson()
    {
        return toJson(this);
    }
}
