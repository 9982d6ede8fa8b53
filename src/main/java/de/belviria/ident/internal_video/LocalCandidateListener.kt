/*
 * Forwards each non-null local ICE candidate from the connection as a CandidateDataDTO event,
 * carrying the candidate attribute text and its SDP media index; a null candidate is only logged.
 */
package de.belviria.ident.internal_video

import de.belviria.ident.internal_video.rest.CandidateDataDTO

import fm.icelink.Candidate
import fm.icelink.Connection

import logging.Logger

import events.VideoChatEvent

/**
 * Implements the function type directly, so one instance can be passed to the connection as a
 * listener and later removed by the same reference.
 */
internal class LocalCandidateListener(
    private val onEvent: (VideoChatEvent) -> Unit,
) :
    (Connection, Candidate?) -> Unit {
    override fun invoke(connection: Connection, candidate: Candidate?) {
        Logger.i {
            "addOnLocalCandidate: ${candidate?.toJson()}"
        }
        if (candidate != null) {
            val candidateStr = candidate.sdpCandidateAttribute.toString()
            // Drops the first two characters, so "a=candidate:1 1 udp ..." becomes "candidate:1 1
            // udp ...".
            val candidateStrCorrected = candidateStr.substring(2) // remove "a="
            onEvent.invoke(
                CandidateDataDTO(
                    candidate = CandidateDataDTO.CandidateDataCandidateDTO(
                        candidateStrCorrected,
                        candidate.sdpMediaIndex
                    )
                )
            )
        }
    }
}
