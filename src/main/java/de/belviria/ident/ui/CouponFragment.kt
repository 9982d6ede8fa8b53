/*
 * Shows one offline coupon that arrives in the fragment arguments. The companion's BundleParameter
 * writes OfflineCouponData as JSON under the "COUPON" key and parses it back with one shared Moshi
 * adapter. onCreateView inflates coupon_content, collects its child views into a
 * CameraCaptureBinding while setting the label texts and image description, and wires a click
 * handler. It then reads the argument and, if a coupon is present, fills the views through
 * showCoupon. onAttach keeps the host as the close listener when the host implements
 * OnCloseListener.
 */
package de.belviria.ident.ui

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.squareup.moshi.JsonAdapter
import ui.binding.CameraCaptureBinding
import de.peldelia.postident.R
import de.belviria.ident.internal_autoid.ui.ClickDispatcher
import de.belviria.ident.internal_core.rest.CoreEmmiService
import de.belviria.ident.internal_core.util.OfflineCouponData
import app.formfields.BundleParameter

class CouponFragment : Fragment() {

    companion object {
        /**
         * Lives in the companion, so the writer and reader lambdas and every fragment instance
         * share this one adapter.
         */
        private val adapter: JsonAdapter<OfflineCouponData> =
            CoreEmmiService.moshi.adapter(OfflineCouponData::class.java)
        /**
         * The writer and reader must use the same "COUPON" key; the reader gives null when the
         * bundle is null or holds no such string.
         */
        val couponArgument: BundleParameter<OfflineCouponData> = BundleParameter(
            { bundle: Bundle, couponData: OfflineCouponData ->
                bundle.putString(
                    "COUPON",
                    adapter.toJson(couponData)
                )
            },
            { bundle: Bundle? ->
                bundle?.getString("COUPON")?.let {
                    adapter.fromJson(it)
                }
            }
        )
    }

    /**
     * Assigned in onCreateView, so showCoupon only works after that; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: CameraCaptureBinding
    /**
     * Stays null when the host context does not implement OnCloseListener.
     */
    private var listener: OnCloseListener? = null

    /**
     * Interface to provide a coupon view close event
     */
    interface OnCloseListener {
        /**
         * Handle to coupon view close click event
         */
        fun onClose()
    }

    /**
     * The container is made visible only at the end, so without a coupon it keeps the visibility
     * the layout gives it.
     */
    private fun showCoupon(offlineCoupon: OfflineCouponData) {
        val coupon = offlineCoupon.coupon
        // The image is only replaced when base64 data is present; otherwise the image view keeps
        // its layout content.
        coupon.base64ImageData?.also {
            val decodedBytes = Base64.decode(it, Base64.DEFAULT)
            // decodeByteArray returns null for bytes that are not an image, which leaves the image
            // view empty.
            val byteMap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
            viewBinding.imageTop.setImageBitmap(byteMap)
        }
        // Values go to views by the binding's property names, whatever the underlying IDs are
        // called.
        viewBinding.descriptionText.text = coupon.accountingNumber
        viewBinding.overlay.text = coupon.referenceId
        viewBinding.imageFront.text = offlineCoupon.caseId
        viewBinding.titleText.text = coupon.title
        viewBinding.imageSide.text = coupon.description
        viewBinding.imageBack.text = coupon.footer
        viewBinding.container.visibility = View.VISIBLE
    }

    // Looks up a required child view and fails like a view binding when it is missing
    private fun <T : View> View.findRequiredView(id: Int): T =
        findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment returns the view and the fragment manager
        // attaches it.
        val layout =
            layoutInflater.inflate(
                R.layout.coupon_content,
                container,
                false
            )
        // Views are passed by position in the binding's constructor order, so reordering them
        // swaps views. The root must be a ConstraintLayout or the cast throws ClassCastException.
        viewBinding = CameraCaptureBinding(
            layout as ConstraintLayout,
            layout.findRequiredView<TextView>(R.id.billing_number),
            layout.findRequiredView<AppCompatImageButton>(R.id.button_delete),
            layout.findRequiredView<TextView>(R.id.case_id),
            layout.findRequiredView<LinearLayout>(R.id.coupon_content),
            layout.findRequiredView<TextView>(R.id.coupon_footer),
            layout.findRequiredView<ImageView>(R.id.coupon_image).apply {
                // getString needs an attached fragment, which holds during onCreateView.
                contentDescription = getString(R.string.basic_image_desc_coupon)
            },
            layout.findRequiredView<TextView>(R.id.coupon_subtitle),
            layout.findRequiredView<TextView>(R.id.coupon_title),
            layout.findRequiredView<TextView>(R.id.label_billing_number).apply {
                text = getString(R.string.basic_billing_number)
            },
            layout.findRequiredView<TextView>(R.id.label_case_id).apply {
                text = getString(R.string.basic_case_id)
            },
            layout.findRequiredView<TextView>(R.id.label_reference_number).apply {
                text = getString(R.string.basic_reference_number)
            },
            layout.findRequiredView<TextView>(R.id.reference_number),
        )
        viewBinding.bottomBar.setOnClickListener(
            ClickDispatcher(this@CouponFragment, 17)
        )
        // With no coupon argument the views stay unfilled.
        couponArgument.bundleGetter(arguments)?.also {
            showCoupon(it)
        }
        return viewBinding.rootView
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnCloseListener) {
            listener = context
        }
    }
}
