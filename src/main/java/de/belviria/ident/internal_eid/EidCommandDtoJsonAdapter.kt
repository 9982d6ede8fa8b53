/*
 * Converts EidCommandDto to and from a JSON object, delegating each value to a Moshi adapter for
 * its type. fromJson accepts keys in any order, skips unknown ones and records in a bitmask which
 * optional properties appeared; the mask picks either the plain constructor or a cached reflective
 * one that lets Kotlin apply defaults. toJson writes all five keys in a fixed order.
 */
package de.belviria.ident.internal_eid

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import de.belviria.ident.internal_eid.EidCommandDto.CommandType
import java.lang.reflect.Constructor

class EidCommandDtoJsonAdapter(moshi: Moshi) : JsonAdapter<EidCommandDto>() {
  /**
   * Indexes 0–4 match the branches in fromJson's when, so reordering these strings would send
   * values to the wrong properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "cmd",
      "tcTokenURL",
      "developerMode",
      "value",
      "name"
  )

  private val commandTypeAdapter: JsonAdapter<CommandType> =
      moshi.adapter(CommandType::class.java, emptySet(), "cmd")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "tcTokenUrl")

  private val booleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "developerMode")

  /**
   * Volatile so a constructor stored by one thread is visible to others; concurrent first calls
   * may each look it up, which only repeats work.
   */
  @Volatile
  private var constructorRef: Constructor<EidCommandDto>? = null

  override fun fromJson(reader: JsonReader): EidCommandDto {
    reader.beginObject()
    var cmd: CommandType? = null
    var tcTokenUrl: String? = null
    var developerMode: Boolean? = null
    var value: String? = null
    var name: String? = null
    // Starts with every bit set; reading tcTokenURL, developerMode, value or name clears bit 1, 2,
    // 3 or 4, and a still-set bit tells Kotlin to use that parameter's default.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for cmd throws here; an absent cmd throws missingProperty after the loop.
          cmd = commandTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cmd", "cmd", reader)
        }
        1 -> {
          tcTokenUrl = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          developerMode = booleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          value = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          name = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
      }
    }
    reader.endObject()
    // All four optional keys read leaves only bit 0 set; if only tcTokenURL came, mask0 is
    // 0xfffffffd and the reflective path keeps the other defaults.
    if (mask0 == 0xffffffe1.toInt()) {
      // Every optional property was read, so the primary constructor can be used directly
      return EidCommandDto(cmd ?: throw Util.missingProperty("cmd", "cmd", reader), tcTokenUrl,
          developerMode, value, name)
    }
    val localConstructor: Constructor<EidCommandDto>? = constructorRef
    return if (localConstructor == null) {
      // The trailing Int and marker parameters receive mask0 and null.
      val constructor = EidCommandDto::class.java.getDeclaredConstructor(CommandType::class.java,
          String::class.java, Boolean::class.javaObjectType, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      constructorRef = constructor
      constructor.newInstance(cmd ?: throw Util.missingProperty("cmd", "cmd", reader), tcTokenUrl, developerMode,
          value, name, mask0, null)
    } else {
      localConstructor.newInstance(cmd ?: throw Util.missingProperty("cmd", "cmd", reader), tcTokenUrl,
          developerMode, value, name, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: EidCommandDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("cmd")
    commandTypeAdapter.toJson(writer, value.cmd)
    writer.name("tcTokenURL")
    stringAdapter.toJson(writer, value.tcTokenUrl)
    writer.name("developerMode")
    booleanAdapter.toJson(writer, value.developerMode)
    writer.name("value")
    stringAdapter.toJson(writer, value.value)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.endObject()
  }

  override fun toString(): String = buildString(35) {
    append("GeneratedJsonAdapter(")
        .append("EidCommandDto")
        .append(')')
  }
}
