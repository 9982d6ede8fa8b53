/*
 * Turns each non-null local session description into an AnswerDataDTO event holding the SDP text,
 * after removing one space before each CRLF line ending; a null description is only logged.
 */
package de.belviria.ident.internal_video

import de.belviria.ident.internal_video.rest.AnswerDataDTO

import fm.icelink.Connection
import fm.icelink.SessionDescription

import logging.Logger

import events.VideoChatEvent

class LocalDescriptionListener(
    private val onEvent: (VideoChatEvent) -> Unit
) :
    (Connection, SessionDescription?) -> Unit {
    /**
     * The connection argument is not read; only the description matters.
     */
    override fun invoke(connection: Connection, description: SessionDescription?) {
        Logger.i { "addOnLocalDescription: ${description?.toJson()}" }
        if (description != null) {
            val sdpDescription = description.sdpMessage.toString()
            // Each non-overlapping " \r\n" becomes "\r\n", so "v=0 \r\n" becomes "v=0\r\n", and
            // "v=0  \r\n" becomes "v=0 \r\n".
            val sdpInLinuxFormat = sdpDescription.replace(" \r\n", "\r\n")
            Logger.i { "replaced trailing spaces in sdp message: $sdpInLinuxFormat" }
            onEvent.invoke(
                AnswerDataDTO(
                    sdp = sdpInLinuxFormat
                )
            )
        }
    }
}
