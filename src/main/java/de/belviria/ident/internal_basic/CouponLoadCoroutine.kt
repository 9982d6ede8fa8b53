/*
 * Fetches a coupon for the current case session and hands it to the fragment, keeping a progress
 * bar visible meanwhile. A missing session id or any failure in the fetch or in showCoupon makes
 * the error text visible instead, and every exit path hides the progress bar again.
 */
package de.belviria.ident.internal_basic

import android.view.View
import ui.binding.ScrollBinding
import app.support.CaseStateHolder
import coupon.CouponContent
import kotlinx.coroutines.CoroutineScope
import p5.j_2
import session.CaseSessionHolder

class CouponLoadCoroutine(
        private val binding: ScrollBinding,
        private val couponCode: String,
        private val fragment: CouponFragment) {

    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        val extraData = binding.primaryData as CouponContent
        extraData.progressBar.visibility = View.VISIBLE

        try {
            // checkNotNull throws IllegalStateException when there is no current session id, and
            // the catch below turns that into the error text.
            fragment
                    .showCoupon(CaseStateHolder.fetchCoupon(checkNotNull(CaseSessionHolder.currentSessionId()), couponCode))
        } catch (t: Throwable) {
            try {
                j_2.W(coroutineScope)
                (binding.primaryData as CouponContent).errorText.visibility = View.VISIBLE
            } catch (e: Throwable) {
                // If showing the error fails as well, the bar is still hidden before that
                // exception propagates.
                j_2.W(coroutineScope)
                extraData.progressBar.visibility = View.GONE
                throw e
            }
            j_2.V(coroutineScope.coroutineContext)
            extraData.progressBar.visibility = View.GONE
            return
        }
        j_2.W(coroutineScope)
        extraData.progressBar.visibility = View.GONE
    }

}
