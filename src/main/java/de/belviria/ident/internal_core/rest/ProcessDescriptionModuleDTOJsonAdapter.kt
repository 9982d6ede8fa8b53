/*
 * Converts JSON objects to and from ProcessDescriptionModuleDTO with Moshi, reading members in any
 * order and writing them in one fixed order. The constructor asks the Moshi instance for one child
 * adapter per field type. fromJson and toJson hand each member's value to the matching child
 * adapter, so nested objects and the list are handled by their own adapters. fromJson keeps each
 * member in a local variable until the object ends, then builds the DTO, and fails if any of the
 * seven required members was absent or null. Unknown members are skipped, so extra fields in the
 * input do not stop parsing.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ProcessDescriptionModuleDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProcessDescriptionModuleDTO>() {
    /**
     * The position of each name here is the number selectName returns, so this order must match
     * the branches in fromJson: "caseId" is 0 and "identificationGroups" is 12. Adding or
     * reordering a name without changing the branches would send values into the wrong variables.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("caseId", "bcId", "bcName",
            "clientId", "principalDisplayName", "legalEntity", "postidentType", "modules",
            "callcenterCategory", "caseStatus", "toMethodSelection", "uploadDate",
            "identificationGroups")

    /**
     * Serves every String member that may not be null, so the same instance is reused for bcId,
     * bcName, principalDisplayName and legalEntity. The "caseId" argument is only a hint that
     * Moshi puts in its error text if no adapter can be found.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "caseId")

    /**
     * Has the same String type as stringAdapter but is used for clientId, callcenterCategory and
     * uploadDate. For these members a JSON null comes back as null and is stored as it is.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "clientId")

    private val postidentTypeAdapter: JsonAdapter<PostidentTypeDTO> =
            moshi.adapter(PostidentTypeDTO::class.java, emptySet(), "postidentType")

    private val modulesAdapter: JsonAdapter<IdentMethodModuleDTO> =
            moshi.adapter(IdentMethodModuleDTO::class.java, emptySet(), "modules")

    private val caseStatusAdapter: JsonAdapter<CaseStatusDTO> = moshi.adapter(CaseStatusDTO::class.java,
            emptySet(), "caseStatus")

    private val toMethodSelectionAdapter: JsonAdapter<InteractionDTO> =
            moshi.adapter(InteractionDTO::class.java, emptySet(), "toMethodSelection")

    /**
     * newParameterizedType builds the List<IdentificationGroupDTO> type, so Moshi returns a list
     * adapter that reads each element with the element type's adapter.
     */
    private val identificationGroupsAdapter: JsonAdapter<List<IdentificationGroupDTO>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, IdentificationGroupDTO::class.java),
                    emptySet(), "identificationGroups")

    override fun fromJson(reader: JsonReader): ProcessDescriptionModuleDTO {
        reader.beginObject()
        // All locals start as null, meaning "not seen yet". After the loop, null in a required
        // field means the member never appeared.
        var caseId: String? = null
        var bcId: String? = null
        var bcName: String? = null
        var clientId: String? = null
        var principalDisplayName: String? = null
        var legalEntity: String? = null
        var postidentType: PostidentTypeDTO? = null
        var modules: IdentMethodModuleDTO? = null
        var callcenterCategory: String? = null
        var caseStatus: CaseStatusDTO? = null
        var toMethodSelection: InteractionDTO? = null
        var uploadDate: String? = null
        var identificationGroups: List<IdentificationGroupDTO>? = null
        // Members may arrive in any order. If a name repeats, the later value overwrites the
        // earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For a required member, a JSON null fails at once with unexpectedNull, which
                // names the member and the reader's path. It does not wait for the
                // missing-property check after the loop.
                0 ->
                    caseId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("caseId",
                            "caseId", reader)
                1 ->
                    bcId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bcId",
                            "bcId", reader)
                2 ->
                    bcName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bcName",
                            "bcName", reader)
                // This member is optional. A JSON null and an absent member both leave clientId
                // null, so the two cases cannot be told apart after parsing.
                3 -> clientId = nullableStringAdapter.fromJson(reader)
                4 ->
                    principalDisplayName = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("principalDisplayName", "principalDisplayName",
                            reader)
                5 ->
                    legalEntity = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("legalEntity", "legalEntity", reader)
                6 ->
                    postidentType = postidentTypeAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("postidentType", "postidentType", reader)
                7 ->
                    modules = modulesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("modules",
                            "modules", reader)
                8 -> callcenterCategory = nullableStringAdapter.fromJson(reader)
                // caseStatus, toMethodSelection and identificationGroups are nullable in the DTO,
                // so a null result from their adapters is kept without a check.
                9 -> caseStatus = caseStatusAdapter.fromJson(reader)
                10 -> toMethodSelection = toMethodSelectionAdapter.fromJson(reader)
                11 -> uploadDate = nullableStringAdapter.fromJson(reader)
                12 -> identificationGroups = identificationGroupsAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName drops the unmatched name, and skipValue then consumes its whole
                    // value, including any nested object or array. This leaves the reader on the
                    // next member.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace before any missing-property check. The whole object has
        // therefore been read when an error is raised.
        reader.endObject()
        // A required member that is still null here was never present. For example, JSON holding
        // only caseId, bcId and bcName throws missingProperty for principalDisplayName, the first
        // absent required argument in this order.
        return ProcessDescriptionModuleDTO(
                caseId = caseId ?: throw Util.missingProperty("caseId", "caseId", reader),
                bcId = bcId ?: throw Util.missingProperty("bcId", "bcId", reader),
                bcName = bcName ?: throw Util.missingProperty("bcName", "bcName", reader),
                clientId = clientId,
                principalDisplayName = principalDisplayName ?:
                throw Util.missingProperty("principalDisplayName", "principalDisplayName", reader),
                legalEntity = legalEntity ?:
                throw Util.missingProperty("legalEntity", "legalEntity", reader),
                postidentType = postidentType ?:
                throw Util.missingProperty("postidentType", "postidentType", reader),
                modules = modules ?: throw Util.missingProperty("modules", "modules", reader),
                callcenterCategory = callcenterCategory,
                caseStatus = caseStatus,
                toMethodSelection = toMethodSelection,
                uploadDate = uploadDate,
                identificationGroups = identificationGroups
        )
    }

    /**
     * Callers must not pass null directly. A nullable property needs this adapter wrapped with
     * nullSafe(), which handles null before it reaches this method.
     */
    override fun toJson(writer: JsonWriter, value: ProcessDescriptionModuleDTO?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All thirteen members are written, in the order of options. For an optional member that
        // holds null, the child adapter writes a JSON null, and the writer's serializeNulls
        // setting decides whether the name is kept.
        writer.beginObject()
        writer.name("caseId")
        stringAdapter.toJson(writer, value.caseId)
        writer.name("bcId")
        stringAdapter.toJson(writer, value.bcId)
        writer.name("bcName")
        stringAdapter.toJson(writer, value.bcName)
        writer.name("clientId")
        nullableStringAdapter.toJson(writer, value.clientId)
        writer.name("principalDisplayName")
        stringAdapter.toJson(writer, value.principalDisplayName)
        writer.name("legalEntity")
        stringAdapter.toJson(writer, value.legalEntity)
        writer.name("postidentType")
        postidentTypeAdapter.toJson(writer, value.postidentType)
        writer.name("modules")
        modulesAdapter.toJson(writer, value.modules)
        writer.name("callcenterCategory")
        nullableStringAdapter.toJson(writer, value.callcenterCategory)
        writer.name("caseStatus")
        caseStatusAdapter.toJson(writer, value.caseStatus)
        writer.name("toMethodSelection")
        toMethodSelectionAdapter.toJson(writer, value.toMethodSelection)
        writer.name("uploadDate")
        nullableStringAdapter.toJson(writer, value.uploadDate)
        writer.name("identificationGroups")
        identificationGroupsAdapter.toJson(writer, value.identificationGroups)
        writer.endObject()
    }

    /**
     * The capacity 49 is the exact length of the result: a 21-character prefix, the 27-character
     * type name and the closing parenthesis.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("ProcessDescriptionModuleDTO").append(')')
    }
}
