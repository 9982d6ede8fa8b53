/*
 * Implements several unrelated callback interfaces in one class, where the target object and kind
 * number given at construction pick what each callback does. apply builds futures for
 * capture-pipeline steps, and onImageProxy routes each available image to ZSL buffering,
 * post-processing, a future completer or an image reader. The remaining callbacks drive token
 * providers, tab labels, a toolbar menu and a crash-report consent dialog. Each call casts target
 * to the type its kind expects, so a target that does not match its kind fails with
 * ClassCastException. then, onComplete and onMenuItemClick ignore kind and cast target to one
 * fixed type.
 */
package com.google.firebase.crashlytics.internal.common

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.camera.view.a_2
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.database.android.AndroidAppCheckTokenProvider
import com.google.firebase.database.android.AndroidAuthTokenProvider
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import app.body.EventSource
import app.dispatch.CapturePipeline
import app.dispatch.ResultCheck
import app.dispatch.ZslControl
import app.dispatch2.AeState
import app.dispatch2.AfState
import app.dispatch2.AwbState
import app.dispatch2.ImageQueue
import app.support.DialogButtonListener
import camera.CameraRuntime
import camera.CaptureProcessorPipeline
import camera.CountingImageReader
import camera.ImageFrame
import camera.Logger
import camera.SyncedImageReader
import camerainfo.CaptureFrameInfo
import de.peldelia.postident.R
import de.belviria.ident.internal_core.camera.CameraView
import de.belviria.ident.internal_core.camera.DocumentType
import de.belviria.ident.internal_video.ui.VideoIdentActivity
import de.belviria.ident.ui.WelcomeActivity
import futures.AsyncTransform
import futures.FutureUtils
import pager.PagerViewAdapter
import processing.ImageProcessor
import ui.listener.DialogClickListener
import utils.IntentUtils
import java.util.Objects
import java.util.concurrent.CountDownLatch
import java.util.concurrent.RejectedExecutionException

