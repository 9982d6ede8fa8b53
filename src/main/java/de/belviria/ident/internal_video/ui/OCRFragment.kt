/*
 * Guides the user through photographing each document side listed in the fragment's Parameter,
 * then uploads the photos and moves on to the next screen. onCreateView decodes the Parameter from
 * the arguments and binds three child layouts: camera, preview and upload. It then wires their
 * button callbacks, which switch between these screens through showScreen. The shared state is
 * capturedPhotos, whose size is the index of the next side to shoot, and pendingCapture, which
 * holds the latest shot until the user accepts or retakes it. Once every side has a photo, the
 * upload runs and openNextScreen picks the following fragment.
 */
package de.belviria.ident.internal_video.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.camera.core.CameraSelector
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.formfields.BundleParameter
import camerabinding.CouponContent
import de.peldelia.postident.R
import de.belviria.ident.internal_core.camera.CameraController
import de.belviria.ident.internal_core.camera.CameraView
import de.belviria.ident.internal_core.camera.CapturedPreviewView
import de.belviria.ident.internal_core.camera.DocumentType
import de.belviria.ident.internal_core.reporting.LogEvent
import de.belviria.ident.internal_core.reporting.LogLevel
import de.belviria.ident.internal_core.rest.CoreEmmiService
import de.belviria.ident.internal_core.rest.SelfServicePhotoDto
import de.belviria.ident.internal_core.rest.UserSelfAssessmentModuleDTO
import kotlinx.coroutines.launch
import ui.binding.AppBarBinding
import ui.binding.ControlsBinding
import uploadbinding.OcrUsaBinding
import util.withParameter

internal class OCRFragment : VideochatBaseFragment() {

    companion object {
        /**
         * Serves both directions of parameterArgument and is built once from the shared Moshi
         * instance.
         */
        private val adapter = CoreEmmiService.moshi.adapter(Parameter::class.java)

        // The parameter travels as JSON under the "PLP" key of the fragment arguments
        val parameterArgument = BundleParameter<Parameter>(
            { bundle, value -> bundle.putString("PLP", adapter.toJson(value)) },
            { bundle -> bundle?.getString("PLP")?.let { adapter.fromJson(it) } }
        )

        /** Opens the next fragment and enables the next step */
        fun openNextScreen(fragment: OCRFragment) {
            // The cast throws ClassCastException if the fragment is hosted by any other activity.
            val activity = fragment.requireActivity() as VideoIdentActivity
            val assessment: UserSelfAssessmentModuleDTO? = activity.viewModel().state.selfAssessment
            // A null assessment compares unequal to true, so it is treated like an inactive one
            // and leads to ResultFragment.
            if (assessment?.isActive() == true) {
                // Self assessment active -> show DocTypeItem
                val newFragment = DocTypeItem()
                newFragment.withParameter(assessment, DocTypeItem.parameterArgument)
                activity.showFragment(newFragment)
            } else {
                activity.showFragment(ResultFragment(updateRetry = false))
            }
            // Runs in both branches, so the next step is enabled whichever fragment is shown.
            activity.setNextEnabled(true)
        }
    }

    // State
    private lateinit var parameter: Parameter
    /**
     * Each TAKE overwrites the latest picture, and it waits here until USE copies it into
     * capturedPhotos.
     */
    private var pendingCapture: CameraController.CameraResult? = null
    /**
     * The list size doubles as the index of the next side in sspList. For example, with two sides
     * and one accepted photo, the size is 1 and sspList[1] is shot next.
     */
    private val capturedPhotos = mutableListOf<CoreEmmiService.CapturedPhoto>()

    // Views
    private lateinit var viewBinding: AppBarBinding
    private lateinit var cameraView: CameraView
    private lateinit var capturedPreview: CapturedPreviewView
    private lateinit var uploadController: UploadController

    enum class Screen { CAMERA, PREVIEW, UPLOAD }

