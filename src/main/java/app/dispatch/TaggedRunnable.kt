/*
 * Runs one action picked by an integer tag, on three untyped slots captured at construction. Each
 * branch casts the slots to the types it needs, so wrong slot types fail only when run() executes.
 * Branches cover camera callback registration, surface-prepared forwarding, picture capture,
 * LiveData observer swaps, emoji font loading, fragment transitions, a Crashlytics helper,
 * JavaScript calls into a WebView and renderer helpers. Some branches use fewer than three slots.
 */
package app.dispatch

import android.graphics.Rect
import android.hardware.camera2.CameraCaptureSession
import android.view.Surface
import android.view.View
import android.webkit.WebView

import androidx.emoji2.text.EmojiCompatInitializer
import androidx.lifecycle.LiveData

import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.crashlytics.internal.common.Utils

import app.camera.StillCapture
import app.camera.capture.CaptureSessionHandler
import app.camera.capture.SessionCallbacks
import app.camera.impl.CaptureCallback
import app.camera.impl.ObservableState

import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor

import org.webrtc.EglBase
import org.webrtc.EglRenderer
import org.webrtc.VideoFileRenderer
import org.webrtc.VideoFrame

/**
 * Runs one of several task bodies on up to three captured values; [tag] selects which one.
 */
public class TaggedRunnable(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val tag: Int
) : Runnable {
    /**
     * Tags 0–11 have bodies. Every other tag reaches the final branch and expects its slot types.
     */
    @Suppress("UNCHECKED_CAST")
    public override fun run() {
        when (tag) {
            0 -> {
                val t = first as CameraController
                val executor = second as Executor
                val listener = third as CaptureCallback
                val callbackSet = t.captureCallbacks
                // The listener is added to the callback collection and mapped to its executor in a
                // second map, keyed by the listener.
                callbackSet.callbacks.add(listener)
                callbackSet.executors.put(listener, executor)
            }

            1 -> {
                val adapter = first as CaptureSessionHandler.StateCallbackAdapter
                val cameraCaptureSession = second as CameraCaptureSession
                val surface = third as Surface
                // Forwards the surface-prepared event to the adapter's wrapped callback.
                SessionCallbacks.surfacePrepared(
                    adapter.callback,
                    cameraCaptureSession,
                    surface
                )
            }

            2 -> {
                val capture = first as StillCapture
                // The executor slot may be null and is passed to takePicture as it is.
                val executor = second as Executor?
                val callback = third as StillCapture.CapturedCallback
                capture.takePicture(
                    executor, callback
                )
            }

            3 -> {
                val state = first as ObservableState
                val previous = second as ObservableState.ObserverAdapter?
                val wrapper = third as ObservableState.ObserverAdapter
                val liveData: LiveData<*> = state.liveData
                // A non-null previous observer is passed to liveData.i before wrapper is passed to
                // liveData.f. When previous is null, only the second call runs.
                if (previous != null) {
                    liveData.i(previous)
                }
                liveData.f(wrapper)
            }

            4 -> {
                val loader = first as EmojiCompatInitializer.b_2
                val callback = second as androidx.emoji2.text.f_2.h_2
                val executor = third as ThreadPoolExecutor
                try {
                    val config = androidx.emoji2.text.c_2.a(loader.a)
                    // A null config is thrown as an exception and caught below, like any failure
                    // in the try block.
                    if (config == null) {
                        throw RuntimeException("EmojiCompat font provider not available on this device.")
                    }
                    val fontLoader = config.a as androidx.emoji2.text.k_2.b_2
                    // The executor is assigned to the font loader while its d_3 lock is held.
                    synchronized(fontLoader.d_3) {
                        fontLoader.f = executor
                    }
                    config.a.a(androidx.emoji2.text.g_2(callback, executor))
                } catch (e: Throwable) {
                    // On any Throwable the callback receives the error and the executor is shut
                    // down, so it takes no more tasks.
                    callback.a(e)
                    executor.shutdown()
                }
            }

            5 -> {
                val list = first as MutableList<Any?>
                val operation = second as androidx.fragment.app.m0_2.b_2
                // Removal and the follow-up call happen only when the operation is still in the
                // list. Otherwise nothing runs.
                if (list.contains(operation)) {
                    list.remove(operation)
                    androidx.fragment.app.e_2.m(operation)
                }
            }

            6 -> {
                // This branch ignores first and uses only the view and the rect.
                val view = second as View?
                val rect = third as Rect
                androidx.fragment.app.i0_2.g(rect, view)
            }

            7 -> {
                val controller: androidx.fragment.app.m0_2 = first as androidx.fragment.app.e_2
                val view2 = second as View?
                val animationInfo: androidx.fragment.app.e_2.b_2 = third as androidx.fragment.app.e_2.a_2
                // Ends the view transition for view2 on the controller's container, then calls a()
                // on the animation info.
                controller.a.endViewTransition(view2)
                animationInfo.a()
            }

            8 -> {
                // Passes the callable, executor and completion source to the Crashlytics helper.
                Utils.e(
                    first as Callable<Any?>,
                    second as Executor,
                    third as TaskCompletionSource<Any?>
                )
            }

            9 -> {
                val view = first as WebView
                val function = second as String
                val stringArgs = third as List<*>
                // Joins the arguments' string forms with commas and no added quoting. For example,
                // function f with arguments 1 and 'x' loads "javascript:f(1,'x')".
                view.loadUrl("javascript:" + function + "(" + stringArgs.joinToString(",") + ")")
            }

            // Passes the renderer, latch and frame listener to the static c helper.
            10 -> EglRenderer.c(
                first as EglRenderer,
                second as CountDownLatch,
                third as EglRenderer.FrameListener
            )

            // Passes the renderer, EGL context and int array to the static f helper.
            11 -> EglRenderer.f(
                first as EglRenderer,
                second as EglBase.Context,
                third as IntArray
            )

            else -> VideoFileRenderer.d(
                first as VideoFileRenderer,
                second as VideoFrame.I420Buffer,
                third as VideoFrame
            )
        }
    }
}
