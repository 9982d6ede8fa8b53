/*
 * Converts AttemptResponseDTO to and from JSON with Moshi. fromJson reads the three keys into
 * locals, requiring attemptId and accepting null for the other two, then builds the DTO. Only
 * created has a default, so a single mask bit decides between the plain constructor and the
 * reflective defaults constructor, which is looked up once and cached. toJson writes the same
 * three keys.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
class AttemptResponseDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AttemptResponseDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("attemptId",
      "autoId", "created")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter<String>(String::class.java, emptySet(), "attemptId")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "autoId")

  /**
   * Long::class.javaObjectType requests the boxed Long type, which matches the nullable property.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> =
      moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(), "created")

  @Volatile
  private var constructorRef: Constructor<AttemptResponseDTO>? = null

  /**
   * 40 is the exact length: 21 for the prefix, 18 for AttemptResponseDTO and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(").append("AttemptResponseDTO").append(')')
  }

  override fun fromJson(reader: JsonReader): AttemptResponseDTO? {

      // initialize properties
    var attemptId: String? = null
    var autoId: String? = null
    var created: Long? = null
    // Bit 2 maps to created, the third constructor parameter; no other bit is ever cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // attemptId kotlin.String
          attemptId = stringAdapter.fromJson(reader)
          if (attemptId == null) {
            throw Util.unexpectedNull( "attemptId", "attemptId", reader)
          }
        }

        1 -> {
          // autoId kotlin.String?
            autoId = nullableStringAdapter.fromJson(reader)
        }

        2 -> {
          // created kotlin.Long?
          created = nullableLongAdapter.fromJson(reader)
          // The bit is cleared even when the value read is null. An explicit "created": null
          // therefore takes the direct path and passes null, rather than falling back to the
          // default.
          mask0 = mask0 and (1 shl 2).inv()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffb is -1 with bit 2 cleared, so the direct constructor runs exactly when the created
    // key appeared.
    if (mask0 == 0xfffffffb.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return AttemptResponseDTO(
          attemptId = attemptId ?: throw Util.missingProperty( "attemptId", "attemptId", reader),
          autoId = autoId ,
          created = created
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AttemptResponseDTO> = this.constructorRef ?:
          AttemptResponseDTO::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Long::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // When created is absent, mask0 stays -1 and bit 2 tells the constructor to apply created's
      // default of null. autoId has no default and is passed as read, which is null if the key was
      // absent.
      return localConstructor
          .newInstance(
          /* attemptId = */
          attemptId ?: throw Util.missingProperty( "attemptId", "attemptId", reader),
          /* autoId = */
          autoId,
          /* created = */
          created,
          /* mask = */
          mask0,
          /* DefaultConstructorMarker = */
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: AttemptResponseDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("attemptId")
    stringAdapter.toJson(writer, value_.attemptId)
    writer.name("autoId")
    nullableStringAdapter.toJson(writer, value_.autoId)
    writer.name("created")
    nullableLongAdapter.toJson(writer, value_.created)
    writer.endObject()
  }
}
