/*
 * Runs several unrelated asynchronous setup steps from one class, choosing the step by the integer
 * kind and reading first and second as the objects that step needs. The a method receives m, hands
 * it to the chosen step (a capture callback, an executor task, a listener or callback object, or a
 * stored field), and returns a text label for that step. The largest branch validates an
 * ImageCapture's capture bundle, builds one CaptureConfig per stage and submits them as a single
 * still-capture request. onCancel ends an Animator, and execute forwards to one of two Uploader
 * calls, again chosen by kind.
 */
package app.dispatch

import android.animation.Animator
import android.content.Context
import android.os.SystemClock
import android.util.Log
import android.util.Size
import android.view.Surface
import androidx.fragment.app.FragmentManager
import camera.CameraX
import camera.CaptureBundles
import camera.FutureRunnable
import camera.ImageCapture
import camera.Logger
import camera.TakePictureCallback
import cancel.Cancellation
import capture.CaptureBundle
import capture.CaptureConfig
import capture.CaptureStage
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.crashlytics.internal.common.f_2
import executors.CameraExecutors
import futures.FutureChain
import futures.FutureUtils
import futures.ImmediateFuture
import quirks.DeviceQuirks
import quirks.RotationOptionQuirk
import startup.InitTask
import texture.SurfaceFutureHolder
import java.util.Collections

/**
 * first and second are untyped; each branch casts them to the types it expects, so a mismatch
 * between kind and the arguments surfaces as a ClassCastException only when a, onCancel or execute
 * runs.
 */
