package de.belviria.ident.internal_eid

/**
 * Cancels the running workflow, ignoring any failure, and finishes the activity.
 */
internal suspend fun EidManager.restartIdentCoroutine() = try {
    eidClient.send(EidCommandDto(type = EidCommandDto.CommandType.CANCEL))
} catch (error: Throwable) {
    // The failure is swallowed; its message is just the expression's value.
    error.message
} finally {
    this.activity.finish()
}
