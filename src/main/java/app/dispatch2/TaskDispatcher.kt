/*
 * A Runnable that carries a target, a payload and an integer type code, and whose run() uses the
 * code to pick one of many small, unrelated actions. These actions include CameraX preview stream
 * state handling, surface request bookkeeping, a delayed profile-installer task, fragment and
 * strict-mode logging, lifecycle queue insertion, Firebase token forwarding, listener broadcasts,
 * camera use-case setup and showing the soft keyboard. Each branch casts target and payload to the
 * types it expects, so whoever builds an instance must pair the code with matching objects. Any
 * code without its own branch falls to the default, which treats target as an EventBusSender and
 * hands payload to its listeners.
 */
package app.dispatch2

import android.app.job.JobParameters
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.util.Log
import android.util.Size
import android.view.Surface
import android.view.inputmethod.InputMethodManager
import androidx.camera.view.PreviewView
import androidx.profileinstaller.ProfileInstallerInitializer
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.database.core.TokenProvider
import de.belviria.ident.internal_core.util.ui.EventBusSender
import app.dispatch2.e1_2
import app.dispatch2.p0_2
import app.dispatch2.s0
import app.dispatch2.v1_2
import app.dispatch2.x_2
import app.dispatch2.y0_2
import java.util.ArrayList
import java.util.Random
import kotlin.math.max

/**
 * target and payload are untyped on purpose; run() casts them per type, so a mismatched pairing
 * fails with ClassCastException when the task runs, not when it is built.
 */
class TaskDispatcher(val target: Any?, val payload: Any?, val type: Int) : Runnable {

    /**
     * The argument order is swapped: pair becomes target and ctx becomes payload, with type 1,
     * which matches the casts in branch 1.
     */
    constructor(ctx: y0_2.a_2, pair: y0_2.b_2) : this(pair, ctx, 1)

