/*
 * Builds the document type selection screen by filling the title and button text from
 * ErrorMessages, then adding an image item and a caption for each entry in
 * DocTypeItems.documentTypes. Tapping an item makes it the only selected one, and continue reads
 * that selection back from the items list.
 */
package de.belviria.ident.internal_autoid.ui

import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import databinding.DocTypeSelectionBinding
import de.belviria.ident.internal_autoid.JalmeNexActivity
import app.support.ErrorMessages

internal class DocTypeSelectionView (
        val binding: DocTypeSelectionBinding,
        val activity: JalmeNexActivity,
        handler : DocTypeSelectionHandler) {

    /**
     * Item views in the order they were added; each item's tag carries its DocumentType, and the
     * continue listener scans this list for the selected one.
     */
    val items = ArrayList<DocTypeItemView>()

    init {
        binding.titleText.text = ErrorMessages.getText("autoId_docType_selection_title")
        binding.continueButton.text = ErrorMessages.getText("default_btn_continue")
        binding.continueButton.setOnClickListener {
            // The chosen type is kept on the activity for the image steps; without a choice the
            // button does nothing.
            (items.firstOrNull { it.isSelected }?.tag as? DocumentType)?.let {
                activity.documentType = it
                handler(BtnAction.CONTINUE)
            }
        }

        DocTypeItems.documentTypes.forEach { (type, image, description) ->
            val item = DocTypeItemView(activity)
            item.setImageResource(image)
            item.contentDescription = type.name
            // The continue listener casts this tag back to DocumentType.
            item.tag = type
            item.setOnClickListener { view ->
                // just handle selection locally
                items.forEach { it.isSelected = it == view }
            }
            // add single item to ui
            items += item
            binding.docTypeList.addView(item)
            // add description to ui
            binding.docTypeList.addView(TextView(activity).apply {
                text = description
                gravity = Gravity.CENTER
                // Converts 4 dp above and 16 dp below to pixels for the display density, e.g. 16
                // dp at density 2.0 gives 32 px.
                setPadding(
                    0,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, activity.resources.displayMetrics).toInt(),
                    0,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, activity.resources.displayMetrics).toInt(),
                    )
            })
        }
    }

    enum class BtnAction {
        CONTINUE
    }
}
