/*
 * Draws contours like ContourGraphic, but scaleX and scaleY return their argument unchanged.
 */
package de.norvivel.cyclops.preview.display;

public class UnscaledContourGraphic extends ContourGraphic {
    public UnscaledContourGraphic(GraphicOverlay overlay) {
        super(overlay);
    }

    @Override
    public float scaleX(float x) {
        return x;
    }

    @Override
    public float scaleY(float y) {
        return y;
    }
}