    override fun run() {
        // The codes are not contiguous; 2, 8, 9, 12, negatives and anything above 28 all reach the
        // else branch.
        when (type) {
            0 -> {
                val observable = target as y0_2
                val observer = payload as y0_2.a_2
                observable.a.i(observer)
            }
            1 -> {
                val pair = target as y0_2.b_2
                val ctx = payload as y0_2.a_2
                // The result is only applied while the flag read from ctx.a is true; otherwise it
                // is silently dropped.
                if (ctx.a.get()) {
                    val error = pair.b
                    val idle = PreviewView.f_2.IDLE
                    val observer = ctx.b
                    // pair.b carries the error and pair.a the camera state; a null error means
                    // pair.a holds a valid state value.
                    if (error == null) {
                        if (error != null) {
                            throw IllegalStateException("Result contains an error. Does not contain a value.")
                        }
                        val streamObserver = observer as androidx.camera.view.a_2
                        val state = pair.a as x_2.a_2
                        // CLOSING, CLOSED, RELEASING and RELEASED take the else branch, which
                        // resets to IDLE and tears down any active stream.
                        if (state != x_2.a_2.CLOSING && state != x_2.a_2.CLOSED && state != x_2.a_2.RELEASING
                            && state != x_2.a_2.RELEASED
                        ) {
                            // Flag f guards against starting twice: with f already true, repeated
                            // OPEN or OPENING events do nothing.
                            if ((state == x_2.a_2.OPENING || state == x_2.a_2.OPEN || state == x_2.a_2.PENDING_OPEN)
                                && !streamObserver.f
                            ) {
                                // IDLE is published before the asynchronous chain starts, so
                                // observers see IDLE until the chain reports otherwise.
                                streamObserver.a(idle)
                                val callbacks = ArrayList<Any>()
                                val cameraInfo = streamObserver.a
                                // The chain wraps a completer-based future, transforms it twice,
                                // and runs both steps on the executor returned by a1.m_2.F().
                                val future = z.f_2.h(
                                    z.d.a(androidx.concurrent.futures.b_2.a(f0.c_2(streamObserver, cameraInfo, callbacks, 1)))
                                        .c(
                                            com.google.firebase.crashlytics.internal.common.f_2(streamObserver, 3),
                                            a1.m_2.F()
                                        ),
                                    o.h_2(streamObserver, 17),
                                    a1.m_2.F()
                                )
                                // The future is kept in e so that a later close or error can
                                // cancel it.
                                streamObserver.e = future
                                // The completion callback receives the same callbacks list and
                                // cameraInfo that were given to the first stage.
                                z.f_2.a(future, g0.b_2(streamObserver, callbacks, cameraInfo), a1.m_2.F())
                                // f becomes true only after e is stored, so the close branch
                                // always finds the future it needs to cancel.
                                streamObserver.f = true
                            }
                        } else {
                            streamObserver.a(idle)
                            if (streamObserver.f) {
                                streamObserver.f = false
                                val future = streamObserver.e
                                if (future != null) {
                                    // cancel(false) does not interrupt a running stage; clearing e
                                    // afterwards stops a second cancel on a later event.
                                    future.cancel(false)
                                    streamObserver.e = null
                                }
                            }
                        }
                    } else {
                        // On error any pending future is cancelled whatever f holds, and IDLE is
                        // published; f itself is left unchanged here.
                        val streamObserver = observer as androidx.camera.view.a_2
                        val future = streamObserver.e
                        if (future != null) {
                            future.cancel(false)
                            streamObserver.e = null
                        }
                        streamObserver.a(idle)
                    }
                }
            }
            5 -> {
                val view = target as PreviewView.a
                val request = payload as u.j1_2
                view.`this$0`.Q.a(request)
            }
            7 -> {
                val view = target as androidx.camera.view.e_2
                val request = payload as u.j1_2
                val currentRequest = view.h
                // The check uses identity: h and g are cleared only when the finished request is
                // still the current one, so a stale request leaves newer state alone.
                if (currentRequest != null && currentRequest === request) {
                    view.h = null
                    view.g = null
                }
                // l is released and dropped in every case, whether or not the request matched.
                if (view.l != null) {
                    (view.l as f0.c_2).b()
                    view.l = null
                }
            }
            4 -> {
                h8.d.s(target)
                throw java.lang.NullPointerException()
            }
            3 -> {
                h8.d.s(target)
                throw java.lang.NullPointerException()
            }
            15 -> {
                val view = target as androidx.profileinstaller.ProfileInstallerInitializer
                val ctx = payload as Context
                // From API 28 the handler comes from ProfileInstallerInitializer.b_2.a; older
                // releases use a plain main-looper Handler.
                val handler =
                    if (Build.VERSION.SDK_INT >= 28)
                        ProfileInstallerInitializer.b_2.a(android.os.Looper.getMainLooper())
                    else
                        android.os.Handler(android.os.Looper.getMainLooper())
                // nextInt(1000) yields 0 to 999, so the delay lies between 5000 and 5999 ms; for
                // example, 347 gives a delay of 5347 ms.
                val currentJitterMs = Random().nextInt(max(1000, 1))
                handler.postDelayed(
                    t1.b_2(ctx, 0),
                    (currentJitterMs + 5000).toLong()
                )
            }
            6 -> {
                val view = target as androidx.camera.view.d
                val request = payload as u.j1_2
                val basic = view.f
                // basic.a() runs before the new request is stored, and J is reset to false for the
                // new request.
                basic.a()
                basic.H = request
                basic.G = request.b
                basic.J = false
                // If b() returns false, the holder is resized to the request's resolution G, for
                // example 1920×1080, so that a surface of that size gets created.
                if (!basic.b()) {
                    u.n0_2.a("SurfaceViewImpl", "Wait for new Surface creation.")
                    basic.`this$0`.e.holder.setFixedSize(basic.G.width, basic.G.height)
                }
            }
            10 -> {
                val view = target as v0.f_2.e_2
                v0.f_2.e_2.b(view, payload as Typeface)
            }
            11 -> {
                val view = target as androidx.fragment.app.e_2.c_2
                val operation = payload as androidx.fragment.app.m0_2.b_2
                view.a()
                // The transition is marked complete before logging, which happens only when
                // t_2.I(2) returns true.
                if (androidx.fragment.app.t_2.I(2)) {
                    Log.v("FragmentManager", "Transition for operation $operation has completed")
                }
            }
            13 -> {
                val tag = target as String
                val violation = payload as p1.h_2
                // The violation is logged and then rethrown, so it propagates out of run().
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in $tag", violation)
                throw violation
            }
            14 -> {
                val handler = target as androidx.lifecycle.d
                val eventQueue = payload as Runnable
                // offer returns false when the queue refuses the item; handler.a() runs only after
                // a successful insert, so the new runnable is already queued.
                if (!handler.d.offer(eventQueue)) {
                    throw IllegalStateException("cannot enqueue any more runnables".toString())
                }
                handler.a()
            }
            18 -> {
                val view = target as TokenProvider.TokenChangeListener
                val result = payload as com.google.firebase.internal.InternalTokenResult
                com.google.firebase.database.android.AndroidAuthTokenProvider.c(view, result)
            }
            17 -> {
                val view = target as TokenProvider.TokenChangeListener
                val result = payload as com.google.firebase.appcheck.AppCheckTokenResult
                com.google.firebase.database.android.AndroidAppCheckTokenProvider.c(view, result)
            }
            16 -> {
                val view =
                    target as com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
                JobInfoSchedulerService.a(view, payload as JobParameters)
            }
            19 -> {
                val view = target as k2.h_2
                val quality = payload as k2.a_2
                val playerState = view.a
                // Branches 19 to 23 share this loop and differ only in the payload type and the
                // listener method called with the instance and payload.
                val `iterator` = playerState.getListeners().iterator()
                while (`iterator`.hasNext()) {
                    val listener = `iterator`.next()
                    listener.h(playerState.getInstance(), quality)
                }
            }
            21 -> {
                val view = target as k2.h_2
                val quality = payload as k2.b_2
                val playerState = view.a
                val `iterator` = playerState.getListeners().iterator()
                while (`iterator`.hasNext()) {
                    val listener = `iterator`.next()
                    listener.g(playerState.getInstance(), quality)
                }
            }
            24 -> {
                val view = target as de.belviria.ident.internal_basic.BranchFinderFragment
                val view2 = payload as android.view.View
                val sheetState = view.bottomSheetBehavior
                // Padding changes only when the sheet state is 2 or 3; for example, measuredHeight
                // 900 and peekHeight 200 give a bottom padding of 700.
                if (sheetState.state == 2 || sheetState.state == 3) {
                    view.map.setPadding(
                        0, 0, 0,
                        view2.measuredHeight - view.bottomSheetBehavior.peekHeight
                    )
                }
            }
            20 -> {
                val view = target as k2.h_2
                val quality = payload as String
                val playerState = view.a
                val `iterator` = playerState.getListeners().iterator()
                while (`iterator`.hasNext()) {
                    val listener = `iterator`.next()
                    listener.c(playerState.getInstance(), quality)
                }
            }
            23 -> {
                val view = target as k2.h_2
                val quality = payload as k2.c_2
                val playerState = view.a
                val `iterator` = playerState.getListeners().iterator()
                while (`iterator`.hasNext()) {
                    val listener = `iterator`.next()
                    listener.e(playerState.getInstance(), quality)
                }
            }
            22 -> {
                val view = target as k2.h_2
                val quality = payload as k2.d
                val playerState = view.a
                val `iterator` = playerState.getListeners().iterator()
                while (`iterator`.hasNext()) {
                    val listener = `iterator`.next()
                    listener.b(playerState.getInstance(), quality)
                }
            }
            25 -> {
                val view = target as de.belviria.ident.internal_core.camera.CameraController
                val cameraSettings = payload as de.belviria.ident.internal_core.camera.CameraController.CameraSettings

                // When the preview view has no display yet, rotation falls back to ROTATION_0.
                val rotation = view.previewView.display?.rotation ?: Surface.ROTATION_0

                p5.j_2.H0("display rotation: $rotation")


                val cameraProviderFuture = view.cameraProviderFuture
                // get() blocks until the provider future completes, and any failure it raises
                // propagates out of run().
                view.cameraProvider = cameraProviderFuture.get() as androidx.camera.lifecycle.c_2


                val previewBuilder = u.r0.b_2()
                previewBuilder.a.C(
                    s0.n, Size(
                        cameraSettings.width,
                        cameraSettings.height
                    )
                )


                // The same rotation is written to two options, s0.k and s0.l, on the preview
                // config.
                previewBuilder.a.C(
                    s0.k, rotation
                )
                previewBuilder.a.C(
                    s0.l, rotation
                )
                view.preview = previewBuilder.c()
                val imageCaptureBuilder = u.e0_2.e_2()
                imageCaptureBuilder.a.C(
                    p0_2.z, cameraSettings.captureMode
                )


                // Image capture takes the same display rotation as the preview, so both use cases
                // share one orientation.
                imageCaptureBuilder.a.C(
                    s0.k, rotation
                )


                // The image-capture resolution, set through s0.m, uses the same width and height
                // as the preview size set through s0.n.
                imageCaptureBuilder.a.C(
                    s0.m,
                    Size(cameraSettings.width, cameraSettings.height)
                )
                view.imageCapture = imageCaptureBuilder.c()


                val captureBuilder = u.o1.b_2()
                val config = captureBuilder.a

                // A config must not set both a target aspect ratio and a target resolution.
                var targetAspectRatio: Any? = null
                // The exception only occurs when s0.j is absent; it stops the lookup without
                // aborting setup.
                try {
                    targetAspectRatio = config.b(s0.j)
                } catch (e: IllegalArgumentException) {
                    // option not set
                }
                if (targetAspectRatio != null) {
                    var targetResolution: Any? = null
                    try {
                        targetResolution = config.b(s0.m)
                    } catch (e: IllegalArgumentException) {
                        // option not set
                    }
                    // The throw needs both options to be present; if either lookup returns null,
                    // setup continues.
                    if (targetResolution != null) {
                        throw IllegalArgumentException("Cannot use both setTargetResolution and setTargetAspectRatio on the same config.")
                    }
                }


                view.imageAnalysis = u.o1(v1_2(e1_2.z(captureBuilder.a)))


                // bindUseCases runs last, after cameraProvider, preview, imageCapture and
                // imageAnalysis have all been assigned.
                view.bindUseCases(false)


            }
            26 -> {
                val view = target as Function1<Throwable, Unit>
                val error = payload as Throwable
                view.invoke(error)
            }
            27 -> {
                val view = target as h3.h_2
                val selection = payload as h3.h_2.a_2
                val firstValue = view.a()
                val secondValue = selection.H
                // view.b receives the current value from view.a() together with the selection's H
                // field.
                view.b.invoke(firstValue, secondValue)
            }
            28 -> {
                val view = target as android.widget.EditText
                val fragment = payload as i3.v_2

                // The input-method service comes from the EditText's context, but the keyboard is
                // shown for the edit text inside the TextInputLayout held at fragment.d.c.
                val inputManager =
                    view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE) as
                            InputMethodManager

                inputManager.showSoftInput((fragment.d.c as TextInputLayout).editText, 0)


            }
            else -> {
                val sender = target as EventBusSender<*>
                val event = payload
                // Listeners are invoked while the lock on sender.listeners is held, so changes to
                // the list made elsewhere under the same lock cannot interleave with delivery.
                synchronized(sender.listeners) {
                    val iterator = sender.listeners.iterator()
                    while (iterator.hasNext()) {
                        (iterator.next() as Function1<Any?, Unit>).invoke(event)
                    }
                }
            }

        }

    }

}
