/*
 * Converts between JSON and IdentStatusUpdateDTO through Moshi's streaming reader and writer.
 * Moshi builds one adapter for each distinct field type, and the four text fields share a single
 * string adapter. Every field is optional, so reading never fails because a key is missing or
 * null. Writing always emits all six names in a fixed order.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class IdentStatusUpdateDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<IdentStatusUpdateDTO>() {
  /**
   * Each position here must match its branch in fromJson. selectName returns 0 for "callBackUrl",
   * up to 5 for "icon", and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("callBackUrl", "continueButton",
      "title", "subtitle", "hint", "icon")

  private val callBackUrlAdapter: JsonAdapter<CallbackUrlDTO?> =
      moshi.adapter(CallbackUrlDTO::class.java, emptySet(), "callBackUrl")

  private val continueButtonAdapter: JsonAdapter<InteractionDTO?> =
      moshi.adapter(InteractionDTO::class.java, emptySet(), "continueButton")

  /**
   * The "title" argument only labels this adapter. The same instance also decodes subtitle, hint
   * and icon.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "title")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("IdentStatusUpdateDTO").append(')') }

  /**
   * Every local starts as null and keeps that value unless its key appears. A key that appears
   * twice keeps the last value read.
   */
  override fun fromJson(reader: JsonReader): IdentStatusUpdateDTO {
    var callBackUrl: CallbackUrlDTO? = null
    var continueButton: InteractionDTO? = null
    var title: String? = null
    var subtitle: String? = null
    var hint: String? = null
    var icon: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // Unlike the group adapter, no branch rejects a null. An explicit JSON null and a missing
      // key both leave the field null.
      when (reader.selectName(options)) {
        0 -> {
          callBackUrl = callBackUrlAdapter.fromJson(reader)
        }
        1 -> {
          continueButton = continueButtonAdapter.fromJson(reader)
        }
        2 -> {
          title = stringAdapter.fromJson(reader)
        }
        3 -> {
          subtitle = stringAdapter.fromJson(reader)
        }
        4 -> {
          hint = stringAdapter.fromJson(reader)
        }
        5 -> {
          icon = stringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Fields are passed by name. Adding a property to the data class therefore needs a new local,
    // a new option and a new branch.
    return IdentStatusUpdateDTO(
        callBackUrl = callBackUrl,
        continueButton = continueButton,
        title = title,
        subtitle = subtitle,
        hint = hint,
        icon = icon
    )
  }

  /**
   * The writer receives null property values too. Whether "name": null reaches the output depends
   * on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: IdentStatusUpdateDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("callBackUrl")
    callBackUrlAdapter.toJson(writer, value_.callBackUrl)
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