// Shared callback implementation; kind selects which target type and behaviour an instance serves.
class f_2(@JvmField val target: Any, @JvmField val kind: Int) : Continuation<Any?, Any?>,
    Deferred.DeferredHandler<Any?>, TabLayoutMediator.TabConfigurationStrategy,
    Toolbar.OnMenuItemClickListener, OnCompleteListener<Any?>, EventSource.Listener, AsyncTransform, ImageQueue.Listener {

    /**
     * Kinds 0 to 2 select a capture-pipeline step, and every other kind falls through to the else
     * branch.
     */
    override fun apply(v: Any?): ListenableFuture<*> {
        when(kind) {
            0 -> {
                target as CapturePipeline.ConditionalWaitTask
                // Comparing with true == result treats both null and false as false, so either one
                // skips the wait and returns an already completed null future.
                val result = v as Boolean?
                return if(true == result) {
                    // The listener is bounded by this task's own timeout and is registered on the
                    // capture control, and its future is what the chain waits on.
                    val listener = CapturePipeline.ResultListener(target.timeout, ResultCheck(1))
                    target.captureControl.addListener(listener)
                    listener.future
                } else {
                    FutureUtils.immediateFuture(null)
                }
            }
            1 -> {
                target as CapturePipeline.FixedWaitTask
                // Unlike kind 0, this always registers a listener, using the class-wide default
                // timeout and check 3 instead of the task's timeout and check 1.
                val check = ResultCheck(3)
                val listener = CapturePipeline.ResultListener(CapturePipeline.FixedWaitTask.defaultTimeout, check)
                target.captureControl.addListener(listener)
                return listener.future
            }
            2 -> {
                target as CameraRuntime
                // The input value is ignored; the chain continues once the runtime's existing
                // initialization future finishes.
                return target.initFuture
            }
            else -> {
                target as a_2
                return target.d.g()
            }
        }
    }

    override fun then(task: Task<Any?>): Any? {
        return Utils.c(target as CountDownLatch, task)
    }


    /**
     * Kind 1 routes the provider to the App Check token provider, and any other kind routes it to
     * the auth token provider.
     */
    override fun handle(provider: Provider<Any?>) {
        when(kind) {
            1 -> {
                AndroidAppCheckTokenProvider.d(target as AndroidAppCheckTokenProvider, provider)
            }
            else -> {
                AndroidAuthTokenProvider.a(target as AndroidAuthTokenProvider, provider)
            }
        }
    }

    override fun onImageProxy(image: ImageQueue) {
        when(kind) {
            0 -> {
                target as ZslControl
                try {
                    // acquireLatest may return null when no image is ready, in which case nothing
                    // is buffered or closed.
                    val frame = image.acquireLatest()
                    if (frame != null) {
                        val buffer = target.ringBuffer
                        val info = frame.imageInfo()
                        val captureResult = (info as? CaptureFrameInfo)?.captureResult
                        // only frames with settled focus, exposure and white balance are buffered
                        if ((captureResult!!.afState() == AfState.LOCKED_FOCUSED
                                    || captureResult.afState() == AfState.PASSIVE_FOCUSED)
                            && captureResult.aeState() == AeState.CONVERGED
                            && captureResult.awbState() == AwbState.CONVERGED) {
                            // The buffer takes ownership of a frame that passes the check; each
                            // rejected frame is closed at once so the underlying image is freed.
                            buffer.enqueue(frame)
                        } else {
                            frame.close()
                        }
                    }
                } catch (e: IllegalStateException) {
                    Logger.error("ZslControlImpl",
                        "Failed to acquire latest image IllegalStateException = " + e.message)
                }
            }
            1 -> {
                target as CaptureProcessorPipeline
                // The frame is taken before the try, so it is already owned here when the executor
                // rejects the work.
                val frame = image.acquireNext()
                try {
                    // Processing runs on the pipeline's executor rather than on the thread that
                    // delivered the image.
                    target.executor.execute { target.processImage(frame) }
                } catch (e: RejectedExecutionException) {
                    Logger.error("CaptureProcessorPipeline", "The executor for post-processing might " +
                            "have been shutting down or terminated!")
                    // After a rejection no task will process the frame, so it is closed here to
                    // release the image.
                    frame.close()
                }
            }
            2 -> {
                target as CallbackToFutureAdapter.Completer<ImageFrame>
                try {
                    val frame: ImageFrame? = image.acquireLatest()
                    if (frame != null) {
                        // set returns false when the completer is already finished or cancelled,
                        // and the frame is then closed because nothing will consume it.
                        if (!target.set(frame)) {
                            frame.close()
                        }
                    } else {
                        // With no image available the future fails instead of being left pending.
                        target.setException(IllegalStateException("Unable to acquire image"))
                    }
                } catch (e: IllegalStateException) {
                    target.setException(e)
                }
            }
            3 -> {
                target as CountingImageReader
                // Only the counter update is held under the lock, and the reader callback below
                // runs outside it.
                synchronized(target.lock) {
                    target.imageCount++
                }
                target.onImageAvailable(image)
            }
            4 -> {
                target as SyncedImageReader
                // Here the whole delivery runs under the reader's lock, so it cannot overlap other
                // code synchronized on that same lock.
                synchronized(target.lock) {
                    target.onImageAvailable(image)
                }
            }
            else -> {
                target as ImageProcessor
                Objects.requireNonNull(image.acquireNext())
                IntentUtils.checkThread()
                throw NullPointerException()
            }
        }
    }

    override fun onComplete(task: Task<Any?>) {
        target as WelcomeActivity
        // The task result is cast to a non-null Boolean, so a null result throws instead of
        // choosing a branch.
        val result = task.result as Boolean
        val crashlytics = target.crashlytics
        // True shows a dialog with accept and decline buttons, while false deletes unsent crash
        // reports without asking.
        if(result) {
            MaterialAlertDialogBuilder(target, R.style.PIDialogTheme)
                .setPositiveButton(
                    R.string.dialog_crashlytics_accept, DialogClickListener(
                        crashlytics,
                        target,
                        0
                    )
                )
                .setNegativeButton(R.string.dialog_crashlytics_decline, DialogButtonListener(
                    crashlytics, 4))
                .setMessage(target.getString(R.string.dialog_crashlytics_text))
                .setTitle(target.getString(R.string.dialog_crashlytics_title))
                .setCancelable(true)
                .create().show()
        } else {
            crashlytics.deleteUnsentReports()
        }
    }

    /**
     * Kind 3 hands tab setup to CameraView with the document type, and every other kind labels
     * tabs from the adapter's pages.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        when(kind) {
            3 -> {
                CameraView.configureTab(target as DocumentType, tab, position)
            }
            else -> {
                target as PagerViewAdapter
                val pages = target.pages
                // position indexes pages directly, so it must be smaller than the page count.
                tab.text = pages[position].title
                tab.contentDescription = pages[position].description
            }
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        target as VideoIdentActivity
        // Returning true marks the item as handled, and any other item id returns false so it is
        // left to other handlers.
        return when (item.itemId) {
            R.id.menu_open_chat -> {
                // showChat(true) opens the chat and showChat(false) closes it.
                target.videoManager.showChat(true)
                true
            }
            R.id.menu_close_chat -> {
                target.videoManager.showChat(false)
                true
            }
            R.id.menu_end_call -> {
                target.endCall()
                true
            }
            else -> false
        }
    }
}
