/*
 * Routes a call on any of the many callback interfaces it implements to one body, chosen by an
 * integer tag and run against a stored target object. For the future resolver, most tags store the
 * completer in the target or pass it on (a camera task, reader, surface or atomic reference) and
 * return a label string. Other methods map inputs in apply, commit keyboard content into a view,
 * or delegate to static helpers. Tag and target are fixed at construction, and every method casts
 * target to the type its branch expects, so a tag paired with the wrong target fails with
 * ClassCastException when called.
 */
package app.dispatch

import android.content.ClipData
import android.content.Context
import android.graphics.Canvas
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputContentInfo

import androidx.camera.view.PreviewView
import androidx.concurrent.futures.CallbackToFutureAdapter

import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.canvas.CanvasCompat
import com.google.android.material.carousel.MaskableFrameLayout
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider

import app.accessibility.ViewCommand
import app.camera.CameraRuntime
import app.camera.ProcessingReader
import app.camera.ProcessorPipeline
import app.camera.StillCapture
import app.camera.SurfaceRequestHandler
import app.camera.errors.CameraOperationException
import app.camera.impl.CaptureRequestConfig
import app.camera.impl.DeferredSurface
import app.camera.impl.MutableOptions
import app.camera.impl.ProcessorSurface
import app.camera.impl.ReadOnlyOptions
import app.camera.options.RequestOptions
import app.camera.pipeline.CaptureCompletion
import app.camera.processing.SurfaceOutputHandle
import app.camera.session.RepeatingRequestWaiter
import app.camera.setup.ContextHolder
import app.common.IntentUtils
import app.function.Mapper
import app.futures.FutureUtils
import app.input.CommitContentListener
import app.input.InputContent
import app.os.CancelSignal
import app.util.AndroidUtils

import java.util.Arrays
import java.util.concurrent.atomic.AtomicReference

/**
 * Runs one of several callback bodies against [target]; [tag] selects which one.
 */
