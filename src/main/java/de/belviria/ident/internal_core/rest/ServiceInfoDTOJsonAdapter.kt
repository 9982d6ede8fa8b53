/*
 * Converts ServiceInfoDTO to and from JSON with Moshi. The options table fixes an index for each
 * wire key, and fromJson matches the reader.selectName results against those indices, so the order
 * of options and the when branches must stay aligned. Field values come from per-type delegate
 * adapters, which are built once in the constructor from the supplied Moshi instance. toJson
 * writes the eight keys in the same order as the options table.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class ServiceInfoDTOJsonAdapter(moshi: Moshi) : JsonAdapter<ServiceInfoDTO>() {

    /**
     * selectName returns the position in this list: "status" is 0 and "waitingTimeInfo" is 7, and
     * any key not listed gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "status", "statusMessage", "isInBusinessTime", "businessTime", "queueSize", "time",
        "agentLanguages", "waitingTimeInfo"
    )

    /**
     * Shared by status and isInBusinessTime, which both reject null.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "status")
    /**
     * Shared by statusMessage, businessTime and waitingTimeInfo, all of which accept null.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "statusMessage")
    /**
     * Uses the boxed Long type so that a JSON null can be read as null for queueSize and time.
     */
    private val longAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "queueSize")
    /**
     * Built from a parameterized list type, so each array element is decoded by the adapter that
     * Moshi supplies for AgentLanguageDTO.
     */
    private val agentLanguageListAdapter: JsonAdapter<List<AgentLanguageDTO>> = moshi.adapter(
        Types.newParameterizedType(
            MutableList::class.java,
            AgentLanguageDTO::class.java
        ),
        emptySet(), "agentLanguageList"
    )

    /**
     * Required fields start as null, so a null after the loop means the key never appeared;
     * optional fields keep whatever the JSON held, including null.
     */
    override fun fromJson(reader: JsonReader): ServiceInfoDTO {
        var status: Boolean? = null
        var statusMessage: String? = null
        var isInBusinessTime: Boolean? = null
        var businessTimeText: String? = null
        // Defaults used when the fields are absent from the JSON
        var queueSize: Long? = 0
        var time: Long? = 0
        var agentLanguageList: List<AgentLanguageDTO>? = null
        var waitingTimeInfo: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys may arrive in any order, and a duplicate key overwrites the earlier value
            // because each branch just reassigns its local.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null for a required key fails at once with unexpectedNull, which is
                // distinct from the missingProperty error raised after the loop when the key is
                // absent.
                0 -> status = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "status", "status", reader
                )

                1 -> statusMessage = stringAdapter.fromJson(reader)

                2 -> isInBusinessTime = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "isInBusinessTime", "isInBusinessTime", reader
                )

                3 -> businessTimeText = stringAdapter.fromJson(reader)

                // Example: "queueSize": null sets queueSize to null and replaces the 0 default.
                4 -> queueSize = longAdapter.fromJson(reader)

                5 -> time = longAdapter.fromJson(reader)

                6 -> agentLanguageList =
                    agentLanguageListAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "agentLanguageList", "agentLanguages", reader
                    )

                7 -> waitingTimeInfo = stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Arguments are positional and must follow ServiceInfoDTO's parameter order; the three
        // required values throw missingProperty if their key never appeared.
        return ServiceInfoDTO(
            status
                ?: throw Util.missingProperty("status", "status", reader),
            statusMessage,
            isInBusinessTime ?: throw Util.missingProperty(
                "isInBusinessTime", "isInBusinessTime", reader
            ),
            businessTimeText,
            queueSize,
            time,
            agentLanguageList ?: throw Util.missingProperty(
                "agentLanguageList", "agentLanguages", reader
            ),
            waitingTimeInfo
        )
    }

    override fun toJson(writer: JsonWriter, value_: ServiceInfoDTO?) {
        // A null value is rejected; callers that need null support wrap the adapter with
        // nullSafe().
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("status")
        booleanAdapter.toJson(writer, value_.status)
        writer.name("statusMessage")
        stringAdapter.toJson(writer, value_.statusMessage)
        writer.name("isInBusinessTime")
        booleanAdapter.toJson(writer, value_.isInBusinessTime)
        writer.name("businessTime")
        stringAdapter.toJson(writer, value_.businessTimeText)
        writer.name("queueSize")
        longAdapter.toJson(writer, value_.queueSize)
        writer.name("time")
        longAdapter.toJson(writer, value_.time)
        writer.name("agentLanguages")
        agentLanguageListAdapter.toJson(writer, value_.agentLanguageList)
        writer.name("waitingTimeInfo")
        stringAdapter.toJson(writer, value_.waitingTimeInfo)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ServiceInfoDTO)"
    }
}
