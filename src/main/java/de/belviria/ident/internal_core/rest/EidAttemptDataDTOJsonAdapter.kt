/*
 * Converts EidAttemptDataDTO to and from a JSON object with eleven optional keys, using three
 * shared adapters for boxed Long, Int and String. While reading, a bit mask records which keys
 * appeared. When all eleven did, the primary constructor is called directly. Otherwise a reflected
 * defaults constructor receives the mask, so absent parameters take their declared defaults; that
 * constructor is looked up once and cached in constructorRef. Writing emits all eleven names in a
 * fixed order and passes null values on to the adapters.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EidAttemptDataDTOJsonAdapter(moshi: Moshi) :
    JsonAdapter<EidAttemptDataDTO>() {
    /**
     * Position in this list is the contract for selectName: position 0 maps to case 0 and bit 0 of
     * the mask, up to position 10 and bit 10.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "identDocFieldsApprovedByUserTimestamp", "idCardHeldToDeviceForReadingCount",
            "personalPinWrongCount", "userFrontendResultMajor", "userFrontendResultMinor",
            "userFrontendPollingStartTimestamp", "eidClientName", "eidClientVersion",
            "errorCodeIdentifier", "errorCode", "errorSource"
        )

    /**
     * The boxed Long type makes JSON null read as null instead of failing; both timestamp keys
     * share this adapter.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaObjectType, emptySet(),
        "identDocFieldsApprovedByUserTimestamp"
    )

    /**
     * Both count keys share this adapter; the boxed type lets JSON null through as null.
     */
    private val integerAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class
            .javaObjectType, emptySet(),
        "idCardHeldToDeviceForReadingCount"
    )

    /**
     * Serves all seven string keys, the error fields included.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "userFrontendResultMajor"
    )

    /**
     * It is read without locking and written after a lookup. Two threads racing may both reflect
     * the constructor, which only repeats work because either result is usable.
     */
    @Volatile
    private var constructorRef: Constructor<EidAttemptDataDTO>? = null

    override fun fromJson(reader: JsonReader): EidAttemptDataDTO {
        reader.beginObject()
        // -1 sets all 32 bits. Each key read clears its own bit, so a bit still set among the low
        // eleven means that key never appeared.
        var mask = -1

        var identDocFieldsApprovedByUserTimestamp: Long? = null
        var idCardHeldToDeviceForReadingCount: Int? = null
        var personalPinWrongCount: Int? = null
        var userFrontendResultMajor: String? = null
        var userFrontendResultMinor: String? = null
        var userFrontendPollingStartTimestamp: Long? = null
        var eidClientName: String? = null
        var eidClientVersion: String? = null
        var errorCodeIdentifier: String? = null
        var errorCode: String? = null
        var errorSource: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed together with their values, so extra fields do not
                    // break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    identDocFieldsApprovedByUserTimestamp = longAdapter.fromJson(reader)
                    // An explicit JSON null still clears the bit, so the field counts as present
                    // and stays null rather than taking a default.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    idCardHeldToDeviceForReadingCount = integerAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    personalPinWrongCount = integerAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    userFrontendResultMajor = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    userFrontendResultMinor = stringAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    userFrontendPollingStartTimestamp = longAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    eidClientName = stringAdapter.fromJson(reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    eidClientVersion = stringAdapter.fromJson(reader)
                    mask = mask and 0xffffff7f.toInt()
                }
                8 -> {
                    errorCodeIdentifier = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffeff.toInt()
                }
                9 -> {
                    errorCode = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffdff.toInt()
                }
                10 -> {
                    errorSource = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffbff.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffff800 is the mask with bits 0 to 10 all cleared, meaning every key was seen.
        // Example: if only keys 0 and 3 arrived, the mask is 0xfffffff6; bits 1, 2 and 4 to 10
        // stay set, so the reflective path runs.
        return if (mask == 0xfffff800.toInt()) {
            EidAttemptDataDTO(
                identDocFieldsApprovedByUserTimestamp,
                idCardHeldToDeviceForReadingCount,
                personalPinWrongCount,
                userFrontendResultMajor,
                userFrontendResultMinor,
                userFrontendPollingStartTimestamp,
                eidClientName,
                eidClientVersion,
                errorCodeIdentifier,
                errorCode,
                errorSource
            )
        } else {
            // The signature is the eleven parameter types followed by an int mask and the marker
            // type, matching the Kotlin defaults constructor; the constructor found is stored for
            // later calls.
            val localConstructor: Constructor<EidAttemptDataDTO> = this.constructorRef
                ?: EidAttemptDataDTO::class
                    .java.getDeclaredConstructor(
                        Long::class.javaObjectType,
                        Int::class
                            .javaObjectType, Int::class.javaObjectType,
                        String::class.java,
                        String::class.java, Long::class.javaObjectType,
                        String::class.java,
                        String::class.java, String::class.java,
                        String::class.java,
                        String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    )
                    .also { this.constructorRef = it }
            // The trailing null fills the marker slot. The constructor applies the declared
            // default for each parameter whose mask bit is still set and uses the passed value for
            // the rest.
            val `object` = localConstructor
                .newInstance(
                    identDocFieldsApprovedByUserTimestamp, idCardHeldToDeviceForReadingCount,
                    personalPinWrongCount,
                    userFrontendResultMajor, userFrontendResultMinor,
                    userFrontendPollingStartTimestamp, eidClientName,
                    eidClientVersion, errorCodeIdentifier, errorCode,
                    errorSource, mask, null
                )
            return `object`
        }
    }

    override fun toJson(writer: JsonWriter, value_: EidAttemptDataDTO?) {
        if (value_ == null) {
            // A null top-level value is rejected here; callers that need nulls must wrap the
            // adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            // Every key is written even when its value is null, in the same order as options;
            // whether nulls appear in the output is left to the writer's null setting.
            writer.beginObject()
            writer.name("identDocFieldsApprovedByUserTimestamp")
            longAdapter.toJson(writer, value_.identDocFieldsApprovedByUserTimestamp)
            writer.name("idCardHeldToDeviceForReadingCount")
            integerAdapter.toJson(writer, value_.idCardHeldToDeviceForReadingCount)
            writer.name("personalPinWrongCount")
            integerAdapter.toJson(writer, value_.personalPinWrongCount)
            writer.name("userFrontendResultMajor")
            stringAdapter.toJson(writer, value_.userFrontendResultMajor)
            writer.name("userFrontendResultMinor")
            stringAdapter.toJson(writer, value_.userFrontendResultMinor)
            writer.name("userFrontendPollingStartTimestamp")
            longAdapter.toJson(writer, value_.userFrontendPollingStartTimestamp)
            writer.name("eidClientName")
            stringAdapter.toJson(writer, value_.eidClientName)
            writer.name("eidClientVersion")
            stringAdapter.toJson(writer, value_.eidClientVersion)
            writer.name("errorCodeIdentifier")
            stringAdapter.toJson(writer, value_.errorCodeIdentifier)
            writer.name("errorCode")
            stringAdapter.toJson(writer, value_.errorCode)
            writer.name("errorSource")
            stringAdapter.toJson(writer, value_.errorSource)
            writer.endObject()
        }
    }

    override fun toString(): String = "GeneratedJsonAdapter(EidAttemptDataDTO)"
}
