package de.belviria.ident.video.ocr;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import de.peldelia.postident.R;

/*
 * A view to display an image, with a highlighted rectangle showing position of single text block
 * in image
 */
public class ImageHighlightView extends View {

    private Drawable drawable;

    // Represents rectangle's top left position on the page as fraction of entire width and height
    private float left;
    private float top;

    // Represents width and height of rectangle as fraction of entire width and height
    private float width;
    private float height;

    // Color of the highlight rectangle
    private int strokeColor = Color.WHITE;

    // Color of fill area
    private int fillColor = Color.BLACK;

    /**
     * The fill opacity is a fraction of full opacity. For example, 0.5 gives a paint alpha of 127.
     */
    private float fillAlpha = 0.5f;

    // Fill area's corner radius
    private int cornerRadius = 0;

    // Stroke width
    private int strokeWidth = 8;

    private Paint strokePaint = new Paint();
    private Paint fillPaint = new Paint();

    public ImageHighlightView(Context context) {
        super(context);
        initAttributes(null, 0);
    }

    /**
     * Initialize attributes from attribute style set.
     *
     * @param attrs    {@link AttributeSet}.
     * @param defStyle A style coming from calling class.
     */
    private void initAttributes(AttributeSet attrs, int defStyle) {
        // With the one-argument constructor attrs is null, so the field defaults stay unless a
        // style supplies a value.
        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ImageHighlightView, defStyle, 0);
        strokeColor = typedArray.getColor(R.styleable.ImageHighlightView_highlightStrokeColor, strokeColor);
        strokeWidth = typedArray.getInt(R.styleable.ImageHighlightView_highlightStrokeWidth, strokeWidth);
        fillColor = typedArray.getColor(R.styleable.ImageHighlightView_highlightFillColor, fillColor);
        fillAlpha = typedArray.getFloat(R.styleable.ImageHighlightView_highlightFillAlpha, fillAlpha);
        cornerRadius = typedArray.getInt(R.styleable.ImageHighlightView_highlightCornerRadius, cornerRadius);
        left = typedArray.getFloat(R.styleable.ImageHighlightView_highlightLeft, left);
        top = typedArray.getFloat(R.styleable.ImageHighlightView_highlightTop, top);
        width = typedArray.getFloat(R.styleable.ImageHighlightView_highlightWidth, width);
        height = typedArray.getFloat(R.styleable.ImageHighlightView_highlightHeight, height);
        // The array must not be read after recycle.
        typedArray.recycle();

        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth(strokeWidth);

        fillPaint.setColor(fillColor);
        // A whole number between 0 and 255, where 0 represents a fully transparent color (invisible) and 255 means a fully opaque color (no transparency)
        fillPaint.setAlpha((int) (fillAlpha * 255));

    }

    /**
     * This constructor is used by LayoutInflater.
     */
    public ImageHighlightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    /**
     * This constructor is used by LayoutInflater in the case there is a 'style' attribute in the
     * layout itself.
     */
    public ImageHighlightView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs, defStyle);
    }

    /**
     * Setters return this for chaining and do not call invalidate, so changes appear on the next
     * onDraw.
     */
    public ImageHighlightView setDrawable(Drawable drawable) {
        this.drawable = drawable;
        return this;
    }

    /**
     * The paint is updated as well, because onDraw draws with the paint and not with the field.
     */
    public ImageHighlightView setStrokeColor(int color) {
        strokeColor = color;
        strokePaint.setColor(strokeColor);
        return this;
    }

    public ImageHighlightView setStrokeWidth(int width) {
        strokeWidth = width;
        strokePaint.setStrokeWidth(width);
        return this;
    }

    public ImageHighlightView setLeftFraction(float left) {
        this.left = left;
        return this;
    }

    public ImageHighlightView setTopFraction(float top) {
        this.top = top;
        return this;
    }

    public ImageHighlightView setWidthFraction(float width) {
        this.width = width;
        return this;
    }

    public ImageHighlightView setHeightFraction(float height) {
        this.height = height;
        return this;
    }

    public ImageHighlightView setCornerRadius(int radius) {
        cornerRadius = radius;
        return this;
    }

    /**
     * Nothing is drawn unless a drawable is set and every fraction is above 0 and at most 1. A
     * fraction of exactly 0 therefore disables drawing.
     */
    private boolean hasValidBounds() {
        return drawable != null
                && (left > 0 && left <= 1)
                && (top > 0 && top <= 1)
                && (width > 0 && width <= 1)
                && (height > 0 && height <= 1);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        // Order matters: clip to the image, draw the image and the stroke, then exclude the
        // highlight and paint the translucent fill over the rest of the image.
        if (hasValidBounds()) {
            int intrinsicWidth = drawable.getIntrinsicWidth();
            int intrinsicHeight = drawable.getIntrinsicHeight();

            // Available viewport bounds.
            int viewportWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            int viewportHeight = getHeight() - getPaddingTop() - getPaddingBottom();

            // The larger ratio wins so the whole image fits. For example, 1000x500 in a 500x500
            // viewport gives scale 2, an image of 500x250 and a top offset of (500 - 250) / 2 =
            // 125.
            float scale = Math.max(intrinsicWidth / (float) viewportWidth, intrinsicHeight / (float) viewportHeight);

            // The scaled size is truncated to whole pixels.
            int scaledWidth = (int) (intrinsicWidth / scale);
            int scaledHeight = (int) (intrinsicHeight / scale);

            // Drawable bounds.
            int drawableLeft = (viewportWidth - scaledWidth) / 2;
            int drawableTop = (viewportHeight - scaledHeight) / 2;

            // Drawable highlight area bounds
            float highlightLeft = drawableLeft + left * scaledWidth;
            float highlightTop = drawableTop + top * scaledHeight;
            float highlightRight = highlightLeft + width * scaledWidth;
            float highlightBottom = highlightTop + height * scaledHeight;

            // Adjust clipping according to stroke width
            float adjustedWidth = strokeWidth / 2f;

            // Apply bounds to drawable
            drawable.setBounds(drawableLeft, drawableTop, drawableLeft + scaledWidth, drawableTop + scaledHeight);

            // Clip to image area
            canvas.clipRect(drawableLeft, drawableTop, drawableLeft + scaledWidth, drawableTop + scaledHeight);

            // Draw image
            drawable.draw(canvas);

            // Draw rectangle at the highlight area
            canvas.drawRect(highlightLeft, highlightTop, highlightRight, highlightBottom, strokePaint);

            // Clip out unwanted area adjusted according to stroke width
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Half the stroke lies outside the rectangle, so the excluded area grows by
                // strokeWidth / 2 on each side. With the default of 8 that is 4 px, which keeps
                // the whole stroke out from under the fill.
                canvas.clipOutRect(
                        highlightLeft - adjustedWidth,
                        highlightTop - adjustedWidth,
                        highlightRight + adjustedWidth,
                        highlightBottom + adjustedWidth);
            } else {
                // clipOutRect only exists from API 26 on; earlier versions get the same exclusion
                // through Region.Op.DIFFERENCE.
                canvas.clipRect(
                        highlightLeft - adjustedWidth,
                        highlightTop - adjustedWidth,
                        highlightRight + adjustedWidth,
                        highlightBottom + adjustedWidth,
                        Region.Op.DIFFERENCE);
            }

            // Draw fill area
            canvas.drawRoundRect(
                    drawableLeft * 1f,
                    drawableTop * 1f,
                    drawableLeft + scaledWidth * 1f,
                    drawableTop + scaledHeight * 1f,
                    cornerRadius,
                    cornerRadius,
                    fillPaint);
        }
    }

}
