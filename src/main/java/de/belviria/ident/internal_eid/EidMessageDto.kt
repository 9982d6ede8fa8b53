/*
 * Declares the parsed form of one eID message: a required message type plus optional payload
 * fields, each null when its key is absent. Two Kotlin names differ from their JSON keys:
 * certificate is read from "description" and accessRights from "chat". Renaming a property must
 * therefore keep its @Json name.
 */
package de.belviria.ident.internal_eid

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.network.JsonEnumType as ApiEnum
import app.network.JsonEnum as ApiEnumValue

@JsonClass(generateAdapter = true)
data class EidMessageDto(
    @Json(name = "msg")
    val msg: MessageType,

    @Json(name = "error")
    val error: String?,

    @Json(name = "result")
    val result: EidResultDto?,

    @Json(name = "url")
    val url: String?,

    @Json(name = "description")
    val certificate: EidCertificateDto?,

    @Json(name = "validity")
    val validity: EidValidityDto?,

    @Json(name = "success")
    val success: Boolean?,

    @Json(name = "card")
    val card: EidCardDto?,

    @Json(name = "reader")
    val reader: EidReaderDto?,

    @Json(name = "chat")
    val accessRights: EidAccessRightsDto?,

    @Json(name = "VersionInfo")
    val versionInfo: EidVersionInfoDto?,

    @Json(name = "status")
    val status: EidStatusDto?,

    @Json(name = "name")
    val name: String?
) {
    /**
     * Values of the msg key. Each constant carries its wire name through ApiEnumValue, and apart
     * from UNKNOWN that name matches the constant name.
     */
    @ApiEnum
    enum class MessageType {
        /**
         * UNKNOWN is the only constant flagged default = true, so constants added later should not
         * take that flag as well.
         */
        @ApiEnumValue(name = "", default = true)
        UNKNOWN,
        @ApiEnumValue(name = "AUTH")
        AUTH,
        @ApiEnumValue(name = "ACCESS_RIGHTS")
        ACCESS_RIGHTS,
        @ApiEnumValue(name = "INSERT_CARD")
        INSERT_CARD,
        @ApiEnumValue(name = "ENTER_PIN")
        ENTER_PIN,
        @ApiEnumValue(name = "ENTER_NEW_PIN")
        ENTER_NEW_PIN,
        @ApiEnumValue(name = "ENTER_CAN")
        ENTER_CAN,
        @ApiEnumValue(name = "ENTER_PUK")
        ENTER_PUK,
        @ApiEnumValue(name = "CHANGE_PIN")
        CHANGE_PIN,
        @ApiEnumValue(name = "CERTIFICATE")
        CERTIFICATE,
        @ApiEnumValue(name = "READER")
        READER,
        @ApiEnumValue(name = "INFO")
        INFO,
        @ApiEnumValue(name = "BAD_STATE")
        BAD_STATE,
        @ApiEnumValue(name = "INTERNAL_ERROR")
        INTERNAL_ERROR,
        @ApiEnumValue(name = "INVALID")
        INVALID,
        @ApiEnumValue(name = "UNKNOWN_COMMAND")
        UNKNOWN_COMMAND
    }
}
