/*
 * Converts PermissionFragmentParameter to and from a JSON object with Moshi, handing each field to
 * a sub-adapter taken from the Moshi instance at construction. Reading collects the three fields
 * in any key order, skips unknown keys, and builds the object only after the closing brace is
 * consumed. Writing emits all three names in a fixed order. identMethod and permissionList are
 * required and non-null, while helpData may be left out.
 */
package de.belviria.ident.internal_core.permission

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import de.belviria.ident.internal_core.reporting.IdentMethod

class PermissionFragmentParameterJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PermissionFragmentParameter>() {
    /**
     * The key order here fixes the indices selectName returns below: 0 for identMethod, 1 for
     * permissionList, 2 for helpData and -1 for anything else.
     */
    private val options: Options = Options.of("identMethod", "permissionList", "helpData")

    private val identMethodAdapter: JsonAdapter<IdentMethod> = moshi.adapter<IdentMethod>(
                IdentMethod::class.java, emptySet(), "identMethod")

    private val permissionListAdapter: JsonAdapter<List<UserPermission>> = moshi.adapter<List<UserPermission>>(
            Types.newParameterizedType(List::class.java, UserPermission::class.java), emptySet(),
            "permissionList")

    private val helpDataAdapter: JsonAdapter<PermissionHelpData> = moshi.adapter<PermissionHelpData>(
                PermissionHelpData::class.java, emptySet(), "helpData")

    override fun fromJson(reader: JsonReader): PermissionFragmentParameter {
        var identMethod: IdentMethod? = null
        var permissionList: List<UserPermission>? = null
        var helpData: PermissionHelpData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // A JSON null for a required field fails at once with its path, before the object
                // is finished. A repeated key simply overwrites the earlier value.
                0 -> identMethod = this.identMethodAdapter.fromJson(reader) ?: throw unexpectedNull("identMethod",
                        "identMethod", reader)

                1 -> permissionList = this.permissionListAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "permissionList", "permissionList", reader)

                // There is no null check here: a missing helpData key leaves the field null, and
                // whatever the adapter returns, null included, is stored as is.
                2 -> helpData = this.helpDataAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required field that is still null here never appeared in the object, so
        // missingProperty reports it; for example, {"permissionList":[]} fails on identMethod.
        return PermissionFragmentParameter(
                identMethod = identMethod ?: throw missingProperty("identMethod", "identMethod", reader),
                permissionList = permissionList ?: throw missingProperty("permissionList", "permissionList", reader),
                helpData = helpData
        )
    }

    override fun toJson(writer: JsonWriter, value_: PermissionFragmentParameter?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("identMethod")
        this.identMethodAdapter.toJson(writer, value_!!.identMethod)
        writer.name("permissionList")
        this.permissionListAdapter.toJson(writer, value_!!.permissionList)
        writer.name("helpData")
        this.helpDataAdapter.toJson(writer, value_!!.helpData)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(PermissionFragmentParameter)"
}
