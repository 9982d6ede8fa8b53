/*
 * A ViewPager that ignores its own swipe gestures and can force every page to an exact size.
 * Touches reach the paging logic only through dispatchTouchToSuper, which the template view calls
 * with events forwarded from the camera surface. setForcedSize stores a size that onMeasure then
 * applies to each visible, non-decor page after the normal measure pass.
 */
package de.belviria.ident.foto.cyclopsplugins.template;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class TemplateViewPager extends ViewPager
{
    /**
     * A value of -1 means no forced size; onMeasure forces a size only when both fields are zero
     * or more.
     */
    int forcedWidth = -1;
    int forcedHeight = -1;

    public TemplateViewPager(Context context)
    {
        super(context);
    }

    // lets the pager process touches forwarded from outside while its own touch handling stays disabled
    public boolean dispatchTouchToSuper(MotionEvent event)
    {
        // It returns false so the caller sees the event as not consumed.
        super.onTouchEvent(event);
        return false;
    }

    public TemplateViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setForcedSize(int width,int heigth)
    {
        this.forcedWidth = width;
        this.forcedHeight = heigth;
        // An adapter must already be set. Notifying it makes the pager lay out its pages again at
        // the new size.
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        // Never allow swiping to switch between pages
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The pager keeps the size the superclass measured; only its page children are measured
        // again.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childCount = getChildCount();
        View view;
        for(int i = 0; i < childCount; i++)
        {
            view = getChildAt(i);
            if(view.getVisibility() != GONE)
            {
                ViewPager.LayoutParams lp = (ViewPager.LayoutParams) view.getLayoutParams();
                if (lp == null || !lp.isDecor)
                {
                    if (forcedWidth >= 0 && forcedHeight >= 0) {
                        int w = MeasureSpec.makeMeasureSpec(forcedWidth, MeasureSpec.EXACTLY);
                        int h = MeasureSpec.makeMeasureSpec(forcedHeight, MeasureSpec.EXACTLY);
                        view.measure(w, h);
                    }
                }
            }
        }
    }
}
