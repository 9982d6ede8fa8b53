/*
 * Converts AutoAttemptUserFrontendDTO to and from a JSON object. fromJson walks the object's keys,
 * maps each known name through the options table to an index, and reads the value into a local
 * with one shared string adapter. After the object closes, it builds the DTO from those locals.
 * toJson writes the 22 names back in a fixed order with the same adapter. The options list, the
 * when branches and the toJson sequence must stay aligned, because the index for a name is its
 * position in the options list.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class AutoAttemptUserFrontendDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AutoAttemptUserFrontendDTO>() {
  /**
   * Position matters: selectName returns the index of the matched name, so "featureSet" yields 0
   * and "additionalData" yields 21, matching the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("featureSet",
      "frontendType", "deviceString", "deviceClass", "deviceName", "deviceBrand",
      "userAgentString", "osName", "osVersion", "appName", "appVersion", "browserName",
      "browserVersion", "sdkName", "sdkVersion", "sdkIsUsed", "webName", "webVersion",
      "middlewareName", "middlewareVersion", "locale", "additionalData")

  /**
   * One adapter serves all 22 properties, because every one is a nullable String.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "featureSet")

  override fun fromJson(reader: JsonReader): AutoAttemptUserFrontendDTO {
    // Every local starts as null, so a key missing from the JSON leaves that property null in the
    // result rather than failing.
    var featureSet: String? = null
    var frontendType: String? = null
    var deviceString: String? = null
    var deviceClass: String? = null
    var deviceName: String? = null
    var deviceBrand: String? = null
    var userAgentString: String? = null
    var osName: String? = null
    var osVersion: String? = null
    var appName: String? = null
    var appVersion: String? = null
    var browserName: String? = null
    var browserVersion: String? = null
    var sdkName: String? = null
    var sdkVersion: String? = null
    var sdkIsUsed: String? = null
    var webName: String? = null
    var webVersion: String? = null
    var middlewareName: String? = null
    var middlewareVersion: String? = null
    var locale: String? = null
    var additionalData: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key that appears twice is read twice, and the later value overwrites the earlier one. No
      // null check follows a read, since each property accepts null.
      when (reader.selectName(options)) {
        0 -> featureSet = stringAdapter.fromJson(reader)
        1 -> frontendType = stringAdapter.fromJson(reader)
        2 -> deviceString = stringAdapter.fromJson(reader)
        3 -> deviceClass = stringAdapter.fromJson(reader)
        4 -> deviceName = stringAdapter.fromJson(reader)
        5 -> deviceBrand = stringAdapter.fromJson(reader)
        6 -> userAgentString = stringAdapter.fromJson(reader)
        7 -> osName = stringAdapter.fromJson(reader)
        8 -> osVersion = stringAdapter.fromJson(reader)
        9 -> appName = stringAdapter.fromJson(reader)
        10 -> appVersion = stringAdapter.fromJson(reader)
        11 -> browserName = stringAdapter.fromJson(reader)
        12 -> browserVersion = stringAdapter.fromJson(reader)
        13 -> sdkName = stringAdapter.fromJson(reader)
        14 -> sdkVersion = stringAdapter.fromJson(reader)
        15 -> sdkIsUsed = stringAdapter.fromJson(reader)
        16 -> webName = stringAdapter.fromJson(reader)
        17 -> webVersion = stringAdapter.fromJson(reader)
        18 -> middlewareName = stringAdapter.fromJson(reader)
        19 -> middlewareVersion = stringAdapter.fromJson(reader)
        20 -> locale = stringAdapter.fromJson(reader)
        21 -> additionalData = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value must be consumed. Otherwise the next selectName would meet
          // a value where a name is expected.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Construction happens only after endObject, so an object that is malformed or not closed
    // throws from the reader before any DTO is built.
    return AutoAttemptUserFrontendDTO(
        featureSet = featureSet,
        frontendType = frontendType,
        deviceString = deviceString,
        deviceClass = deviceClass,
        deviceName = deviceName,
        deviceBrand = deviceBrand,
        userAgentString = userAgentString,
        osName = osName,
        osVersion = osVersion,
        appName = appName,
        appVersion = appVersion,
        browserName = browserName,
        browserVersion = browserVersion,
        sdkName = sdkName,
        sdkVersion = sdkVersion,
        sdkIsUsed = sdkIsUsed,
        webName = webName,
        webVersion = webVersion,
        middlewareName = middlewareName,
        middlewareVersion = middlewareVersion,
        locale = locale,
        additionalData = additionalData
    )
  }

  /**
   * The adapter cannot write a null DTO itself. Callers that need null must wrap it with
   * nullSafe(), which handles null before delegating here.
   */
  override fun toJson(writer: JsonWriter, value: AutoAttemptUserFrontendDTO?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All 22 names are written on every call, in options order, and each value goes to
    // stringAdapter even when it is null.
    writer.beginObject()
    writer.name("featureSet")
    stringAdapter.toJson(writer, value.featureSet)
    writer.name("frontendType")
    stringAdapter.toJson(writer, value.frontendType)
    writer.name("deviceString")
    stringAdapter.toJson(writer, value.deviceString)
    writer.name("deviceClass")
    stringAdapter.toJson(writer, value.deviceClass)
    writer.name("deviceName")
    stringAdapter.toJson(writer, value.deviceName)
    writer.name("deviceBrand")
    stringAdapter.toJson(writer, value.deviceBrand)
    writer.name("userAgentString")
    stringAdapter.toJson(writer, value.userAgentString)
    writer.name("osName")
    stringAdapter.toJson(writer, value.osName)
    writer.name("osVersion")
    stringAdapter.toJson(writer, value.osVersion)
    writer.name("appName")
    stringAdapter.toJson(writer, value.appName)
    writer.name("appVersion")
    stringAdapter.toJson(writer, value.appVersion)
    writer.name("browserName")
    stringAdapter.toJson(writer, value.browserName)
    writer.name("browserVersion")
    stringAdapter.toJson(writer, value.browserVersion)
    writer.name("sdkName")
    stringAdapter.toJson(writer, value.sdkName)
    writer.name("sdkVersion")
    stringAdapter.toJson(writer, value.sdkVersion)
    writer.name("sdkIsUsed")
    stringAdapter.toJson(writer, value.sdkIsUsed)
    writer.name("webName")
    stringAdapter.toJson(writer, value.webName)
    writer.name("webVersion")
    stringAdapter.toJson(writer, value.webVersion)
    writer.name("middlewareName")
    stringAdapter.toJson(writer, value.middlewareName)
    writer.name("middlewareVersion")
    stringAdapter.toJson(writer, value.middlewareVersion)
    writer.name("locale")
    stringAdapter.toJson(writer, value.locale)
    writer.name("additionalData")
    stringAdapter.toJson(writer, value.additionalData)
    writer.endObject()
  }

  /**
   * The capacity 48 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(",
   * 26 for "AutoAttemptUserFrontendDTO" and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(48) { append("GeneratedJsonAdapter(").append("AutoAttemptUserFrontendDTO").append(')') }
}
