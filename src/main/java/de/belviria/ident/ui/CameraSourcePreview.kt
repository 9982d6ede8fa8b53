/*
 * Hosts one SurfaceView and starts a CameraSource on it once three things hold: a source has been
 * handed over, the surface exists and the camera permission is granted. setCameraSource, surface
 * creation and layout all call tryStartCamera, so whichever of them happens last starts the
 * camera. onLayout sizes the surface to fill the view at the preview's aspect ratio and crops the
 * overflow equally on both sides.
 */
package de.belviria.ident.ui

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.google.android.gms.vision.CameraSource
import java.io.IOException

class CameraSourcePreview(context: Context, attrs: AttributeSet?) : ViewGroup(context, attrs) {

    @JvmField
    var cameraSource: CameraSource? = null
    /**
     * Set by setCameraSource and cleared only after start returns, so a start that throws leaves
     * the source pending for the next attempt.
     */
    private var sourcePending = false
    /**
     * Follows the surface lifecycle; a start is only attempted while the surface exists.
     */
    private var surfaceAvailable = false

    private val surfaceView: SurfaceView = SurfaceView(context).apply {
        holder.addCallback(SurfaceCallback())
    }

    init {
        addView(surfaceView)
    }

    /**
     * The source is stored and marked pending even without the permission, so a later
     * tryStartCamera can start it once the permission is granted.
     */
    fun setCameraSource(source: CameraSource) {
        cameraSource = source
        sourcePending = true
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
            return
        tryStartCamera()
    }

    fun tryStartCamera() {
        if (sourcePending && surfaceAvailable) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
                return
            // start can throw IOException or RuntimeException; callers inside this class swallow
            // both, and setCameraSource passes them on to its caller.
            cameraSource!!.start(surfaceView.holder)
            sourcePending = false
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val size = cameraSource?.previewSize
        // Falls back to 320x240 while no source or preview size is known.
        val width = size?.width ?: 320
        val height = size?.height ?: 240

        // Scales the children to cover the view while keeping the preview's aspect ratio
        var childWidth = right - left
        var childHeight = bottom - top
        // Width and height are crossed: the view's width is compared with the preview's height.
        // Example: a 1080x1920 view and a 640x480 preview give widthRatio 2.25 and heightRatio
        // 3.0. The else branch then makes childWidth 480*3.0 = 1440 and startX (1440-1080)/2 =
        // 180, so the child is laid out from -180 to 1260 and centred.
        val widthRatio = childWidth.toFloat() / height.toFloat()
        val heightRatio = childHeight.toFloat() / width.toFloat()
        var startX = 0
        var startY = 0

        if (widthRatio > heightRatio) {
            childHeight = (width.toFloat() * widthRatio).toInt()
            startY = (childHeight - (bottom - top)) / 2
        } else {
            childWidth = (height * heightRatio).toInt()
            startX = (childWidth - (right - left)) / 2
        }

        for (i in 0 until childCount)
            getChildAt(i).layout(-1 * startX, -1 * startY, childWidth - startX, childHeight - startY)

        try {
            tryStartCamera()
        } catch (e: IOException) {
        } catch (e: RuntimeException) {
        }
    }

    inner class SurfaceCallback : SurfaceHolder.Callback {

        override fun surfaceCreated(holder: SurfaceHolder) {
            // The flag is set before the start attempt, so the start can go ahead if a source is
            // already pending.
            surfaceAvailable = true
            try {
                tryStartCamera()
            } catch (e: IOException) {
            } catch (e: RuntimeException) {
            }
        }

        override fun surfaceDestroyed(holder: SurfaceHolder) {
            surfaceAvailable = false
        }

        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        }
    }
}
