/*
 * Runs one of five UI tasks, chosen by an integer action code, against a target object that is
 * cast to the type that task needs. The tasks are: start a camera preview, start an eID scanner
 * and its animation, show the overview screen, show a waiting-queue info bottom sheet, or fill in
 * the welcome screen's case id. The case id comes from the saved value or, failing that, from the
 * clipboard. The caller must pair each code with a target of the matching type, or the cast throws
 * when run.
 */
package de.belviria.ident.internal_core.camera

import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import api.ApiClient
import com.google.android.material.bottomsheet.BottomSheetDialog
import de.peldelia.postident.R
import de.belviria.ident.internal_autoid.ui.ClickDispatcher
import de.belviria.ident.internal_eid.ScanScreen
import de.belviria.ident.internal_photo.Screen
import de.belviria.ident.internal_video.ui.HeaderFragment
import de.belviria.ident.internal_video.ui.VideoIdentActivity
import de.belviria.ident.ui.WelcomeActivity
import ident.IdentScreen
import localization.LocalizedStrings
import utils.AndroidUtils
import java.util.Locale
import java.util.regex.Pattern

/**
 * Codes 0 to 3 map to fixed branches, and every other value, negative or larger, falls through to
 * the WelcomeActivity branch.
 */
class DispatchRunnable(val target: Any, val action: Int) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                // previewSize is read from the controller when the runnable executes, not when it
                // is created.
                with(target as CameraController) { startPreview(previewSize) }
            }
            1 -> {
                with(target as ScanScreen) {
                    // Any exception from either call is swallowed. If startScanner throws, the
                    // animator is never started.
                    try {
                        startScanner()
                        scanAnimator.start()
                    } catch (ignore: Exception) {
                    }
                }
            }
            2 -> {
                with(target as IdentScreen) { showScreen(Screen.OVERVIEW) }
            }
            3 -> {
                (target as HeaderFragment).apply {
                    // The fragment must be attached to a VideoIdentActivity, because its context
                    // becomes the dialog's owner and the inflater source.
                    val activity = context as VideoIdentActivity
                    val title = LocalizedStrings.getText("waiting_queue_info_title")
                    val message = LocalizedStrings.getText("waiting_queue_info_message")
                    val buttonText = LocalizedStrings.getText("default_btn_ok")
                    val dialog = BottomSheetDialog(activity)
                    val sheetView = LayoutInflater.from(activity).inflate(R.layout.pi_info_bottom_sheet, null, false)
                    // bind the sheet's views, failing on the first one that is missing
                    var missingId = R.id.button
                    val button = AndroidUtils.findChildViewById(R.id.button, sheetView) as Button?
                    if (button != null) {
                        missingId = R.id.iconImg
                        // The icon is only checked for presence; it is not otherwise touched.
                        if (AndroidUtils.findChildViewById(R.id.iconImg, sheetView) as ImageView? != null) {
                            missingId = R.id.msgText
                            val msgText = AndroidUtils.findChildViewById(R.id.msgText, sheetView) as TextView?
                            if (msgText != null) {
                                missingId = R.id.titleText
                                val titleText = AndroidUtils.findChildViewById(R.id.titleText, sheetView) as TextView?
                                if (titleText != null) {
                                    val root = sheetView as ConstraintLayout
                                    dialog.setContentView(root)
                                    titleText.text = title
                                    msgText.text = message
                                    button.text = buttonText
                                    button.setOnClickListener(ClickDispatcher(dialog, 14))
                                    // In high-contrast mode the sheet's root background is
                                    // replaced with the white colour resource.
                                    if (ApiClient.highContrast) {
                                        root.setBackgroundResource(R.color.pi_white)
                                    }
                                    dialog.show()
                                    // Returning here skips the throw below, so the exception is
                                    // reached only when one of the four views is missing.
                                    return
                                }
                            }
                        }
                    }
                    // The resource name is used rather than the raw integer ID so the message is
                    // readable.
                    val resourceName = sheetView.resources.getResourceName(missingId)
                    throw NullPointerException("Missing required view with ID: $resourceName")
                }
            }
            else -> {
                val activity = target as WelcomeActivity

                var clipboardCaseId: String? = null
                // check with regex before filling
                if (!isCaseIdValid(activity.getSavedCaseId())) {
                    val clipboardManager =
                        activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    if (clipboardManager.hasPrimaryClip()) {
                        val clipData = clipboardManager.primaryClip
                        // Only the first clip item is considered, and only if it carries text.
                        if (clipData != null && clipData.itemCount > 0 && clipData.getItemAt(0).text != null) {
                            val clipText = clipData.getItemAt(0).text.toString()
                            if (isCaseIdValid(clipText)) {
                                clipboardCaseId = clipText
                            }
                        }
                    }
                    if (clipboardCaseId != null && clipboardCaseId.length > 0) {
                        // The id is uppercased with Locale.ROOT, so "ab12cd34ef56" becomes
                        // "AB12CD34EF56" regardless of device locale.
                        activity.fillCaseId(
                            clipboardCaseId.uppercase(
                                Locale.ROOT
                            )
                        )
                    }
                } else {
                    // The saved id is shown exactly as stored, without uppercasing.
                    activity.viewBinding.caseIdContainer.caseIdInput.setText(activity.getSavedCaseId())
                }
            }
        }
    }

    // a case id is 12 letters or digits, compared case-insensitively
    private fun isCaseIdValid(caseId: String?): Boolean {
        // TextUtils.isEmpty returns true for both null and "", so the non-null assertion below
        // cannot fail.
        if (TextUtils.isEmpty(caseId)) {
            return false
        }
        if (caseId!!.length != 12) {
            return false
        }
        // Because the length is already fixed at 12, find succeeds only when every character is a
        // letter or digit. For example, "ab12-cd34ef5" passes the length check but fails here.
        return Pattern.compile("[A-Z0-9]{12}").matcher(caseId.uppercase(Locale.ROOT)).find()
    }
}
