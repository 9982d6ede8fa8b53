/*
 * Yields character codes from first toward last, moving by step each time, until last itself has
 * been returned.
 */
package app.util.ranges

import java.util.NoSuchElementException

import x3.l_2

/** An iterator over a sequence of characters with the given step. */
class CharProgressionIterator(first: Char, last: Char, val step: Int) : l_2() {
    val last = last.code
    var hasMore = if (step > 0) first <= last else first >= last
    var next = if (hasMore) first.code else last.code

    override fun hasNext(): Boolean = hasMore

    /**
     * After returning last, this clears hasMore, so the next call throws. A progression that
     * starts out empty also throws on its first call.
     */
    override fun a(): Char {
        val value = next
        if (value == last) {
            if (!hasMore) throw NoSuchElementException()
            hasMore = false
        } else {
            next += step
        }
        return value.toChar()
    }
}
