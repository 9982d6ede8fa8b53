/*
 * Describes one chat change event as read from JSON: a required kind taken from a fixed set of
 * names, plus optional text data, a nested message, a chat id, a token and an integer chatstep
 * type, any of which may be null.
 */
package de.belviria.ident.internal_video.rest

import app.network.JsonEnum as EnumJson
import app.network.JsonEnumType as JsonEnum
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChatChangeTypeDTO (
    @Json(name = "type") val type: ChatChangeType,
    @Json(name = "data") val data: String?,
    @Json(name = "message") val message: ChatChangeMessageDTO?,
    @Json(name = "chatId") val chatId: Int?,
    @Json(name = "token") val token: String?,
    @Json(name = "chatstepType") val chatstepType: Int?
) {
    /**
     * Each entry carries its wire name through the annotation; Unknown is the one entry marked
     * default, and the other nine names equal their entry names.
     */
    @JsonEnum
    enum class ChatChangeType {
        @EnumJson(default = true, name = "")
        Unknown,
        @EnumJson(name = "ChatChangeInitChatId")
        ChatChangeInitChatId,
        @EnumJson(name = "ChatChangeInitNack")
        ChatChangeInitNack,
        @EnumJson(name = "ChatChangeChatstep")
        ChatChangeChatstep,
        @EnumJson(name = "ChatChangeMetainformation")
        ChatChangeMetainformation,
        @EnumJson(name = "WebRtcChange")
        WebRtcChange,
        @EnumJson(name = "ChatChangeStopPolling")
        ChatChangeStopPolling,
        @EnumJson(name = "ChatChangeStop")
        ChatChangeStop,
        @EnumJson(name = "WebSocketStoppedNoFallback")
        WebSocketStoppedNoFallback,
        @EnumJson(name = "WebSocketStopped")
        WebSocketStopped,
    }
}
