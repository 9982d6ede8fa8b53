/*
 * Shows one PageData as a list entry: createBinding inflates pi_process_description_page and finds
 * its image and title children, and bind fills those views from the page data.
 */
package de.belviria.ident.internal_core.process_description

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import de.peldelia.postident.R
import de.belviria.ident.internal_core.process_description.ProcessDescriptionFragment.PageData
import holder.PageViewHolder
import html.HtmlUtil
import item.AbstractBindingItem

internal class ProcessDescriptionPageItem(private val pageData: PageData) : AbstractBindingItem<PageViewHolder>() {
  override fun bind(holder: PageViewHolder) {
    // A null title is skipped, so the text view keeps whatever it showed before, and a non-null
    // title is parsed as HTML.
    pageData.title?.let { holder.title.text = HtmlUtil.fromHtml(it) }
    holder.image.setImageResource(pageData.drawableRes)
  }

  override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): PageViewHolder {
    val view = inflater.inflate(R.layout.pi_process_description_page, parent, false)
    // Id of the child view being looked up, reported if it is missing.
    var missingId = R.id.image
    val image = ViewBindings.findChildViewById<ImageView>(view, R.id.image)
    if (image != null) {
      // Set before each lookup so the exception below names the first absent child; if both are
      // missing, it reports image.
      missingId = com.google.firebase.R.id.title
      val title = ViewBindings.findChildViewById<TextView>(view, com.google.firebase.R.id.title)
      if (title != null) {
        return PageViewHolder(view as LinearLayout, image, title)
      }
    }
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }
}
