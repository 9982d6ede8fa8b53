/*
 * Shows, refreshes and hides a coupon fragment in the primaryData container, while secondaryData's
 * background color fades in step. checkAndHandleCoupon reads stored coupon data. With none, it
 * hides any existing fragment. With some, it launches a coroutine that fetches the case, may
 * refresh the stored coupon, and drops it when the server answers 410. Afterwards, whatever stored
 * data remains is shown, either by adding the fragment or by updating the one present. Fragment
 * transactions are skipped once the manager's state is saved.
 */
package app.scan

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.util.Log
import android.view.animation.AlphaAnimation
import android.view.animation.Animation

import androidx.fragment.app.FragmentManager

import app.bootstrap.OfflineDataStore
import app.emmi.EmmiClient
import app.network.HttpErrorException

import de.peldelia.postident.R
import de.belviria.ident.internal_core.util.OfflineCouponData
import de.belviria.ident.ui.CouponFragment

import p5.j_2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import ui.binding.AppBarBinding
import ui.binding.ScrollBinding

import x6.n_2

import y6.j0

object CouponManager : CoroutineScope by j_2.g() {

	private val TAG = CouponManager::class.java.simpleName

	fun showCouponFragment(
		context: Context, data: OfflineCouponData,
		supportFragmentManager: FragmentManager, binding: ScrollBinding
	) {
		// Committing a transaction after state is saved throws, so in that case the fragment is
		// simply not shown.
		if (!supportFragmentManager.isStateSaved) {
			Log.d(TAG, "showing coupon fragment")
			val fragment = CouponFragment()
			j_2.t1(fragment, data, CouponFragment.couponArgument)
			val transaction = supportFragmentManager.beginTransaction()
			// Enter and exit use fades; the pop animations are 0, meaning none.
			transaction.setCustomAnimations(
				R.anim.fade_in,
				R.anim.fade_out,
				0,
				0
			)
			transaction.add(binding.primaryData.id, fragment)
			transaction.commit()
			// Passing fadeOut as false animates the bottom bar from whiteTransparent to white.
			animateBottomInfo(context, binding.secondaryData, false)
		} else {
			Log.d(TAG, "state saved; not showing coupon fragment")
		}
	}

	fun checkAndHandleCoupon(
		context: Context, supportFragmentManager: FragmentManager,
		binding: ScrollBinding
	) {
		val store = OfflineDataStore(context)
		val couponData = store.couponData
		couponData?.let { couponData ->
			launch {
				try {
					Log.d(TAG, "checking state of coupon case")
					val response = EmmiClient.fetchCase(couponData.caseId)
					// The coupon code comes from the stored case data's download target, not from
					// the fresh response. If any link in the chain is null, no coupon is fetched
					// and the stored data stays as it was.
					val couponCode = store.caseData?.caseResponse?.modules?.basicIdent?.downloadCoupon?.image?.target
						?.let { n_2.k2(it, '/') }

					couponCode?.let {
						withContext(j0.b) {
							EmmiClient.getCoupon(couponCode)
						}?.let {
							// The stored coupon is replaced only when getCoupon returns non-null,
							// pairing it with the case id from the fresh response.
							store.couponData = OfflineCouponData(response.caseId, it)
						}
					}
				} catch (e: Exception) {
					// Only HTTP 410 clears the stored coupon; any other exception is swallowed and
					// the previous coupon remains.
					if (e is HttpErrorException && e.code == 410) {
						Log.d(TAG, "case is finished; removing saved coupon data")
						store.couponData = null
						val fragment = supportFragmentManager.findFragmentById(binding.primaryData.id)
						fragment?.let {
							hideCouponFragment(context, it as CouponFragment, supportFragmentManager, binding)
						}
					}
				} finally {
					// This runs after success and failure alike. After a 410 the store is null, so
					// nothing is shown again.
					if (store.couponData != null) {
						val fragment = supportFragmentManager.findFragmentById(binding.primaryData.id)
						if (fragment == null) {
							// If the store has been cleared in between, the coupon read at the
							// start is used instead.
							CouponManager.showCouponFragment(context, store.couponData ?: couponData, supportFragmentManager, binding)
						} else {
							store.couponData?.let { (fragment as CouponFragment).showCoupon(data = it) }
						}
					}
				}
			}
		} ?: run {
			// With no stored coupon, any fragment in the container is treated as a CouponFragment
			// and faded out.
			val fragment = supportFragmentManager.findFragmentById(binding.primaryData.id)
			fragment?.let {
				hideCouponFragment(context, it as CouponFragment, supportFragmentManager, binding)
			}
		}
	}

	fun hideCouponFragment(
		context: Context,
		fragment: CouponFragment, supportFragmentManager: FragmentManager, binding: ScrollBinding
	) {
		// The container fades from opaque to transparent, and the fragment is removed only when
		// the fade ends.
		val animation: Animation = AlphaAnimation(1f, 0f)
		animation.setAnimationListener(object : Animation.AnimationListener { // Animation listener
			override fun onAnimationStart(animation: Animation?) {}
			override fun onAnimationRepeat(animation: Animation?) {}
			override fun onAnimationEnd(animation: Animation?) {
				if (!supportFragmentManager.isStateSaved) {
					Log.d(TAG, "removing coupon fragment")
					val transaction = supportFragmentManager.beginTransaction()
					transaction.remove(fragment)
					transaction.commit()
					// The alpha is restored after removal so that later content in the container
					// is visible.
					binding.primaryData.alpha = 1F
				} else {
					Log.d(TAG, "state saved; not removing coupon fragment")
				}
			}
		})
		animation.duration = context.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
		binding.primaryData.startAnimation(animation)
		animateBottomInfo(context, binding.secondaryData, true)
	}

	/**
	 * The fadeOut flag only swaps the endpoints: true goes from white to whiteTransparent, false
	 * from whiteTransparent to white. Type 0 makes each frame set linearRoot's background.
	 */
	fun animateBottomInfo(context: Context, bottomInfo: AppBarBinding, fadeOut: Boolean) {
		val fromColor = if (fadeOut) context.resources.getColor(R.color.white) else context.resources.getColor(R.color.whiteTransparent)
		val toColor = if (fadeOut) context.resources.getColor(R.color.whiteTransparent) else context.resources.getColor(R.color.white)
		val colorAnimator = ValueAnimator.ofObject(ArgbEvaluator(), fromColor, toColor)
		colorAnimator.duration = context.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
		colorAnimator.addUpdateListener(ViewAnimationListener(bottomInfo, 0))
		colorAnimator.start()
	}

}
