/*
 * Keeps a list of graphics that onDraw paints in the order they were added. Each graphic maps
 * picture coordinates to view coordinates using the picture size that setPictureSize sets. add,
 * clear and onDraw synchronize on the overlay, so the list can change off the main thread while
 * drawing runs, and each change posts a redraw.
 */
package de.norvivel.cyclops.preview.display;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A view drawn over the camera picture: it draws its graphics, whose coordinates are in picture
 * pixels, scaled to the view's size.
 */
public class GraphicOverlay extends View {

    /**
     * Guarded by the overlay's lock; only the synchronized add, clear and onDraw touch it.
     */
    private final List<Graphic> graphics = new ArrayList<>();
    private int pictureWidth;
    private int pictureHeight;

    /**
     * One item drawn on the overlay.
     */
    public abstract static class Graphic {

        private final GraphicOverlay overlay;

        public Graphic(GraphicOverlay overlay) {
            this.overlay = overlay;
        }

        public abstract void draw(Canvas canvas);

        /**
         * Scales by view width over picture width. Example: with a picture 640 wide and a view
         * 1280 wide, x = 100 becomes 200. While no picture size is set (0), coordinates pass
         * through unchanged.
         */
        public float scaleX(float x) {
            return overlay.pictureWidth > 0 ? x * overlay.getWidth() / overlay.pictureWidth : x;
        }

        public float scaleY(float y) {
            return overlay.pictureHeight > 0 ? y * overlay.getHeight() / overlay.pictureHeight : y;
        }

        /**
         * Only scales and adds no offset, so the picture's origin maps to the view's origin.
         */
        public float translateX(float x) {
            return scaleX(x);
        }

        public float translateY(float y) {
            return scaleY(y);
        }

        public void postInvalidate() {
            overlay.postInvalidate();
        }
    }

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A zero width or height turns scaling off on that axis; see scaleX.
     */
    public void setPictureSize(int width, int height) {
        pictureWidth = width;
        pictureHeight = height;
        postInvalidate();
    }

    public synchronized void add(Graphic graphic) {
        graphics.add(graphic);
        postInvalidate();
    }

    public synchronized void clear() {
        graphics.clear();
        postInvalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Graphic graphic : graphics) {
            graphic.draw(canvas);
        }
    }
}
