/*
 * Lists the video-chat states in the order of the call, each pairing a progress percentage with
 * the fragment to show and with whether hanging up and opening the chat are allowed. Several
 * states share one fragment class, so the class alone does not tell them apart. States before the
 * call comes in and the ending states carry -1 progress and keep both flags at their false
 * defaults. The one exception is waiting for an agent, which already allows hanging up.
 */
package de.belviria.ident.internal_video

import androidx.fragment.app.Fragment
import de.belviria.ident.internal_video.ui.CallEndedFragment
import de.belviria.ident.internal_video.ui.CallSuccessFragment
import de.belviria.ident.internal_video.ui.CaptureFragment
import de.belviria.ident.internal_video.ui.ChatEndFragment
import de.belviria.ident.internal_video.ui.HeaderFragment
import de.belviria.ident.internal_video.ui.IncomingCallFragment
import de.belviria.ident.internal_video.ui.MakeupRoomFragment
import de.belviria.ident.internal_video.ui.TanFragment
import de.belviria.ident.internal_video.ui.VerifyUserDataFragment
import kotlin.reflect.KClass

/**
 * Video-chat UI state model.
 *
 * @property progress Progress value of the state, -1 where none applies
 * @property fragmentClass Fragment shown for the state
 * @property canHangup If true, the chat can be ended by the user
 * @property canOpenChat If true, the chat can be opened
 */
internal enum class VideoState(
    val progress: Int,
    val fragmentClass: KClass<out Fragment>,
    val canHangup: Boolean = false,
    val canOpenChat: Boolean = false
) {
    MAKEUP_ROOM(-1, MakeupRoomFragment::class),

    WAITING_FOR_AGENT(-1, HeaderFragment::class, canHangup = true),

    /**
     * Progress starts at 0 when the call comes in and rises by 12 per step, from 12 up to 84,
     * before END_CHAT jumps to 100.
     */
    INCOMING_CALL(0, IncomingCallFragment::class,
        canHangup = true, canOpenChat = true),


    DECLARATION_OF_CONSENT(12, CaptureFragment::class,
        canHangup = true, canOpenChat = true),

    CAPTURE_SCREENSHOT_IDCARD_FRONT(24, CaptureFragment::class,
        canHangup = true, canOpenChat = true),

    CAPTURE_SCREENSHOT_IDCARD_BACK(36, CaptureFragment::class,
        canHangup = true, canOpenChat = true),

    CAPTURE_SCREENSHOT_OF_FACE(48, CaptureFragment::class,
        canHangup = true, canOpenChat = true),


    GRAB_IDCARD_NUMBER(60, VerifyUserDataFragment::class,
        canHangup = true, canOpenChat = true),

    FILL_IDCARD_DATA(72, VerifyUserDataFragment::class,
        canHangup = true, canOpenChat = true),


    SEND_TAN(84, TanFragment::class,
        canHangup = true, canOpenChat = true),

    END_CHAT(100, ChatEndFragment::class,
        canHangup = true, canOpenChat = true),

    CANCELED_VERIFY_PROCESS(-1, CallEndedFragment::class),

    CALL_ENDED_BY_ERROR(-1, CallEndedFragment::class),

    CALL_ENDED_BY_AGENT(-1, CallEndedFragment::class),

    CALL_ENDED_BY_USER(-1, CallEndedFragment::class),

    /**
     * Only the successful ending has a fragment of its own, and the other four ending states all
     * share CallEndedFragment.
     */
    CALL_ENDED_SUCCESSFULLY(-1, CallSuccessFragment::class),
}
