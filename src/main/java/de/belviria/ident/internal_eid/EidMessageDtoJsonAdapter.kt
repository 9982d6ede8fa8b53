/*
 * Reads and writes EidMessageDto as Moshi JSON by hand. The constructor asks Moshi for one
 * delegate adapter per field type. fromJson walks the object once, matches each key against the
 * options table by index and stores the decoded value in a local variable, and it builds the DTO
 * only after the closing brace. toJson writes the same thirteen keys back in the same order. The
 * names in options, the when branches and the toJson calls must stay aligned whenever a field is
 * added or renamed.
 */
package de.belviria.ident.internal_eid

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EidMessageDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EidMessageDto>() {
    /**
     * Index order matters here: selectName returns a key's position in this list, and the when
     * branches 0 to 12 in fromJson depend on it. For example, "description" sits at index 4 and
     * fills certificate.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("msg", "error", "result",
            "url", "description", "validity", "success", "card", "reader", "chat", "VersionInfo",
            "status", "name")

    private val messageTypeAdapter: JsonAdapter<EidMessageDto.MessageType> =
            moshi.adapter(EidMessageDto.MessageType::class.java, emptySet(), "msg")

    /**
     * Shared by the error, url and name keys, since all three are nullable strings.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "error")

    private val resultAdapter: JsonAdapter<EidResultDto?> =
            moshi.adapter(EidResultDto::class.java, emptySet(), "result")

    private val certificateAdapter: JsonAdapter<EidCertificateDto?> =
            moshi.adapter(EidCertificateDto::class.java, emptySet(), "certificate")

    private val validityAdapter: JsonAdapter<EidValidityDto?> =
            moshi.adapter(EidValidityDto::class.java, emptySet(), "validity")

    /**
     * javaObjectType gives the boxed Boolean, so a JSON null can be held here. The attached field
     * of EidReaderDto is non-null, so its adapter uses the primitive type instead.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "success")

    private val cardAdapter: JsonAdapter<EidCardDto?> = moshi.adapter(EidCardDto::class.java,
        emptySet(), "card")

    private val readerAdapter: JsonAdapter<EidReaderDto?> =
            moshi.adapter(EidReaderDto::class.java, emptySet(), "reader")

    private val accessRightsAdapter: JsonAdapter<EidAccessRightsDto?> =
            moshi.adapter(EidAccessRightsDto::class.java, emptySet(), "accessRights")

    private val versionInfoAdapter: JsonAdapter<EidVersionInfoDto?> =
            moshi.adapter(EidVersionInfoDto::class.java, emptySet(), "versionInfo")

    private val statusAdapter: JsonAdapter<EidStatusDto?> =
            moshi.adapter(EidStatusDto::class.java, emptySet(), "status")

    override fun fromJson(reader: JsonReader): EidMessageDto {
        // Every local starts as null. For msg that means "not seen yet"; for the optional keys it
        // is the final value when the key never appears.
        var messageType: EidMessageDto.MessageType? = null
        var error: String? = null
        var result: EidResultDto? = null
        var url: String? = null
        var certificate: EidCertificateDto? = null
        var validity: EidValidityDto? = null
        var success: Boolean? = null
        var card: EidCardDto? = null
        var readerDto: EidReaderDto? = null
        var accessRights: EidAccessRightsDto? = null
        var versionInfo: EidVersionInfoDto? = null
        var status: EidStatusDto? = null
        var name: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // msg is the only required key. An explicit null fails here at once, while a
                // missing key fails only after endObject.
                0 -> messageType = messageTypeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("msg", "msg", reader)
                1 -> error = stringAdapter.fromJson(reader)
                2 -> result = resultAdapter.fromJson(reader)
                3 -> url = stringAdapter.fromJson(reader)
                4 -> certificate = certificateAdapter.fromJson(reader)
                5 -> validity = validityAdapter.fromJson(reader)
                6 -> success = booleanAdapter.fromJson(reader)
                7 -> card = cardAdapter.fromJson(reader)
                // Named readerDto so that it does not shadow the JsonReader parameter called
                // reader.
                8 -> readerDto = readerAdapter.fromJson(reader)
                9 -> accessRights = accessRightsAdapter.fromJson(reader)
                10 -> versionInfo = versionInfoAdapter.fromJson(reader)
                11 -> status = statusAdapter.fromJson(reader)
                12 -> name = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are dropped. The name and its whole value, nested or not, are
                    // skipped so that the loop stays in step with the stream.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // If a key repeats, the last value read wins, because each branch simply reassigns its
        // local.
        return EidMessageDto(
            msg = messageType ?: throw Util.missingProperty("msg", "msg", reader),
            error = error,
            result = result,
            url = url,
            certificate = certificate,
            validity = validity,
            success = success,
            card = card,
            reader = readerDto,
            accessRights = accessRights,
            versionInfo = versionInfo,
            status = status,
            name = name
        )
    }

    override fun toJson(writer: JsonWriter, value: EidMessageDto?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("msg")
        messageTypeAdapter.toJson(writer, value.msg)
        writer.name("error")
        // Optional fields that are null are still named and passed to their adapter as null, so
        // the output for them depends on the writer's null handling.
        stringAdapter.toJson(writer, value.error)
        writer.name("result")
        resultAdapter.toJson(writer, value.result)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        // Written under "description" and, further down, "chat", the same keys fromJson reads, so
        // a written message reads back into the same properties.
        writer.name("description")
        certificateAdapter.toJson(writer, value.certificate)
        writer.name("validity")
        validityAdapter.toJson(writer, value.validity)
        writer.name("success")
        booleanAdapter.toJson(writer, value.success)
        writer.name("card")
        cardAdapter.toJson(writer, value.card)
        writer.name("reader")
        readerAdapter.toJson(writer, value.reader)
        writer.name("chat")
        accessRightsAdapter.toJson(writer, value.accessRights)
        writer.name("VersionInfo")
        versionInfoAdapter.toJson(writer, value.versionInfo)
        writer.name("status")
        statusAdapter.toJson(writer, value.status)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(EidMessageDto)"
}
