/*
 * Resets the given activity when invoked, as a no-argument callback.
 */
package app.ident

import de.belviria.ident.internal_photo.PhotoIdentActivity

class ResetActivityAction(val activity: PhotoIdentActivity) : Function0<Unit> {
    override fun invoke() {
        activity.reset()
    }
}
