/*
 * Inflates a two-image template layout and binds a DocumentTemplate's solid and wire images into
 * it. It then fades the wire image from opaque to transparent over the solid one. createViewHolder
 * must succeed before bind can run, because bind reads both image views from the holder it
 * returns.
 */
package de.belviria.ident.internal_core.camera

import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import binding.TemplateViewHolder
import listitem.BindingDelegate
import viewutil.ViewFinder

import de.peldelia.postident.R

class PiTemplateDelegate(
    val template: DocumentTemplate?
) : BindingDelegate<TemplateViewHolder>() {

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): TemplateViewHolder {
        val view = inflater.inflate(R.layout.pi_template_view, parent, false)
        // Resolve both image views; report the id of the first one that is missing
        var id = R.id.image_solid
        val solidImage = ViewFinder.findChildViewById(R.id.image_solid, view) as ImageView?
        if (solidImage != null) {
            id = R.id.image_wire
            val wireImage = ViewFinder.findChildViewById(R.id.image_wire, view) as ImageView?
            if (wireImage != null) {
                return TemplateViewHolder(view as FrameLayout, solidImage, wireImage)
            }
        }
        // Reached when either lookup returns null. If the solid view is found but the wire view is
        // missing, id has already moved to R.id.image_wire, so the message names the wire view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun bind(viewHolder: TemplateViewHolder) {
        // A null template falls back to resource id 0 for both images.
        viewHolder.solidImage.setImageResource(template?.solid ?: 0)
        viewHolder.wireImage.setImageResource(template?.wire ?: 0)

        // Each call to bind starts a new animator, whose value runs from 1.0 down to 0.0 and
        // becomes the wire image's alpha.
        val animator = ValueAnimator.ofFloat(1.0f, 0.0f);
        animator.addUpdateListener { valueAnimator ->
            val animateValue = valueAnimator.animatedValue
            // animatedValue is typed Any, so it is checked as a Number before it is converted to
            // the float alpha.
            if (animateValue is Number) {
                viewHolder.wireImage.alpha = animateValue.toFloat()
            }
        }
        animator.start()
    }
}
