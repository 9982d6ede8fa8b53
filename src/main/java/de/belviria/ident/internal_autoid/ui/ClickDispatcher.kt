/*
 * Routes a click to one of many screens from a single View.OnClickListener class, picking the
 * branch by an integer kind fixed at construction and casting the stored target to the type that
 * branch expects. Each branch either dismisses a dialog, shows a bottom sheet, calls back into the
 * target, or drives a short flow such as ending a video call. Nothing checks at construction that
 * kind and target type match, so a wrong pairing shows up only as a ClassCastException on the
 * first click.
 */
package de.belviria.ident.internal_autoid.ui

import android.view.View

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputLayout

import de.belviria.ident.internal_autoid.JalmeNexActivity
import de.belviria.ident.internal_basic.BasicCaseFragment
import de.belviria.ident.internal_basic.ConsentFragment
import de.belviria.ident.internal_core.feedback.FeedbackFragment
import de.belviria.ident.internal_core.process_description.DialogFragmentCallcenterClosed
import de.belviria.ident.internal_core.reporting.LogEvent
import de.belviria.ident.internal_eid.CertificateInfoDialog
import de.belviria.ident.internal_eid.EidHintDialog
import de.belviria.ident.internal_eid.EidInfoScreenHandler
import de.belviria.ident.internal_eid.EidScanInfoView
import de.belviria.ident.internal_eid.PinScreenHandler
import de.belviria.ident.internal_eid.ScanScreen
import de.belviria.ident.internal_video.ui.CallSuccessFragment
import de.belviria.ident.internal_video.ui.HeaderFragment
import de.belviria.ident.internal_video.ui.InputFieldView
import de.belviria.ident.internal_video.ui.OCRUSAFragment
import de.belviria.ident.internal_video.ui.TanFragment
import de.belviria.ident.internal_video.ui.VideoIdentActivity
import de.belviria.ident.ui.CouponFragment
import support.DialogUtil
import app.support.ErrorMessages
import app.support.UnitAction2

/**
 * Any kind without its own branch, including negative or unlisted values, falls to the else branch
 * and is treated as a CouponFragment.
 */
class ClickDispatcher(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val t = target as DocTypeSelectionView
                // Deselecting all items before marking the clicked view gives single-choice
                // behaviour; nothing in this branch disables the continue button again once a
                // choice was made.
                t.items.forEach { it.setSelected(false) }
                v.isSelected = true
                t.binding.btnContinue.isEnabled = true
            }
            3 -> {
                val t = target as ConsentFragment
                t.onConsentListener()
            }
            5 -> {
                val t = target as CertificateInfoDialog
                t.dismiss()
            }
            11 -> {
                val t = target as InputFieldView
                // The layout is cast to TextInputLayout to reach its EditText; a missing EditText
                // yields null and onSubmit is skipped, while an empty string is still submitted.
                val s = (t.binding.inputLayout as TextInputLayout).editText?.text?.toString()
                if (s != null) t.onSubmit(s)
            }
            14 -> {
                val t = target as BottomSheetDialog
                t.dismiss()
            }
            15 -> {
                val t = target as CallSuccessFragment
                // The redirect is reported before the call is ended with false, then the next step
                // is chosen: the feedback screen when the case has a customerFeedback module,
                // otherwise finishIdent directly.
                t.emmiReporter.send(LogEvent.SF_REDIRECT)
                val activity = t.requireActivity() as VideoIdentActivity
                activity.videoManager.endCall(false)
                val customerFeedback = activity.requireCase().modules.customerFeedback
                if (customerFeedback != null) {
                    activity.showFragment(
                        FeedbackFragment.newInstance(
                            customerFeedback = customerFeedback,
                            caseNumber = activity.videoManager.callInfo.caseNumber
                        )
                    )
                } else {
                    activity.finishIdent()
                }
            }
            16 -> {
                val t = target as HeaderFragment
                // Cancelling needs confirmation; cancelCall is wired only to the positive button,
                // so answering no leaves the call untouched.
                DialogUtil.showConfirmDialog(
                    t.requireContext(),
                    title = ErrorMessages.get("process_cancel_dialog_title"),
                    msg = ErrorMessages.get("dialog_cancel_call_message"),
                    yesBtnText = ErrorMessages.get("default_btn_yes"),
                    noBtnText = ErrorMessages.get("default_btn_no"),
                    onPositiveButtonClicked = t::cancelCall
                )
            }
            4 -> {
                val t = target as DialogFragmentCallcenterClosed
                t.dismiss()
            }
            10 -> {
                val t = target as ScanScreen
                // onCancel runs last, after the screen's own scanning flag and timer have already
                // been stopped.
                t.isScanning = false
                t.timer.cancel()
                t.onCancel()
            }
            8 -> {
                val t = target as EidHintDialog
                t.dismiss()
            }
            6 -> {
                val t = target as EidInfoScreenHandler
                t.bottomSheetDialog.show()
            }
            7 -> {
                val t = target as PinScreenHandler
                t.bottomSheetDialog.show()
            }
            9 -> {
                val t = target as EidScanInfoView
                t.onContinue()
            }
            1 -> {
                val t = target as JalmeNexActivity
                // Shows a fixed info text looked up by key, with UnitAction2 passed as the
                // dialog's callback argument.
                DialogUtil.showInfoDialog(t, ErrorMessages.get("autoid_fvlc_info_dialog_text"), UnitAction2)
            }
            13 -> {
                val t = target as OCRUSAFragment
                t.proceed()
            }
            2 -> {
                val t = target as BasicCaseFragment
                // Finishes the whole hosting activity, not only this fragment.
                t.requireActivity().finish()
            }
            12 -> {
                val t = target as TanFragment
                t.submit()
            }
            else -> {
                // The safe call means a CouponFragment without a listener ignores the click.
                val t = target as CouponFragment
                t.listener?.onClose()
            }
        }
    }
}
