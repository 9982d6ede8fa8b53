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
     * Arguments are left, top, right, bottom and corner radius. For example, (0, 0, 100, 50, 10)
     * puts leftEdgeTop at (0, 10) and topEdgeLeft at (10, 0). The points are fixed, so the outline
     * cannot be resized later.
     */
    public RoundedRectPath(float f, float f2, float f3, float f4, float f5) {
        this.left = f;
        this.top = f2;
        this.right = f3;
        this.bottom = f4;
        this.radius = f5;
        PointF pointF = new PointF(f, f2 + f5);
        this.leftEdgeTop = pointF;
        PointF pointF2 = new PointF(f, f4 - f5);
        this.leftEdgeBottom = pointF2;
        PointF pointF3 = new PointF(f + f5, f2);
        this.topEdgeLeft = pointF3;
        PointF pointF4 = new PointF(f3 - f5, f2);
        this.topEdgeRight = pointF4;
        PointF pointF5 = new PointF(f3, f2 + f5);
        this.rightEdgeTop = pointF5;
        PointF pointF6 = new PointF(f3, f4 - f5);
        this.rightEdgeBottom = pointF6;
        PointF pointF7 = new PointF(f + f5, f4);
        this.bottomEdgeRight = pointF7;
        PointF pointF8 = new PointF(f3 - f5, f4);
        this.bottomEdgeLeft = pointF8;
        buildRoundedPath();
    }

    /**
     * reset() clears the earlier contour, so repeated calls never stack outlines. The path runs
     * clockwise from the lower left side: left edge, top, right, bottom, each followed by its
     * corner arc.
     */
    public final void buildRoundedPath() {
        reset();
        moveTo(this.leftEdgeBottom.x, this.leftEdgeBottom.y);
        PointF pointF = this.leftEdgeTop;
        lineTo(pointF.x, pointF.y);
        float f = this.leftEdgeTop.x;
        float f2 = this.topEdgeLeft.y;
        float f3 = this.radius;
        RectF rectF = new RectF(f, f2, f + f3, f2 + f3);
        // Angles are in degrees, with 0 pointing right and sweeping clockwise on screen; 180 to
        // 270 is the top-left corner.
        arcTo(rectF, 180.0f, 90.0f);
        PointF pointF2 = this.topEdgeRight;
        lineTo(pointF2.x, pointF2.y);
        float f4 = this.rightEdgeTop.x;
        float f5 = this.radius;
        float f6 = this.topEdgeRight.y;
        arcTo(new RectF(f4 - f5, f6, this.rightEdgeTop.x, f6 + f5), 270.0f, 90.0f);
        PointF pointF3 = this.rightEdgeBottom;
        lineTo(pointF3.x, pointF3.y);
        float f7 = this.rightEdgeBottom.x;
        float f8 = this.radius;
        float f9 = this.bottomEdgeLeft.y;
        arcTo(new RectF(f7 - f8, f9 - f8, this.rightEdgeBottom.x, f9), 0.0f, 90.0f);
        PointF pointF4 = this.bottomEdgeRight;
        lineTo(pointF4.x, pointF4.y);
        float f10 = this.leftEdgeBottom.x;
        float f11 = this.bottomEdgeRight.y;
        float f12 = this.radius;
        arcTo(new RectF(f10, f11 - f12, this.leftEdgeBottom.x + f12, f11), 90.0f, 90.0f);
        // Joins the last arc back to the starting point on the left edge.
        close();
    }
}