    private fun showScreen(screen: Screen) {
        viewBinding.camera.root.isVisible = screen == Screen.CAMERA
        viewBinding.preview.root.isVisible = screen == Screen.PREVIEW
        viewBinding.upload.root.isVisible = screen == Screen.UPLOAD

        // Once every side is captured, the size equals sspList.size and indexing would go out of
        // range, so the camera is not reconfigured (as on the UPLOAD screen).
        if (capturedPhotos.size < parameter.sspList.size) {
            val currentPhoto = parameter.sspList[capturedPhotos.size]
            // Maps each of the three photo sides to its camera overlay side, with UNKNOWN shown as
            // OTHER.
            val side = when (currentPhoto.documentSide) {
                SelfServicePhotoDto.DocumentSide.UNKNOWN -> CameraView.DocumentSide.OTHER
                SelfServicePhotoDto.DocumentSide.FRONTSIDE -> CameraView.DocumentSide.FRONT
                SelfServicePhotoDto.DocumentSide.BACKSIDE -> CameraView.DocumentSide.BACK
            }
            cameraView.setDocument(side, DocumentType.IDENTIFICATION)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // init
        getViewModel().log(LogEvent.CR_PRERECORD_PHOTO, level = LogLevel.INFO)
        // A missing or undecodable "PLP" argument fails fast here with IllegalStateException,
        // before any view is inflated.
        parameter = checkNotNull(parameterArgument.read(arguments))
        val root = inflater.inflate(R.layout.pi_fragment_ocr, container, false)

        // Bind the child layouts, failing with the resource name of a missing one
        val cameraRoot = ViewBindings.findChildViewById<View>(root, R.id.camera)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.camera))
        val camera = CouponContent.bind(cameraRoot)
        val previewRoot = ViewBindings.findChildViewById<View>(root, R.id.preview)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.preview))
        val preview = ControlsBinding.bind(previewRoot)
        val uploadRoot = ViewBindings.findChildViewById<View>(root, R.id.upload)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.upload))
        val upload = OcrUsaBinding.bind(uploadRoot)

        // The cast requires the root of pi_fragment_ocr to be a LinearLayout.
        viewBinding = AppBarBinding(root as LinearLayout, camera, preview, upload)

        // Initialize controllers
        val controller = CameraController(this, viewBinding.camera.piCameraViewFinder, CameraController.PhotoMode)

        // Initialize views
        getViewModel().log(LogEvent.CR_OCR_PHOTO, level = LogLevel.INFO)
        cameraView = CameraView(viewBinding.camera) { action ->
            when (action) {
                // The preview screen appears only after takePicture returns inside this coroutine,
                // so it always shows the new capture.
                CameraView.BtnAction.TAKE -> lifecycleScope.launch {
                    pendingCapture = controller.takePicture()
                    showScreen(Screen.PREVIEW)
                }
                CameraView.BtnAction.SWITCH -> {
                    // Toggles between back and front; any lens other than the back one switches to
                    // the back. The restart reuses the current config.
                    controller.lens = if (controller.lens == CameraSelector.DEFAULT_BACK_CAMERA) CameraSelector.DEFAULT_FRONT_CAMERA else CameraSelector.DEFAULT_BACK_CAMERA
                    controller.restart(controller.config)
                }
                CameraView.BtnAction.NEXT -> {
                    // getTabAt returns null past the last tab, so at either end this does nothing
                    // instead of failing.
                    viewBinding.camera.tabLayout.run { getTabAt(selectedTabPosition + 1)?.select() }
                    showScreen(Screen.CAMERA)
                }
                CameraView.BtnAction.PREVIOUS -> {
                    viewBinding.camera.tabLayout.run { getTabAt(selectedTabPosition - 1)?.select() }
                    showScreen(Screen.CAMERA)
                }
                else -> {}
            }
        }

        capturedPreview = CapturedPreviewView(viewBinding.preview) { action ->
            when (action) {
                // Retrying keeps the old pendingCapture until the next TAKE replaces it.
                CapturedPreviewView.BtnAction.RETRY -> showScreen(Screen.CAMERA)
                CapturedPreviewView.BtnAction.USE -> {
                    // If no picture was taken, nothing is added and the count stays the same.
                    pendingCapture?.let {
                        // The photo is named after the sspList entry at the current count, which
                        // keeps photos in the same order as the sides.
                        capturedPhotos += CoreEmmiService.CapturedPhoto(parameter.sspList[capturedPhotos.size].name, 0, 0, it.data)
                    }
                    if (capturedPhotos.size < parameter.sspList.size) {
                        showScreen(Screen.CAMERA)
                    } else {
                        showScreen(Screen.UPLOAD)
                        // The upload runs in the view's lifecycle scope. openNextScreen is called
                        // only after uploadPhotos returns.
                        lifecycleScope.launch {
                            uploadController.uploadPhotos(parameter.uploadPath, capturedPhotos)
                            openNextScreen(this@OCRFragment)
                        }
                    }
                }
                else -> {}
            }
        }

        // The USE callback reads uploadController only after user input, which happens after this
        // assignment, so the lateinit is set by then.
        uploadController = UploadController(viewBinding.upload)

        // Show screen
        showScreen(Screen.CAMERA)
        return viewBinding.root
    }
}