class SessionStartCoroutine(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val kind: Int
) : androidx.concurrent.futures.b_2.c_2, Cancellation.CancelListener, SynchronizationGuard.CriticalSection<Any?> {
    override fun a(m: androidx.concurrent.futures.b_2.a_2): String {
        // Kinds 0, 2, 3, 4 and 5 have their own branches; every other value, including 1, falls
        // through to the surface branch at the end.
        when (kind) {
            // Kind 0 ignores first; m is wrapped in a CompleterCaptureCallback and added to the
            // CaptureConfig.Builder passed as second.
            0 -> {
                (second as CaptureConfig.Builder).addCameraCaptureCallback(
                    CompleterCaptureCallback(m)
                )
                return "submitStillCapture"
            }
            2 -> { // CameraX initInternal
                val cameraX = (first as CameraX)
                val context = second as Context

                val task = cameraX.cameraExecutor
                // elapsedRealtime is taken just before the task is queued and is monotonic, so the
                // start time passed to InitTask is not affected by wall-clock changes.
                val beforeTime = SystemClock.elapsedRealtime()
                // The init work is handed to cameraX's own cameraExecutor rather than run here, so
                // a can return its label while that work is still pending.
                task.execute(InitTask(cameraX, context, task, m, beforeTime, 1))
                return "CameraX initInternal"
            }
            3 -> { // takePictureInternal
                val configAndImage = first as ImageCapture
                val callback = second as ImageCapture.ImageCaptureRequest
                // The listener is attached before prepareForCapture and before any request is
                // built, using the direct executor.
                configAndImage.captureQueue.addListener(
                    f_2(m, 2),
                    CameraExecutors.directExecutor()
                )
                configAndImage.prepareForCapture()
                Logger.debug("ImageCapture", "issueTakePicture")
                val captureFutures: MutableList<CaptureConfig> =
                    ArrayList()

                // The labelled run block yields the future for the whole request: either an
                // ImmediateFuture.FailedFuture from one of the early return@buildRequests checks,
                // or the future returned by submitStillCaptureRequests on its last line.
                val captureIssuedFuture: ListenableFuture<*> = run buildRequests@{
                    val captureConfig: CaptureBundle
                    val postviewOutputConfigId: String?
                    if (configAndImage.processingImageReader != null) {
                        captureConfig = configAndImage.getCaptureBundle(CaptureBundles.singleDefaultCaptureBundle())
                        val captureStages = (captureConfig as CaptureBundles.DefaultCaptureBundle).captureStages
                        if (captureStages == null) {
                            return@buildRequests ImmediateFuture.FailedFuture<Any?>(
                                IllegalArgumentException(
                                    "ImageCapture has CaptureBundle with " + "null capture stages"
                                )
                            )
                        }
                        // Several stages need a captureProcessor; for example, a two-stage bundle
                        // with captureProcessor null fails here, while the same bundle with a
                        // processor and maxCaptureStages 3 passes both this check and the next.
                        if (((configAndImage.captureProcessor == null) && (captureStages.size > 1)) ) {
                            return@buildRequests ImmediateFuture.FailedFuture<Any?>(
                                IllegalArgumentException(
                                    "No CaptureProcessor can be found to process the images captured for " + "multiple CaptureStages."
                                )
                            )
                        }
                        if (captureStages.size > configAndImage.maxCaptureStages) {
                            return@buildRequests ImmediateFuture.FailedFuture<Any?>(
                                IllegalArgumentException(
                                    "ImageCapture has CaptureStages > Max CaptureStage size"
                                )
                            )
                        }
                        // The bundle is handed to the reader only after all three checks pass, so
                        // a rejected bundle never replaces the reader's current one.
                        configAndImage.processingImageReader.setCaptureBundle(captureConfig)
                        val reader = configAndImage.processingImageReader
                        val listenerExecutor = CameraExecutors.mainThreadExecutor()
                        val listener = RequestListener(callback, 8)
                        // Both fields are written inside one synchronized block on reader.lock, so
                        // code that reads them under the same lock never sees the new executor
                        // paired with the old listener.
                        synchronized(reader.lock) {
                            reader.listenerExecutor = listenerExecutor
                            reader.listener = listener
                        }
                        // This key is non-null only if the reader's tagBundleKey is; the
                        // reader-less branch forces it to null, so no stage tagging happens there.
                        postviewOutputConfigId = configAndImage.processingImageReader.tagBundleKey
                    } else {
                        captureConfig = configAndImage.getCaptureBundle(CaptureBundles.singleDefaultCaptureBundle())
                        val captureStages = (captureConfig as CaptureBundles.DefaultCaptureBundle).captureStages
                        if (captureStages == null) {
                            return@buildRequests ImmediateFuture.FailedFuture<Any?>(
                                IllegalArgumentException(
                                    "ImageCapture has CaptureBundle with " + "null capture stages"
                                )
                            )
                        }
                        // In this branch captureProcessor is not consulted, so a two-stage bundle
                        // fails here whether or not one is set.
                        if (captureStages.size > 1) {
                            return@buildRequests ImmediateFuture.FailedFuture<Any?>(
                                IllegalArgumentException(
                                    "ImageCapture have no CaptureProcess set with CaptureBundle size > 1."
                                )
                            )
                        }
                        postviewOutputConfigId = null
                    }
                    // Each stage produces exactly one CaptureConfig, so a bundle of N stages
                    // submits N requests in stage order.
                    for (captureStage: CaptureStage in (captureConfig as CaptureBundles.DefaultCaptureBundle).captureStages) {
                        val builder: CaptureConfig.Builder =
                            CaptureConfig.Builder()

                        // Template type, base options and the session's capture callbacks are
                        // copied from the ImageCapture into every request, and all requests target
                        // the same deferrableSurface.
                        builder.templateType = configAndImage.captureConfig.templateType
                        builder.addImplementationOptions(configAndImage.captureConfig.implementationOptions)
                        // The session's callback list is passed through an unmodifiable view, so
                        // the builder cannot alter it through that reference.
                        builder.addAllCameraCaptureCallbacks(
                            Collections.unmodifiableList(
                                configAndImage.sessionConfigBuilder.cameraCaptureCallbacks
                            )
                        )
                        builder.surfaces.add(configAndImage.deferrableSurface)

                        // 256 is the JPEG image format
                        if (configAndImage.getImageFormat() == 256) {
                            // Rotation is written only when DeviceQuirks has no
                            // RotationOptionQuirk; JPEG quality is written for every JPEG request
                            // regardless.
                            val applyRotation =
                                DeviceQuirks.quirks.get(RotationOptionQuirk::class.java) == null
                            if (applyRotation) {
                                builder.implementationOptions.insertOption(
                                    CaptureConfig.OPTION_ROTATION,
                                    callback.rotationDegrees
                                )
                            }
                            builder.implementationOptions.insertOption(
                                CaptureConfig.OPTION_JPEG_QUALITY,
                                callback.jpegQuality
                            )
                        }
                        // Stage-specific options are added after the rotation and JPEG quality, so
                        // they are merged on top of the request-level values.
                        builder.addImplementationOptions(captureStage.getCaptureConfig().implementationOptions)
                        if (postviewOutputConfigId != null) {
                            captureStage.getId()
                            // Each stage is tagged with its own id under the key.
                            builder.tagBundle.tagMap.put(postviewOutputConfigId, captureStage.getId())
                        }
                        // configAndImage.captureCallback is added after the session callbacks
                        // copied above.
                        builder.addCameraCaptureCallback(
                            configAndImage.captureCallback
                        )
                        captureFutures.add(builder.build())
                    }
                    // Being the block's last expression, this call's future becomes
                    // captureIssuedFuture.
                    configAndImage.submitStillCaptureRequests(captureFutures)
                }

                // Failed futures from the validation checks reach TakePictureCallback the same way
                // as the submitted request does, on configAndImage.executor.
                FutureUtils.addCallback(
                    captureIssuedFuture,
                    TakePictureCallback(
                        configAndImage,
                        m
                    ),
                    configAndImage.executor
                )

                // When m's c is non-null, a FutureRunnable wrapping the request future is
                // registered on it to run on the main thread; when it is null nothing is
                // registered.
                val future = FutureRunnable(captureIssuedFuture, 0)
                val mainExecutor = CameraExecutors.mainThreadExecutor()
                val cancellationFuture = m.c
                if (cancellationFuture != null) {
                    cancellationFuture.addListener(future, mainExecutor)
                }

                return "takePictureInternal"
            }
            4 -> {
                // Kind 4 only stores m as the holder's completer; the label includes the requested
                // size and the holder's hashCode, e.g. "SettableFuture size: 640x480 hashCode:
                // 12345".
                val holder = (first as SurfaceFutureHolder)
                val size = second as Size
                holder.completer = m
                return "SettableFuture size: " + size+ " hashCode: " + holder.hashCode()
            }
            5 -> { // ProcessCameraProvider-initializeCameraX
                // The binding happens in bindCamera, with first read as the provider and second as
                // the CameraX instance.
                bindCamera(m)
                return "ProcessCameraProvider-initializeCameraX"
            }
            else -> {
                // Any kind without its own branch ends up here, reading first as the view and
                // second as the Surface; the surface is passed on with a main-thread executor, and
                // the label embeds the toString of view.h and of the surface.
                val view = first as androidx.camera.view.e_2
                val somethingWithIt = (second as Surface)
                Logger.debug("TextureViewImpl", "Surface set on Preview.")
                view.h.a(
                    somethingWithIt,
                    CameraExecutors.mainThreadExecutor(),
                    androidx.activity.i_2(m, 4))
                return "provideSurface[request=" + view.h + " surface=" + somethingWithIt + "]"
            }
        }
    }

    /**
     * The chain and its callback are registered while the monitor of provider.a is held; the
     * transform with f_2 and the b_2 callback, which receives m, are both given the main thread
     * executor.
     */
    private fun bindCamera(m: androidx.concurrent.futures.b_2.a_2) {
        val provider = (first as androidx.camera.lifecycle.c_2)
        val cameraX = second as CameraX
        synchronized(provider.a) {
            FutureUtils.addCallback(
                FutureChain.from(provider.c).transform(
                    f_2(cameraX, 2),
                    CameraExecutors.mainThreadExecutor()
                ),
                androidx.camera.lifecycle.b_2(cameraX, m),
                CameraExecutors.mainThreadExecutor()
            )
        }
    }

    /**
     * Ends the Animator held in first, and writes a verbose log naming second only when
     * FragmentManager logging is enabled for level 2.
     */
    override fun onCancel() {
        (first as Animator).end()
        if (FragmentManager.isLoggingEnabled(2)) {
            Log.v("FragmentManager", "Animator from operation " + second + " has been canceled.")
        }
    }

    /**
     * Kind 8 passes second as an Iterable to Uploader.g; any other kind passes it as a Map to
     * Uploader.c, with first as the Uploader in both.
     */
    override fun execute(): Any? {
        return when (kind) {
            8 -> Uploader.g(this.first as Uploader, this.second as Iterable<*>)
            else -> Uploader.c(this.first as Uploader, this.second as Map<*, *>)
        }
    }
}
