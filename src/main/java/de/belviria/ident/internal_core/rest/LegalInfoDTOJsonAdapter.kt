/*
 * Converts LegalInfoDTO to and from a JSON object with Moshi. fromJson reads the four known keys
 * in any order into locals and skips unknown keys. It then checks that footerText and acceptTerms
 * were present before building the object. toJson writes all four keys in a fixed order.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class LegalInfoDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LegalInfoDTO>() {
  /**
   * Each name's position here is the index selectName returns in fromJson, so reordering this list
   * changes which branch handles which key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("footerText",
      "dataPrivacy",
      "dataPrivacySupplement",
      "acceptTerms")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "legalText")

  /**
   * One adapter serves both dataPrivacy and dataPrivacySupplement, and neither key is required.
   */
  private val interactionDTOAdapter: JsonAdapter<InteractionDTO> =
      moshi.adapter(InteractionDTO::class.java, emptySet(), "dataPrivacy")

  override fun fromJson(reader: JsonReader): LegalInfoDTO {
    var legalText: String? = null
    var dataPrivacy: InteractionDTO? = null
    var dataPrivacySupplement: InteractionDTO? = null
    var acceptTerms: InteractionDTO? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> legalText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("legalText",
            "footerText", reader)
        1 -> dataPrivacy = interactionDTOAdapter.fromJson(reader)
        2 -> dataPrivacySupplement = interactionDTOAdapter.fromJson(reader)
        // requiredInteractionDTOAdapter is declared below fromJson, but property initializers run
        // during construction, so it is set before any read.
        3 -> acceptTerms = requiredInteractionDTOAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("acceptTerms", "acceptTerms", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Presence is checked only after the whole object is consumed: for
    // {"footerText":"x","acceptTerms":{}} both optional fields stay null and the object builds,
    // while leaving out acceptTerms throws below.
    if (legalText == null) {
      throw Util.missingProperty("legalText", "footerText", reader)
    }
    if (acceptTerms == null) {
      throw Util.missingProperty("acceptTerms", "acceptTerms", reader)
    }
    return LegalInfoDTO(
        legalText = legalText,
        dataPrivacy = dataPrivacy,
        dataPrivacySupplement = dataPrivacySupplement,
        acceptTerms = acceptTerms
    )
  }

  private val requiredInteractionDTOAdapter: JsonAdapter<InteractionDTO> =
      moshi.adapter(InteractionDTO::class.java, emptySet(), "acceptTerms")

  override fun toJson(writer: JsonWriter, value: LegalInfoDTO?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("footerText")
    stringAdapter.toJson(writer, value.legalText)
    writer.name("dataPrivacy")
    interactionDTOAdapter.toJson(writer, value.dataPrivacy)
    writer.name("dataPrivacySupplement")
    interactionDTOAdapter.toJson(writer, value.dataPrivacySupplement)
    writer.name("acceptTerms")
    requiredInteractionDTOAdapter.toJson(writer, value.acceptTerms)
    writer.endObject()
  }

  /**
   * The capacity 34 equals the result length: 21 characters of prefix, 12 of class name and the
   * closing parenthesis.
   */
  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("LegalInfoDTO").append(')')
  }
}
