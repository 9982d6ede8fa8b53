/*
 * Reads and writes WorkflowSigningRedirectToken as an object whose one required string sits under
 * the JSON key pi_signingRedirectToken, while the Kotlin property is signingRedirectToken.
 * fromJson matches that key, skips the others, and fails on a null or absent token. toJson writes
 * the same key, so a round trip keeps the pi_ prefix.
 */
package de.belviria.ident.internal_video.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import de.belviria.ident.internal_video.rest.ChatChangeMessageDTO.WorkflowSigningRedirectToken

public class ChatChangeMessageDTO_WorkflowSigningRedirectTokenJsonAdapter(moshi: Moshi) :
    JsonAdapter<WorkflowSigningRedirectToken>() {
  /**
   * Keys must match exactly. A signingRedirectToken key without the prefix counts as unknown and
   * is skipped, which then leads to the missing-property error.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("pi_signingRedirectToken")

  private val tokenAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "signingRedirectToken")

  override fun fromJson(reader: JsonReader): WorkflowSigningRedirectToken {
    var token: String? = null
    reader.beginObject()

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // The adapter is typed non-null String, but fromJson can still return null for a JSON
          // null, hence the explicit throw.
          token = tokenAdapter.fromJson(reader)
               ?: throw Util.unexpectedNull("signingRedirectToken", "pi_signingRedirectToken",
                   reader)
        }
        -1 -> {
          // Unknown property: skip it
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return WorkflowSigningRedirectToken(
        signingRedirectToken = token ?: throw Util.missingProperty("signingRedirectToken",
            "pi_signingRedirectToken", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: WorkflowSigningRedirectToken?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pi_signingRedirectToken")
    tokenAdapter.toJson(writer, value.signingRedirectToken)
    writer.endObject()
  }

  /**
   * The capacity 71 is 21 for the prefix, plus 49 for the type name, plus 1 for the parenthesis.
   */
  override fun toString(): String = buildString(71) {
      append("GeneratedJsonAdapter(").append("ChatChangeMessageDTO.WorkflowSigningRedirectToken")
      .append(')') }
}
