/*
 * Names the two button outcomes: retry or continue.
 */
package de.belviria.ident.internal_autoid.ui

internal enum class BtnAction {
    RETRY, CONTINUE
}
