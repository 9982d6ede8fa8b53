/*
 * Converts AppConfigDTO to and from JSON with Moshi. fromJson reads the object's twelve keys into
 * local variables and then builds the DTO. Each property is handled by an adapter for its type,
 * obtained from the Moshi instance once at construction. A bit mask records which defaulted
 * parameters appeared: if all did, fromJson calls the constructor directly; otherwise it calls
 * Kotlin's synthetic defaults constructor by reflection and caches that constructor in a volatile
 * field. toJson writes every property under the same keys that fromJson reads.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
public class AppConfigDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AppConfigDTO>() {
  /**
   * The key order sets the indexes that selectName returns, so the when branches in fromJson must
   * stay in step with this list. The key minimumSupportedPISdkVersion differs in case from the
   * property minimumSupportedPiSdkVersion, and toJson writes the same spelling.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("currentVersion",
      "appStoreUrl", "forceUpdateApp", "forceUpdateSdk", "videoStreamSettings",
      "pauseStreamWhileUpload", "enableWebSockets", "eIdHelpVideoId",
      "minimumSupportedOsVersion", "minimumSupportedPISdkVersion",
      "enableBandwidthAdaptation", "texts")

  /**
   * One adapter serves both non-null String properties, currentVersion and appStoreUrl.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter<String>(String::class.java, emptySet(), "currentVersion")

  /**
   * Serves all five Boolean properties.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "forceUpdateApp")

  private val videoStreamSettingsAdapter: JsonAdapter<VideoStreamSettingsDTO?> =
      moshi.adapter<VideoStreamSettingsDTO?>(VideoStreamSettingsDTO::class.java, emptySet(),
      "videoStreamSettings")

  /**
   * Reads eIdHelpVideoId and minimumSupportedPiSdkVersion, where a JSON null is kept rather than
   * rejected.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "eIdHelpVideoId")

  private val intAdapter: JsonAdapter<Int> =
      moshi.adapter<Int>(Int::class.java, emptySet(), "minimumSupportedOsVersion")

  /**
   * Builds the map type at runtime, because Map<String, String> has no single Class object to
   * pass.
   */
  private val mapStringStringAdapter: JsonAdapter<Map<String, String>> =
      moshi.adapter<Map<String, String>>(Types.newParameterizedType(Map::class.java,
      String::class.java, String::class.java), emptySet(), "texts")

  @Volatile
  private var constructorRef: Constructor<AppConfigDTO>? = null

  /**
   * Capacity 34 is the exact length: 21 for the prefix, 12 for AppConfigDTO and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(34) {
    append("GeneratedJsonAdapter(").append("AppConfigDTO").append(')')
  }

  /**
   * Keys may arrive in any order. A repeated key overwrites the earlier value, and unknown keys
   * are skipped together with their values.
   */
  override fun fromJson(reader: JsonReader): AppConfigDTO? {

      // initialize properties
    var currentVersion: String? = null
    var appStoreUrl: String? = null
    // The primitive locals start at false or 0 only as placeholders. When a key is absent its mask
    // bit stays set, and the defaults constructor replaces the placeholder with the declared
    // default.
    var forceUpdateApp = false
    var forceUpdateSdk = false
    var videoStreamSettings: VideoStreamSettingsDTO? = null
    var pauseStreamWhileUpload = false
    var enableWebSockets = false
    var eIdHelpVideoId: String? = null
    var minimumSupportedOsVersion = 0
    var minimumSupportedPiSdkVersion: String? = null
    var enableBandwidthAdaptation = false
    var texts: Map<String, String>? = null
    // Bit i stands for constructor parameter i. Starting at -1 sets every bit, meaning "use the
    // default", and a branch clears its bit once the key has been read. Only parameters 2, 3, 5,
    // 6, 8 and 10 ever clear a bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // currentVersion kotlin.String
          currentVersion = stringAdapter.fromJson(reader)
          // An explicit JSON null for a required String fails here with unexpectedNull; an absent
          // key is caught after the loop by missingProperty.
          if (currentVersion == null) {
            throw Util.unexpectedNull( "currentVersion", "currentVersion", reader)
          }
        }

        1 -> {
          // appStoreUrl kotlin.String
          appStoreUrl = stringAdapter.fromJson(reader)
          if (appStoreUrl == null) {
            throw Util.unexpectedNull( "appStoreUrl", "appStoreUrl", reader)
          }
        }

        2 -> {
          // forceUpdateApp kotlin.Boolean
          forceUpdateApp = booleanAdapter.fromJson(reader) ?: run {
              throw Util.unexpectedNull( "forceUpdateApp", "forceUpdateApp", reader)
          }

          // Clears bit 2, the position of forceUpdateApp among the constructor parameters, so the
          // value read replaces the default. From the start value: -1 and (1 shl 2).inv() gives
          // 0xfffffffb.
          mask0 = mask0 and (1 shl 2).inv()
        }

        3 -> {
          // forceUpdateSdk kotlin.Boolean
          forceUpdateSdk =  booleanAdapter.fromJson(reader) ?: run {
              throw Util.unexpectedNull( "forceUpdateSdk", "forceUpdateSdk", reader)
          }

          mask0 = mask0 and (1 shl 3).inv()
        }

        // No mask bit is touched here, so an absent or null videoStreamSettings is passed to the
        // constructor as null.
        4 -> {
          // videoStreamSettings de.belviria.ident.internal_core.rest.VideoStreamSettingsDTO
          videoStreamSettings = videoStreamSettingsAdapter.fromJson(reader)
        }

        5 -> {
          // pauseStreamWhileUpload kotlin.Boolean
          pauseStreamWhileUpload = booleanAdapter.fromJson(reader) ?: run {
              throw Util.unexpectedNull( "pauseStreamWhileUpload", "pauseStreamWhileUpload", reader)
          }

          mask0 = mask0 and (1 shl 5).inv()
        }

        6 -> {
          // enableWebSockets kotlin.Boolean
          enableWebSockets = booleanAdapter.fromJson(reader) ?: run {
              throw Util.unexpectedNull( "enableWebSockets", "enableWebSockets", reader)
          }

          mask0 = mask0 and (1 shl 6).inv()
        }

        7 -> {
          // eIdHelpVideoId kotlin.String?
          eIdHelpVideoId = nullableStringAdapter.fromJson(reader)
        }

        8 -> {
          // minimumSupportedOsVersion kotlin.Int
          minimumSupportedOsVersion = intAdapter.fromJson(reader) ?: run {
              throw Util.unexpectedNull( "minimumSupportedOsVersion", "minimumSupportedOsVersion", reader)
          }

          // The bit is cleared only after a non-null integer has been read, because a null throws
          // first.
          mask0 = mask0 and (1 shl 8).inv()
        }

       9 -> {
          // minimumSupportedPiSdkVersion kotlin.String?
          minimumSupportedPiSdkVersion = nullableStringAdapter.fromJson(reader)
        }

       10 -> {
          // enableBandwidthAdaptation kotlin.Boolean
          enableBandwidthAdaptation = booleanAdapter.fromJson(reader) ?: run {
              throw Util.unexpectedNull( "enableBandwidthAdaptation", "enableBandwidthAdaptation", reader)
          }

          mask0 = mask0 and (1 shl 10).inv()
        }

        11 -> {
          // texts kotlin.collections.Map<kotlin.String, kotlin.String>
          texts = mapStringStringAdapter.fromJson(reader)
          if (texts == null) {
            throw Util.unexpectedNull( "texts", "texts", reader)
          }
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both calls are needed: skipName consumes the unknown key, then skipValue consumes its
          // whole value, including any nested object or array.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffa93 equals -1 with bits 2, 3, 5, 6, 8 and 10 cleared. This branch therefore runs only
    // when all six Boolean and Int keys were present; any missing one leaves its bit set and sends
    // control down the reflective path.
    if (mask0 == 0xfffffa93.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return AppConfigDTO(
          currentVersion = currentVersion ?: throw Util.missingProperty( "currentVersion", "currentVersion", reader),
          appStoreUrl = appStoreUrl ?: throw Util.missingProperty( "appStoreUrl", "appStoreUrl", reader),
          forceUpdateApp = forceUpdateApp,
          forceUpdateSdk = forceUpdateSdk,
          videoStreamSettings = videoStreamSettings,
          pauseStreamWhileUpload = pauseStreamWhileUpload,
          enableWebSockets = enableWebSockets,
          eIdHelpVideoId = eIdHelpVideoId,
          minimumSupportedOsVersion = minimumSupportedOsVersion,
          minimumSupportedPiSdkVersion = minimumSupportedPiSdkVersion,
          enableBandwidthAdaptation = enableBandwidthAdaptation,
          texts = texts ?: throw Util.missingProperty( "texts", "texts", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AppConfigDTO> = this.constructorRef ?:
          AppConfigDTO::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Boolean::class.java, Boolean::class.java, VideoStreamSettingsDTO::class.java,
          Boolean::class.java, Boolean::class.java, String::class.java, Int::class.java,
          String::class.java, Boolean::class.java, Map::class.java, Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells the synthetic constructor which parameters to replace with defaults, and
      // the trailing null fills the marker slot. For example, if only forceUpdateSdk is missing,
      // mask0 is 0xfffffa9b and bit 3 selects that parameter's default. The missingProperty checks
      // still run before the call.
      return localConstructor
          .newInstance(
          /* currentVersion = */
          currentVersion ?: throw Util.missingProperty( "currentVersion", "currentVersion", reader),
          /* appStoreUrl = */
          appStoreUrl ?: throw Util.missingProperty( "appStoreUrl", "appStoreUrl", reader),
          /* forceUpdateApp = */
          forceUpdateApp,
          /* forceUpdateSdk = */
          forceUpdateSdk,
          /* videoStreamSettings = */
          videoStreamSettings,
          /* pauseStreamWhileUpload = */
          pauseStreamWhileUpload,
          /* enableWebSockets = */
          enableWebSockets,
          /* eIdHelpVideoId = */
          eIdHelpVideoId,
          /* minimumSupportedOsVersion = */
          minimumSupportedOsVersion,
          /* minimumSupportedPiSdkVersion = */
          minimumSupportedPiSdkVersion,
          /* enableBandwidthAdaptation = */
          enableBandwidthAdaptation,
          /* texts = */
          texts ?: throw Util.missingProperty( "texts", "texts", reader),
          /* mask = */
          mask0,
          /* DefaultConstructorMarker = */
          null)
    }
  }

  /**
   * Writes all twelve keys in constructor order. Null-valued properties go through the nullable
   * adapters, and whether they appear as JSON null depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: AppConfigDTO?) {
    // A null DTO is rejected rather than encoded as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("currentVersion")
    stringAdapter.toJson(writer, value_.currentVersion)
    writer.name("appStoreUrl")
    stringAdapter.toJson(writer, value_.appStoreUrl)
    writer.name("forceUpdateApp")
    booleanAdapter.toJson(writer, value_.forceUpdateApp)
    writer.name("forceUpdateSdk")
    booleanAdapter.toJson(writer, value_.forceUpdateSdk)
    writer.name("videoStreamSettings")
    videoStreamSettingsAdapter.toJson(writer, value_.videoStreamSettings)
    writer.name("pauseStreamWhileUpload")
    booleanAdapter.toJson(writer, value_.pauseStreamWhileUpload)
    writer.name("enableWebSockets")
    booleanAdapter.toJson(writer, value_.enableWebSockets)
    writer.name("eIdHelpVideoId")
    nullableStringAdapter.toJson(writer, value_.eIdHelpVideoId)
    writer.name("minimumSupportedOsVersion")
    intAdapter.toJson(writer, value_.minimumSupportedOsVersion)
    writer.name("minimumSupportedPISdkVersion")
    nullableStringAdapter.toJson(writer, value_.minimumSupportedPiSdkVersion)
    writer.name("enableBandwidthAdaptation")
    booleanAdapter.toJson(writer, value_.enableBandwidthAdaptation)
    writer.name("texts")
    mapStringStringAdapter.toJson(writer, value_.texts)
    writer.endObject()
  }
}
