/*
 * A zero-argument action that does nothing, for places where a callback is required.
 */
package app.formfields

object UnitAction2: Function0<Unit> {
    override fun invoke() {

    }
}
