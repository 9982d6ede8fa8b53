/*
 * Gives a char range value equality and hashing. Any two instances whose G exceeds H are equal and
 * hash to -1. All other instances compare and hash by G and H.
 */
package app.util.ranges

import app.util.ranges.a_2

class EmptyCharRange(first: Char, last: Char) : a_2(first, last) {
    companion object {
        init {
            // the empty range, first > last
            EmptyCharRange('\u0001', '\u0000')
        }
    }

    override fun equals(other: Any?): Boolean = other is EmptyCharRange && (G > H && other.G > other.H || (G == other.G && H == other.H))
    override fun hashCode(): Int = if (G > H) -1 else 31 * G.code + H.code
    override fun toString() = "$G..$H"
}
