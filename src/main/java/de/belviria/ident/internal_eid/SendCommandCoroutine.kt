/*
 * Sends a command to the eID client, first clearing the stored PIN-entry event when the command
 * sets a PIN.
 */
package de.belviria.ident.internal_eid

import util.AndroidUtils

internal suspend fun EidManager.sendCommandCoroutine(dto: EidCommandDto) {
    if (dto.type == EidCommandDto.CommandType.SET_PIN) {
        enterPinEvent = null
        AndroidUtils.log("EnterPinEventReceived: $enterPinEvent")
    }
    eidClient.send(dto)
}
