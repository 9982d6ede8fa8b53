/*
 * Lists mobile network generations, with UNKNOWN alongside two through five.
 */
package de.belviria.ident.internal_core.util

internal enum class NetworkTypeMobile {
    UNKNOWN,
    TWO_G,
    THREE_G,
    FOUR_G,
    FIVE_G
}
