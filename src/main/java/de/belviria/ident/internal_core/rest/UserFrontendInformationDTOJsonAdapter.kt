/*
 * Converts UserFrontendInformationDTO objects to and from JSON objects. fromJson collects the four
 * known keys in any order into nullable locals, skips unknown keys, and then builds the DTO,
 * filling in the locale and device name where they are missing. toJson writes all four keys in a
 * fixed order. deviceName is read and written through localeAdapter, because both fields are plain
 * strings.
 */
package de.belviria.ident.internal_core.rest

import android.os.Build
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.Locale

/**
 * Missing userFrontendLocale and deviceName fall back to the device's defaults;
 * explicit nulls for them are rejected.
 */
internal class UserFrontendInformationDTOJsonAdapter(moshi: Moshi) : JsonAdapter<UserFrontendInformationDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("userFrontendFeatureSet",
      "userFrontendLocale", "deviceName", "additionalData")

  /**
   * The parameterized type makes Moshi use a List<String> adapter, so each element of the feature
   * set array is read as a string.
   */
  private val featureSetAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
          "userFrontendFeatureSet")

  private val localeAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "userFrontendLocale")

  private val additionalDataAdapter: JsonAdapter<String?> =
          moshi.adapter(String::class.java, emptySet(), "additionalData")

  override fun fromJson(reader: JsonReader): UserFrontendInformationDTO {
    var userFrontendFeatureSet: List<String>? = null
    var userFrontendLocale: String? = null
    var deviceName: String? = null
    var additionalData: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> userFrontendFeatureSet = featureSetAdapter.fromJson(reader)
        1 -> userFrontendLocale = localeAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("userFrontendLocale", "userFrontendLocale", reader)
        // deviceName reuses the String adapter created for userFrontendLocale, since there is no
        // separate adapter for it.
        2 -> deviceName = localeAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("deviceName", "deviceName", reader)
        3 -> additionalData = additionalDataAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UserFrontendInformationDTO(
        userFrontendFeatureSet = userFrontendFeatureSet,
        userFrontendLocale = userFrontendLocale ?: Locale.getDefault().language,
        deviceName = deviceName ?: "${Build.BRAND} ${Build.MODEL}",
        additionalData = additionalData
    )
  }

  override fun toJson(writer: JsonWriter, value: UserFrontendInformationDTO?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userFrontendFeatureSet")
    featureSetAdapter.toJson(writer, value.userFrontendFeatureSet)
    writer.name("userFrontendLocale")
    localeAdapter.toJson(writer, value.userFrontendLocale)
    writer.name("deviceName")
    localeAdapter.toJson(writer, value.deviceName)
    writer.name("additionalData")
    // A null feature set or null additionalData is handed to the writer as null, and whether it
    // appears depends on serializeNulls.
    additionalDataAdapter.toJson(writer, value.additionalData)
    writer.endObject()
  }

  /**
   * The capacity is 21 characters for the prefix, plus 26 for the type name, plus 1, which is 48.
   */
  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("UserFrontendInformationDTO").append(')')
    }
}
