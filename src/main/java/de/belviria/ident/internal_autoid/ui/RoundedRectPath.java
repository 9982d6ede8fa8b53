/*
 * Builds a closed Android Path outlining a rectangle with rounded corners. The constructor stores
 * the bounds and radius, derives the eight points where the straight edges meet the corners, then
 * calls buildRoundedPath, which traces from the lower left edge, clockwise on screen, alternating
 * lines and quarter arcs.
 */
package de.belviria.ident.internal_autoid.ui;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

public final class RoundedRectPath extends Path {
    public final float bottom;
    public final PointF bottomEdgeLeft;
    public final PointF bottomEdgeRight;
    public final float left;
    public final PointF leftEdgeBottom;
    public final PointF leftEdgeTop;
    public TiltingOverlay.Orientation orientation = TiltingOverlay.Orientation.HORIZONTAL;
    public final float radius;
    public final float right;
    public final PointF rightEdgeBottom;
    public final PointF rightEdgeTop;
    public final float top;
    public final PointF topEdgeLeft;
    public final PointF topEdgeRight;

    /**
     * With left 0, top 0, right 100, bottom 60 and radius 10, leftEdgeTop is (0,10), topEdgeRight
     * is (90,0) and rightEdgeBottom is (100,50); a radius above half the shorter side makes these
     * points cross over.
     */
    public RoundedRectPath(float left, float top, float right, float bottom, float radius) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.radius = radius;
        this.leftEdgeTop = new PointF(left, top + radius);
        this.leftEdgeBottom = new PointF(left, bottom - radius);
        this.topEdgeLeft = new PointF(left + radius, top);
        this.topEdgeRight = new PointF(right - radius, top);
        this.rightEdgeTop = new PointF(right, top + radius);
        this.rightEdgeBottom = new PointF(right, bottom - radius);
        this.bottomEdgeRight = new PointF(left + radius, bottom);
        this.bottomEdgeLeft = new PointF(right - radius, bottom);
        buildRoundedPath();
    }

    public final void buildRoundedPath() {
        // reset clears earlier contours, so calling buildRoundedPath again redraws the outline
        // instead of appending a second one.
        reset();
        moveTo(this.leftEdgeBottom.x, this.leftEdgeBottom.y);
        lineTo(this.leftEdgeTop.x, this.leftEdgeTop.y);
        // Angles run clockwise from the positive x axis in screen space, so 180 to 270 is the
        // top-left corner, 270 to 360 top-right, 0 to 90 bottom-right and 90 to 180 bottom-left.
        arcTo(new RectF(this.leftEdgeTop.x, this.topEdgeLeft.y, this.leftEdgeTop.x + this.radius, this.topEdgeLeft.y + this.radius), 180.0f, 90.0f);
        lineTo(this.topEdgeRight.x, this.topEdgeRight.y);
        arcTo(new RectF(this.rightEdgeTop.x - this.radius, this.topEdgeRight.y, this.rightEdgeTop.x, this.topEdgeRight.y + this.radius), 270.0f, 90.0f);
        lineTo(this.rightEdgeBottom.x, this.rightEdgeBottom.y);
        arcTo(new RectF(this.rightEdgeBottom.x - this.radius, this.bottomEdgeLeft.y - this.radius, this.rightEdgeBottom.x, this.bottomEdgeLeft.y), 0.0f, 90.0f);
        lineTo(this.bottomEdgeRight.x, this.bottomEdgeRight.y);
        arcTo(new RectF(this.leftEdgeBottom.x, this.bottomEdgeRight.y - this.radius, this.leftEdgeBottom.x + this.radius, this.bottomEdgeRight.y), 90.0f, 90.0f);
        close();
    }
}
