package de.belviria.ident.core.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A scroll view which only shows the bottom fading edge; the top fading edge strength is always zero.
 */
public class BottomFadeEdgeScrollView extends ScrollView {

    public BottomFadeEdgeScrollView(Context context) {
        super(context);
    }

    public BottomFadeEdgeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomFadeEdgeScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returning zero hides the top fading edge at any scroll position, while the bottom edge keeps
     * the normal ScrollView strength.
     */
    @Override
    public float getTopFadingEdgeStrength() {
        return 0f;
    }
}
