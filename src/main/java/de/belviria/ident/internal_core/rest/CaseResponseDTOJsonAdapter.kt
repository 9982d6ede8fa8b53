/*
 * Converts CaseResponseDTO to and from JSON through Moshi's streaming reader and writer. The
 * constructor fetches one delegate adapter per property type from the given Moshi instance.
 * fromJson walks a single JSON object, matches each key against the fixed options table and hands
 * the value to the matching delegate. It builds the DTO only after the whole object has been read.
 * The seven non-null properties are checked twice: once for an explicit JSON null while reading,
 * and once for an absent key at the end. toJson writes every property back under the same key
 * names, in the same order.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION", "ImplicitNullableNothingType")
internal class CaseResponseDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CaseResponseDTO>() {

  /**
   * Key order here defines the indices selectName returns, so it must stay in step with branches 0
   * to 12 in fromJson; inserting a key shifts every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("caseId", "bcId", "bcName", "clientId",
      "principalDisplayName", "legalEntity", "postidentType", "modules", "callcenterCategory",
      "caseStatus", "toMethodSelection", "uploadDate", "identificationGroups")

  /**
   * stringAdapter and nullableStringAdapter are looked up for the same String type; the non-null
   * rule for required fields comes only from the ?: throw checks in fromJson.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "caseId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "clientId")

  private val postidentTypeAdapter: JsonAdapter<PostidentTypeDTO> =
      moshi.adapter(PostidentTypeDTO::class.java, emptySet(), "postidentType")

  private val modulesAdapter: JsonAdapter<IdentMethodModuleDTO> =
      moshi.adapter(IdentMethodModuleDTO::class.java, emptySet(), "modules")

  private val caseStatusAdapter: JsonAdapter<CaseStatusDTO?> =
      moshi.adapter(CaseStatusDTO::class.java, emptySet(), "caseStatus")

  private val toMethodSelectionAdapter: JsonAdapter<InteractionDTO?> =
      moshi.adapter(InteractionDTO::class.java, emptySet(), "toMethodSelection")

  /**
   * A parameterized List type is needed so Moshi resolves a list adapter whose elements go through
   * the IdentificationGroupDTO adapter.
   */
  private val identificationGroupsAdapter: JsonAdapter<List<IdentificationGroupDTO>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, IdentificationGroupDTO::class.java),
      emptySet(), "identificationGroups")

  override fun fromJson(reader: JsonReader): CaseResponseDTO {
    // Every local starts as null so a key absent from the JSON can be detected after the loop; if
    // a key appears twice, the later value overwrites the earlier one.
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
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a required key fails here at once via unexpectedNull, before
        // the rest of the object is read.
        0 -> caseId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("caseId",
            "caseId", reader)
        1 -> bcId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bcId", "bcId",
            reader)
        2 -> bcName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bcName",
            "bcName", reader)
        // Optional keys accept both a value and an explicit null; a null just leaves the property
        // null.
        3 -> {
          clientId = nullableStringAdapter.fromJson(reader)
        }
        4 -> principalDisplayName = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("principalDisplayName", "principalDisplayName", reader)
        5 -> legalEntity = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("legalEntity", "legalEntity", reader)
        6 -> postidentType = postidentTypeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("postidentType", "postidentType", reader)
        7 -> modules = modulesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("modules",
            "modules", reader)
        8 -> {
          callcenterCategory = nullableStringAdapter.fromJson(reader)
        }
        9 -> {
          caseStatus = caseStatusAdapter.fromJson(reader)
        }
        10 -> {
          toMethodSelection = toMethodSelectionAdapter.fromJson(reader)
        }
        11 -> {
          uploadDate = nullableStringAdapter.fromJson(reader)
        }
        12 -> {
          identificationGroups = identificationGroupsAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName above consumes the unmatched key, because selectName leaves it in place when
          // returning -1; this line then discards its value, nested objects or arrays included.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required keys that never appeared are reported here via missingProperty. For example, a body
    // without modules reaches this point with modules still null and throws, while an absent
    // uploadDate just stays null.
    return CaseResponseDTO(
        caseId = caseId ?: throw Util.missingProperty("caseId", "caseId", reader),
        bcId = bcId ?: throw Util.missingProperty("bcId", "bcId", reader),
        bcName = bcName ?: throw Util.missingProperty("bcName", "bcName", reader),
        clientId = clientId,
        principalDisplayName = principalDisplayName ?:
            throw Util.missingProperty("principalDisplayName", "principalDisplayName", reader),
        legalEntity = legalEntity ?: throw Util.missingProperty("legalEntity", "legalEntity",
            reader),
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
   * value must be non-null; writing a nullable CaseResponseDTO needs the nullSafe() wrapper named
   * in the message.
   */
  override fun toJson(writer: JsonWriter, value: CaseResponseDTO?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All thirteen names are handed to the writer unconditionally, and each value goes through the
    // same delegate used for reading.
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
   * Capacity 37 is the exact result length: 21 characters for "GeneratedJsonAdapter(", 15 for
   * "CaseResponseDTO" and 1 for the closing parenthesis.
   */
  override fun toString(): kotlin.String = buildString(37) {
      append("GeneratedJsonAdapter(").append("CaseResponseDTO").append(')')
  }

}
