package de.belviria.ident.internal_autoid.ui

/**
 * The overlay of the AutoID camera that tilts the document's outline. Of it the build has only
 * the orientation that RoundedRectPath keeps; its view and its tilt stay out with the AutoID flow.
 */
class TiltingOverlay {

    /** How the outline lies. */
    enum class Orientation {
        HORIZONTAL
    }
}
