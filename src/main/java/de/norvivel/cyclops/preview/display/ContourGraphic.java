/*
 * Draws the latest Contour as a closed green outline with rounded corners on a GraphicOverlay.
 * updateItem stores the contour in a volatile field and requests a redraw. draw reads that field
 * once and maps each point through translateX and translateY into a Path. Before updateItem has
 * been called, draw does nothing.
 */
package de.norvivel.cyclops.preview.display;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.List;

import org.opencv.core.Point;

public class ContourGraphic extends TrackedGraphic<Contour> {

    /**
     * Volatile so that a contour set by updateItem outside the drawing thread is seen by draw.
     */
    private volatile Contour contour;

    private static final float STROKE_WIDTH = 7.0f;
    private static final float CORNER_RADIUS = 16.0f;
    private Paint contourPaint;

    public ContourGraphic(GraphicOverlay overlay) {
        super(overlay);
        contourPaint = new Paint();
        int selectedColor = Color.GREEN;
        contourPaint.setColor(selectedColor);
        contourPaint.setStyle(Paint.Style.STROKE);
        contourPaint.setStrokeWidth(STROKE_WIDTH);
    }

    @Override
    public void draw(Canvas canvas) {
        // A single read ensures the null check and the drawing use the same contour, even if
        // updateItem replaces it meanwhile.
        Contour localContour = contour;
        if (localContour == null) {
            return;
        }

        List<Point> scaledPoints = localContour.getPoints();

        CornerPathEffect cornerPathEffect = new CornerPathEffect(CORNER_RADIUS);
        contourPaint.setPathEffect(cornerPathEffect);
        Path detectionPath = new Path();
        // The first point starts the path and each later point adds a segment. With an empty list
        // the path stays empty and nothing visible is drawn.
        for (int i = 0; i < scaledPoints.size(); i++){
            Point point = scaledPoints.get(i);
            if (i == 0){
                detectionPath.moveTo(translateX((float)point.x), translateY((float)point.y));
            } else {
                detectionPath.lineTo(translateX((float)point.x), translateY((float)point.y));
            }
        }
        // Joins the last point back to the first, so the outline is always closed.
        detectionPath.close();
        canvas.drawPath(detectionPath, contourPaint);
    }

    @Override
    public void updateItem(Contour contour) {
        this.contour = contour;
        postInvalidate();
    }
}
