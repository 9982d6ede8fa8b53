/*
 * Turns camera view button presses into actions on the fragment and activity. Photo capture and
 * video recording run as coroutines in the fragment's lifecycleScope, and every tab move ends on
 * the camera screen.
 */
package app.ident

import androidx.camera.core.CameraSelector
import androidx.lifecycle.lifecycleScope
import de.belviria.ident.internal_core.camera.CameraView
import de.belviria.ident.internal_photo.PhotoIdentActivity
import de.belviria.ident.internal_photo.Screen
import kotlinx.coroutines.launch

/**
 * Aktionenhandler für CameraView
 */

class BtnActionHandler(val activity: PhotoIdentActivity, val state: PhotoIdentFragment) : Function1<CameraView.BtnAction, Unit> {
    override fun invoke(action: CameraView.BtnAction) {
        when(action) {
            CameraView.BtnAction.TAKE -> {
                // This is tied to lifecycleScope, so the capture is cancelled when the fragment's
                // lifecycle is destroyed.
                state.lifecycleScope.launch { CapturePhotoCoroutine(this, activity, state).run() }
            }
            CameraView.BtnAction.SWITCH -> {
                // Any lens other than the default back camera switches to the back camera,
                // including a custom selector.
                state.camera.lens = if (state.camera.lens == CameraSelector.DEFAULT_BACK_CAMERA) CameraSelector.DEFAULT_FRONT_CAMERA else CameraSelector.DEFAULT_BACK_CAMERA
                state.camera.restart(state.camera.cameraConfig)
            }
            CameraView.BtnAction.NEXT -> {
                // Past either end getTabAt returns null, so no tab changes, but the camera screen
                // is still shown.
                state.viewBinding.primaryView.tabLayout.getTabAt(state.viewBinding.primaryView.tabLayout.selectedTabPosition + 1)?.select()
                activity.showScreen(Screen.CAMERA)
            }
            CameraView.BtnAction.PREVIOUS -> {
                state.viewBinding.primaryView.tabLayout.getTabAt(state.viewBinding.primaryView.tabLayout.selectedTabPosition - 1)?.select()
                activity.showScreen(Screen.CAMERA)
            }
            CameraView.BtnAction.START -> {
                state.lifecycleScope.launch { RecordVideoTimer(activity, state).run() }
            }
            else -> {}
        }
    }
}
