/*
 * Gives ReadEvent value equality over its card and its simulated flag.
 */
package de.belviria.ident.internal_eid

/**
 * Event carrying the data read from the eID card.
 */
class ReadEvent(val simulated: Boolean, val card: EidCardDto?) : EidEvent() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReadEvent) return false
        if (card != other.card) return false
        return simulated == other.simulated
    }

    /**
     * Uses the same two fields as equals. For example, a null card with simulated true hashes to
     * 1.
     */
    override fun hashCode(): Int = (card?.hashCode() ?: 0) * 31 + if (simulated) 1 else 0

    override fun toString(): String = "ReadEvent(card=$card, simulated=$simulated)"
}
