/*
 * Counts down 3.5 seconds in 100 ms ticks on the FVLC label and fires START_FVLC in the final
 * second, guarded by the view's started flag.
 */
package de.belviria.ident.internal_autoid.ui

import android.os.CountDownTimer
import android.view.View
import databinding.FvLcCountdownBinding

internal class FvLcCountdownTimer(private val binding: FvLcCountdownBinding, private val view: FvLcView, private val listener: (FvLcView.BtnAction) -> Unit) : CountDownTimer(3500, 100) {
    override fun onTick(millisUntilFinished: Long) {
        // Shows whole seconds: 3400 ms shows 3 and 1900 ms shows 1, and below 1000 ms the label is
        // hidden.
        binding.countdown.text = "${millisUntilFinished / 1000}"
        if (millisUntilFinished < 1000) {
            // start the capture only once, during the last second
            if (!view.started) {
                view.started = true
                listener(FvLcView.BtnAction.START_FVLC)
            }
        }
        if (millisUntilFinished < 1000) {
            binding.countdown.visibility = View.GONE
        }
    }

    override fun onFinish() {
        binding.countdown.text = ""

        binding.countdown.visibility = View.GONE
    }
}
