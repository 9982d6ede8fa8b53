/*
 * Two lookup tables, one for label strings and one for drawable ids, share the same composed key.
 * A value is read back by passing the same three parts it was stored under. The plugin fills the
 * map once at construction and the presenter reads it while building pages.
 */
package de.belviria.ident.foto.cyclopsplugins.template;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Stores strings and resource ids under a key built from group, type and subclass.
 **/

public class TemplateResourceMap
{
    private final Map<String,String> strings = new HashMap<>();
    private final Map<String,Integer> integers = new HashMap<>();

    TemplateResourceMap()
    {
    }

    public void putString(String group,String type, String subclass, String value)
    {
        // Null parts are dropped and the subclass gets a "_" prefix. For example,
        // ("driversLicense","IMAGEFRONT","EU") gives "driversLicenseIMAGEFRONT_EU" and
        // ("otherFormat",null,null) gives "otherFormat".
        String key = (group != null ? group : "") +(type != null ? type : "") + (subclass != null ? ("_"+subclass) : "");
        // If all three parts are null or empty the key is empty and the value is not stored.
        if (!TextUtils.isEmpty(key))
        {
            strings.put(key,value);
        }
    }

    public String getString(String group,String type, String subclass)
    {
        String key = (group != null ? group : "") +(type != null ? type : "") + (subclass != null ? ("_"+subclass) : "");
        // A key that was never stored gives null, which then becomes a null page label.
        return strings.get(key);
    }

    public void putInt(String group,String type, String subclass, int value)
    {
        String key = (group != null ? group : "") +(type != null ? type : "") + (subclass != null ? ("_"+subclass) : "");
        if (!TextUtils.isEmpty(key))
        {
            integers.put(key,value);
        }
    }

    public int getInt(String group,String type, String subclass)
    {
        String key = (group != null ? group : "") +(type != null ? type : "") + (subclass != null ? ("_"+subclass) : "");
        Integer ret = integers.get(key);
        if (ret != null)
        {
            return ret.intValue();
        }
        // A missing key gives 0, which PageViewHolder treats as no image.
        return 0;
    }
}
