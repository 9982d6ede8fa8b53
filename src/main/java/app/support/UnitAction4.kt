/*
 * Singleton function object; calling it has no effect and returns Unit.
 */
package app.support

object UnitAction4 : () -> Unit {
    override fun invoke() {}
}
