/*
 * Builds one clickable row for an identification step inside a given LinearLayout. The init block
 * calls bindViews, so constructing a holder is enough to create and fill its row. bindViews
 * appends the row and wires its click to pass the step and its group back through onStepClicked.
 * It then picks the icons, error text, separator and view id from the group, step type and status.
 * The holder keeps no reference to the row after binding.
 */
package app.ident

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import de.peldelia.postident.R
import de.belviria.ident.internal_core.rest.IdentificationGroupDTO
import de.belviria.ident.internal_core.rest.IdentificationGroupDTO.GroupIdDTO
import de.belviria.ident.internal_core.rest.IdentificationStepDTO
import de.belviria.ident.internal_core.rest.IdentificationStepDTO.StepTypeDTO
import de.belviria.ident.internal_core.rest.StatusDTO

import app.databinding.PiSeparatorBinding

class StepItemViewHolder(
    inflater: LayoutInflater,
    layout: LinearLayout,
    data: IdentificationStepDTO,
    groupId: IdentificationGroupDTO.GroupIdDTO,
    val onStepClicked: (IdentificationStepDTO, IdentificationGroupDTO.GroupIdDTO) -> Unit
) {
    private fun bindViews(
        inflater: LayoutInflater,
        layout: LinearLayout,
        data: IdentificationStepDTO,
        groupId: IdentificationGroupDTO.GroupIdDTO
    ) {
        // The row is inflated with attachToRoot false and then added explicitly. Each new holder
        // therefore appends one more row at the end of the layout.
        val stepView = inflater.inflate(R.layout.pi_step_item, layout, false)
        layout.addView(stepView)

        // pi_step_item must contain all five of these ids. If one is missing, a
        // NullPointerException names the missing resource.
        val documentIconImageView = stepView.findViewById<ImageView>(R.id.document_icon)
            ?: throw NullPointerException("Missing required view with ID: ${stepView.resources.getResourceName(R.id.document_icon)}")
        val errorTextView = stepView.findViewById<TextView>(R.id.error_text)
            ?: throw NullPointerException("Missing required view with ID: ${stepView.resources.getResourceName(R.id.error_text)}")
        val piSeparatorView = stepView.findViewById<View>(R.id.separator)
            ?: throw NullPointerException("Missing required view with ID: ${stepView.resources.getResourceName(R.id.separator)}")
        val piSeparator = PiSeparatorBinding.bind(piSeparatorView)
        val stateIcon = stepView.findViewById<ImageView>(R.id.state_icon)
            ?: throw NullPointerException("Missing required view with ID: ${stepView.resources.getResourceName(R.id.state_icon)}")
        val stepTitle = stepView.findViewById<TextView>(R.id.step_title)
            ?: throw NullPointerException("Missing required view with ID: ${stepView.resources.getResourceName(R.id.step_title)}")

        // This cast needs the root of pi_step_item to be a LinearLayout. Otherwise it throws
        // ClassCastException.
        val root = stepView as LinearLayout
        root.setOnClickListener {
            onStepClicked.invoke(data, groupId)
        }

        stepTitle.text = data.title
        // Only IMAGEFRONT steps in the identification card and drivers license groups get a front
        // icon. Every other step in those groups, and every UNKNOWN step, shows the card back.
        documentIconImageView.setImageResource(
            when (groupId) {
                GroupIdDTO.UNKNOWN -> R.drawable.pi_ic_card_back
                GroupIdDTO.IDENTIFICATION_CARD -> if (data.stepType == StepTypeDTO.IMAGEFRONT) {
                    R.drawable.pi_ic_card_front
                } else R.drawable.pi_ic_card_back
                GroupIdDTO.DRIVERS_LICENSE -> if (data.stepType == StepTypeDTO.IMAGEFRONT) {
                    R.drawable.pi_ic_driving_license_front
                } else R.drawable.pi_ic_card_back
                GroupIdDTO.VIDEO_AUTH -> R.drawable.pi_ic_video
            }
        )

        // The first step, at position 1, gets no separator, so separators appear only between
        // rows.
        piSeparator.piSeparator.visibility = if (data.position > 1) View.VISIBLE else View.GONE
        // A REJECTED step with a null errorMessage leaves the error text at whatever visibility
        // the layout gives it. Every other status hides the error text.
        if (data.status == StatusDTO.REJECTED) {
            val errorMessage = data.errorMessage
            if (errorMessage != null) {
                errorTextView.visibility = View.VISIBLE
                errorTextView.text = errorMessage
            }
        } else {
            errorTextView.visibility = View.GONE
        }
        // VIDEO steps get video icons and all other step types get picture icons. CLOSED shows the
        // lock for every step type.
        stateIcon.setImageResource(
            when (data.status) {
                StatusDTO.OPEN -> if (data.stepType == StepTypeDTO.VIDEO) R.drawable.pi_video_add else R.drawable.pi_picture_add
                StatusDTO.CREATED -> if (data.stepType == StepTypeDTO.VIDEO) R.drawable.pi_video_check else R.drawable.pi_picture_check
                StatusDTO.REJECTED -> if (data.stepType == StepTypeDTO.VIDEO) R.drawable.pi_video_error else R.drawable.pi_picture_error
                StatusDTO.CLOSED -> R.drawable.pi_lock
            }
        )

        // Rows get distinct ids by group and side, for example IDENTIFICATION_CARD with IMAGEBACK
        // gives step_id_image_back. UNKNOWN and VIDEO_AUTH use one fixed id whatever the step
        // type.
        root.setId(
            when (groupId) {
                GroupIdDTO.UNKNOWN -> R.id.step_unknown
                GroupIdDTO.IDENTIFICATION_CARD -> when (data.stepType) {
                    StepTypeDTO.IMAGEBACK -> R.id.step_id_image_back
                    StepTypeDTO.IMAGEFRONT -> R.id.step_id_image_front
                    // other step types get no id
                    else -> 0
                }
                GroupIdDTO.DRIVERS_LICENSE -> when (data.stepType) {
                    StepTypeDTO.IMAGEBACK -> R.id.step_dl_image_back
                    StepTypeDTO.IMAGEFRONT -> R.id.step_dl_image_front
                    else -> 0
                }
                GroupIdDTO.VIDEO_AUTH -> R.id.step_video
            }
        )
    }

    init {
        bindViews(inflater, layout, data, groupId)
    }
}