public class TaggedCallback(
    val target: Any,
    val tag: Int,
) :
    CallbackToFutureAdapter.Resolver<Any?>, Mapper<Any?, Any?>, StillCapture.RequestTracker.Callback,
    ProcessingReader.Callback, CommitContentListener, CancelSignal.OnCancelListener,
    SynchronizationGuard.CriticalSection<Any?>, ViewCommand, CanvasCompat.CanvasOperation,
    Deferred.DeferredHandler<Any?>, Continuation<Any?, Any?> {

    /**
     * Returns the label string for the future being built. Tags other than 0–3, 5, 6, 9 and 11–15
     * (4, 7, 8 and 10 included) reach the else branch and must come with the target type named
     * there.
     */
    public override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): String {
        when (tag) {
            0 -> {
                val controller = target as CameraController
                // The completer and controller are packed into a runnable posted to the
                // controller's executor, so that work runs later on the executor while the label
                // is returned at once.
                val update = androidx.appcompat.app.c0_2(controller, completer, 2)
                controller.executor.execute(update)
                return "updateSessionConfigAsync"
            }

            1 -> {
                val task = target as CapturePipeline.AePreCaptureTask
                val meteringControl = task.control.meteringControl
                // With metering inactive the future fails at once and no request is submitted.
                if (!meteringControl.active) {
                    completer.setException(CameraOperationException("Camera is not active."))
                } else {
                    // Builds a repeating request on the metering control's template, with the AE
                    // precapture trigger set to START.
                    val builder = CaptureRequestConfig.Builder()
                    builder.template = meteringControl.template
                    builder.repeating = true

                    val androidImplementation = MutableOptions.create()
                    val option = RequestOptions.optionFor(
                        CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER
                    )
                    val precaptureTriggerStart =
                        CameraMetadata.CONTROL_AE_PRECAPTURE_TRIGGER_START
                    androidImplementation.insert(
                        option,
                        precaptureTriggerStart
                    )
                    builder.addOptions(RequestOptions(ReadOnlyOptions.copyOf(androidImplementation)))
                    // The completer goes to PreCaptureCallback, which is attached to the submitted
                    // request, so resolution depends on that callback rather than on this method.
                    builder.addCallback(PreCaptureCallback(completer))
                    meteringControl.control.submitCaptureRequests(listOf(builder.build()))
                }
                // The flag is set on both paths, including when the camera was inactive and the
                // future already failed.
                task.status.precaptureTriggered = true
                return "AePreCapture"
            }

            2 -> {
                val resultTask = target as CapturePipeline.ResultWaitTask
                // The completer is only stored on the task. Nothing here completes it.
                resultTask.completer = completer
                return "waitFor3AResult"
            }

            3 -> {
                val torchTask = target as CapturePipeline.TorchTask
                torchTask.control.torchControl.enableTorch(completer, true)

                return "TorchOn"
            }

            5 -> {
                val waiter = target as RepeatingRequestWaiter
                waiter.completer = completer
                // The label embeds the waiter's string form, so separate waiters get separate
                // labels.
                return "WaitForRepeatingRequestStart[" + waiter + "]"
            }

            6 -> {
                val pipeline = target as ProcessorPipeline

                // The completer is assigned while pipeline.lock is held. Returning from inside
                // synchronized still releases the lock.
                synchronized(pipeline.lock) {
                    pipeline.closeCompleter = completer
                    return "CaptureProcessorPipeline-close"
                }
            }

            9 -> {
                storeCompleter(completer)
                return "ProcessingImageReader-close"
            }

            11 -> {
                @Suppress("UNCHECKED_CAST")
                val completerRef = target as AtomicReference<Any?>
                completerRef.set(completer)
                return "startRecording"
            }

            12 -> {
                val completion = target as CaptureCompletion
                completion.completer = completer
                return "CaptureCompleteFuture"
            }

            13 -> return attachTermination(completer)

            14 -> {
                val future = target as ListenableFuture<*>
                FutureUtils.propagate(false, future, completer, IntentUtils.executor())
                return "nonCancellationPropagating[" + future + "]"
            }

            15 -> {
                val output = target as SurfaceOutputHandle
                output.closeCompleter = completer
                return "SurfaceOutputImpl close future complete"
            }

            else -> {
                val textureView = target as androidx.camera.view.e_2
                textureView.k.set(completer)
                return "textureViewImpl_waitForNextFrame"
            }
        }
    }

    /**
     * Stores the close completer on the reader while holding reader.lock, matching the pipeline
     * branch.
     */
    private fun storeCompleter(completer: CallbackToFutureAdapter.Completer<Any?>) {
        val reader = target as ProcessingReader
        synchronized(reader.lock) {
            reader.closeCompleter = completer
        }
    }

    /**
     * Stores the termination completer under surface.lock, then builds a label that includes the
     * surface's string form.
     */
    private fun attachTermination(completer: CallbackToFutureAdapter.Completer<Any?>): String {
        val surface = target as DeferredSurface
        synchronized(surface.lock) {
            surface.terminationCompleter = completer
        }
        return "DeferrableSurface-termination($surface)"
    }

    /**
     * Tags 4, 10 and 16 have bodies. Every other tag reaches the else branch, which ignores input.
     */
    override fun apply(input: Any?): Any? {
        when (tag) {
            4 -> {
                val r1 = target as ProcessingSession
                val sessionHandler = r1.handler

                val state = r1.state
                // Session state must be 2 here or checkState fails. It becomes 3 only after all
                // surface checks and the processor start succeed.
                AndroidUtils.checkState(state == 2, "Invalid state state:" + SessionStates.nameOf(state))

                val surfaces = r1.currentSettings.surfaces()
                val arrayList =
                    ArrayList<ProcessorSurface>()
                // Every surface must be a ProcessorSurface. The first mismatch fails before
                // anything is bound or started, and an empty list passes with nothing added.
                for (surface in surfaces) {
                    AndroidUtils.checkState(
                        surface is ProcessorSurface,
                        "Surface must be SessionProcessorSurface"
                    )
                    arrayList.add(surface as ProcessorSurface)
                }
                SurfaceBinding(sessionHandler, arrayList)
                r1.processor.start()
                r1.state = 3

                // Settings that were pending are applied only once the state has moved to 3.
                val j3 = r1.pendingSettings
                if (j3 != null) {
                    r1.applySettings(j3)
                }

                if (r1.pendingRequest != null) {
                    val asList =
                        Arrays.asList(r1.pendingRequest)
                    // The field is cleared before issueRequests runs, so it is already null during
                    // that call, and the single request goes out as a one-element list.
                    r1.pendingRequest = null
                    r1.issueRequests(asList)
                }
                return null
            }

            10 -> {
                val handler = target as SurfaceRequestHandler
                // Returns the handler's pendingResult whatever input is.
                return handler.pendingResult
            }

            16 -> {
                val context = target as Context
                val runtime = input as CameraRuntime
                // The runtime from input is written into the provider held in that static field,
                // the context is attached, and that same provider is returned.
                val provider = androidx.camera.lifecycle.c_2.f
                provider.e = runtime
                ContextHolder.attach(context)
                return provider
            }

            else -> {
                val observer = target as androidx.camera.view.a_2
                // Reports STREAMING on the observer and returns null.
                observer.a(PreviewView.StreamState.STREAMING)
                return null
            }
        }
    }

    override fun commitContent(inputContentInfo: InputContent, flags: Int, opts: Bundle?): Boolean {
        val view = target as View
        val previousExtras = opts
        var opts: Bundle? = previousExtras
        // The permission step runs only on API 25 or later when flag bit 1 is set. On older
        // versions the caller's extras pass through unchanged.
        if (Build.VERSION.SDK_INT >= 25) {
            // Flag bit 1 asks for the content's permission to be requested before committing.
            if ((flags and 1) != 0) {
                try {
                    inputContentInfo.source.requestPermission()
                } catch (e: Exception) {
                    Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                    // If requestPermission throws, the warning is logged and false is returned
                    // before any content reaches the view.
                    return false
                }
                val info = inputContentInfo.source.unwrap() as InputContentInfo
                // Puts the platform InputContentInfo into a fresh Bundle or a copy of the
                // caller's, so the caller's bundle is not modified.
                opts = if (previousExtras == null) {
                    Bundle()
                } else {
                    Bundle(previousExtras)
                }
                opts.putParcelable(
                    "androidx.core.view.extra.INPUT_CONTENT_INFO",
                    info
                )
            }
        }
        val source = inputContentInfo.source
        // The clip carries the source description and one item holding the content URI. The link
        // URI is attached separately on the builder.
        val clip = ClipData(
            source.description(), ClipData.Item(source.contentUri())
        )
        // API 31 and later use one builder type and older versions the other, both given the clip
        // and 2.
        val builder: androidx.core.view.d.b_2 = if (Build.VERSION.SDK_INT >= 31) {
            androidx.core.view.d.a_2(clip, 2)
        } else {
            androidx.core.view.d.c_2(clip, 2)
        }
        builder.a(source.linkUri())
        builder.setExtras(opts)
        // Reports success only when the view call returns null.
        return (androidx.core.view.d0_2.n(view, builder.build()) == null)
    }

    public override fun onCancel() {
        // Casts target and calls a() on it, ignoring the cancel details.
        val operation = target as androidx.fragment.app.m0_2.b_2
        operation.a()
    }

    public override fun perform(view: View, arguments: ViewCommand.Arguments?): Boolean {
        // Passes target, view and arguments to the static c helper and returns its result.
        return BottomSheetDragHandleView.c(target as BottomSheetDragHandleView, view, arguments)
    }

    public override fun run(canvas: Canvas) {
        // Passes target and canvas to the static a helper.
        MaskableFrameLayout.a(target as MaskableFrameLayout, canvas)
    }

    /**
     * Tag 22 loads client metrics, 23 cleans up the event store, and 24 calls Uploader.i. Any
     * other tag calls WorkInitializer.a.
     */
    override fun execute(): Any? {
        return when (tag) {
            22 -> (target as ClientHealthMetricsStore).loadClientMetrics()
            23 -> (target as EventStore).cleanUp()
            24 -> Uploader.i(target as Uploader)
            else -> WorkInitializer.a(target as WorkInitializer)
        }
    }

    public override fun handle(provider: Provider<Any?>) {
        // Passes target and the resolved provider to the static a helper.
        CrashlyticsNativeComponentDeferredProxy.a(target as CrashlyticsNativeComponentDeferredProxy, provider)
    }

    public override fun then(task: Task<Any?>): Any? {
        // Returns whatever the static a helper derives from target and the finished task.
        return SessionReportingCoordinator.a(target as SessionReportingCoordinator, task)
    }
}
