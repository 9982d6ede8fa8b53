/*
 * Converts IdentStatusDTO to and from JSON. The two object fields get their own adapters, and one
 * String adapter is shared by the four text fields because all of them have the same nullable
 * type. Nothing is required: a missing or null key gives null, and unknown keys are skipped.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class IdentStatusDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<IdentStatusDTO>() {
  /**
   * This order fixes the indices 0 to 5 used by the when in fromJson; title through icon sit at 2
   * to 5 and all go through stringAdapter.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("callbackUrl", "continueButton",
      "title", "subtitle", "hint", "icon")

  private val callbackUrlAdapter: JsonAdapter<CallbackUrlDTO?> =
      moshi.adapter(CallbackUrlDTO::class.java, emptySet(), "callbackUrl")

  private val continueButtonAdapter: JsonAdapter<InteractionDTO?> =
      moshi.adapter(InteractionDTO::class.java, emptySet(), "continueButton")

  /**
   * The label passed is "title", although this one adapter serves title, subtitle, hint and icon
   * alike.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "title")

  override fun toString(): String = "GeneratedJsonAdapter(IdentStatusDTO)"

  /**
   * Example: {"title":"Done","icon":null,"x":[1]} gives title "Done" and icon null, skips x, and
   * leaves callbackUrl, continueButton, subtitle and hint null.
   */
  override fun fromJson(reader: JsonReader): IdentStatusDTO {
    var callbackUrl: CallbackUrlDTO? = null
    var continueButton: InteractionDTO? = null
    var title: String? = null
    var subtitle: String? = null
    var hint: String? = null
    var icon: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> callbackUrl = callbackUrlAdapter.fromJson(reader)
        1 -> continueButton = continueButtonAdapter.fromJson(reader)
        2 -> title = stringAdapter.fromJson(reader)
        3 -> subtitle = stringAdapter.fromJson(reader)
        4 -> hint = stringAdapter.fromJson(reader)
        5 -> icon = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the unknown key's entire value, nested arrays or objects included,
          // so the loop resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return IdentStatusDTO(
        callbackUrl = callbackUrl,
        continueButton = continueButton,
        title = title,
        subtitle = subtitle,
hint = hint,
        icon = icon
    )
  }

  override fun toJson(writer: JsonWriter, value_: IdentStatusDTO?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes all six names in options order; a null value is either written as null or dropped,
    // depending on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("callbackUrl")
    callbackUrlAdapter.toJson(writer, value_.callbackUrl)
    writer.name("continueButton")
    continueButtonAdapter.toJson(writer, value_.continueButton)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("subtitle")
    stringAdapter.toJson(writer, value_.subtitle)
    writer.name("hint")
    stringAdapter.toJson(writer, value_.hint)
    writer.name("icon")
    stringAdapter.toJson(writer, value_.icon)
    writer.endObject()
  }
}
