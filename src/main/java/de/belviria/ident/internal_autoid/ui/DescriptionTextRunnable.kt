/*
 * When run, shows the resolved description text centred on the camera view and re-enables its
 * button, which must be a MaterialButton for the cast.
 */
package de.belviria.ident.internal_autoid.ui

import android.view.Gravity
import com.google.android.material.button.MaterialButton
import app.support.ErrorMessages

internal class DescriptionTextRunnable(
    private val view: CameraView,
    private val descriptionKey: String
) : Runnable {

    override fun run() {
        view.content.textView.text = ErrorMessages.resolve(descriptionKey)
        view.content.textView.gravity = Gravity.CENTER
        (view.content.button as MaterialButton).isEnabled = true
    }
}
