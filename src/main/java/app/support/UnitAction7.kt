/*
 * Shared do-nothing callback implementing () -> Unit as a Kotlin object.
 */
package app.support

object UnitAction7 : () -> Unit {
    override fun invoke() {}
}
