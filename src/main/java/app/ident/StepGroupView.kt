/*
 * Inflates one group item into the given layout and sets the group title. It then builds a view
 * holder for each step in StepOrder order; each holder gets the group id for onStepSelected.
 */
package app.ident

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.groupitem.GroupItemBinding
import de.peldelia.postident.R
import de.belviria.ident.internal_core.rest.IdentificationGroupDTO
import de.belviria.ident.internal_core.rest.IdentificationStepDTO

/**
 * Ansicht für eine Gruppe von Identifizierungsschritten
 */

class StepGroupView(inflater: LayoutInflater, layout: LinearLayout, data: IdentificationGroupDTO, val onStepSelected: (IdentificationStepDTO, IdentificationGroupDTO.GroupIdDTO) -> Unit) {
    public final val binding: GroupItemBinding

    init {
        // With attachToRoot false, inflate returns the item view itself rather than the parent,
        // which the LinearLayout cast below relies on.
        val view = inflater.inflate(R.layout.pi_group_item, layout, false)
        layout.addView(view)
        // A missing child aborts construction with a NullPointerException naming the resource.
        val titleView = ViewBindings.findChildViewById<TextView>(view, R.id.group_title) ?: throw view.missingView(R.id.group_title)
        val itemContainer = ViewBindings.findChildViewById<LinearLayout>(view, R.id.step_item_container) ?: throw view.missingView(R.id.step_item_container)
        this.binding = GroupItemBinding(view as LinearLayout, titleView, itemContainer)
        titleView.text = data.title
        for (item in data.steps.sortedWith(StepOrder())) {
            StepItemViewHolder(inflater, this.binding.stepItemContainer, item, data.groupId, onStepSelected)
        }
    }

    /**
     * This only builds the exception for the caller to throw; getResourceName itself throws if the
     * id is not a known resource.
     */
    private fun View.missingView(id: Int): NullPointerException {
        return NullPointerException("Missing required view with ID: ".plus(this.getResources().getResourceName(id)))
    }
}
