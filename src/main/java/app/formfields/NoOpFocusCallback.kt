/*
 * A focus callback that ignores its arguments, for owners that need no reaction.
 */
package app.formfields

object NoOpFocusCallback : (VideoFieldOwner, Boolean) -> Unit {

    override fun invoke(p1: VideoFieldOwner, p2: Boolean) {

    }
}
