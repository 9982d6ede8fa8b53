/*
 * A pager adapter that turns TemplateItems into page views and reuses the views it detaches.
 * instantiateItem takes a view from the recycle queue or inflates a new one, binds the item
 * through a PageViewHolder kept in the view's tag, adds it to the container and records it under
 * its position; destroyItem undoes each of these steps. The presenter edits the item list through
 * TemplateAdapterControl and the view triggers redraws through Refreshable. PageListener reports
 * when an update starts and when the primary page changes.
 */
package de.belviria.ident.foto.cyclopsplugins.template.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import de.peldelia.postident.R;
import de.belviria.ident.foto.cyclopsplugins.template.mvp.TemplateItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public class TemplatePagerAdapter extends PagerAdapter implements
        TemplateAdapterControl,
        Refreshable
{
    public interface PageListener
    {
        void onStartUpdate(ViewGroup viewGroup);
        void onPrimaryItemChanged(int position, Object object);
    }

    PageListener listener;

    final LayoutInflater inflater;
    /**
     * The position of the primary page. It starts at 0 and only setPrimaryItem changes it.
     */
    int position;

    public TemplatePagerAdapter(Context context)
    {
        this.inflater = LayoutInflater.from(context);
    }

    public void setPageListener(PageListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void startUpdate(ViewGroup container)
    {
        super.startUpdate(container);
        if (listener != null)
        {
            // The view uses this callback to cancel a running fade-out before pages are added or
            // removed.
            listener.onStartUpdate(container);
        }
    }

    /**
     * Maps positions to their attached views. An entry exists only between instantiateItem and destroyItem.
     */
    final Map<Integer, Object> activeViews = new HashMap<>();
    /**
     * These are views that destroyItem removed from the container; instantiateItem reuses them in
     * first-in, first-out order.
     */
    final Queue<Object> recycledViews = new LinkedList<>();

    List<TemplateItem> items = new ArrayList<>();

    @Override
    public void addItem(TemplateItem item)
    {
        // An added item appears only after refresh notifies the pager, as
        // TemplateViewImpl.showTemplates does.
        items.add(item);
    }

    @Override
    public void clearItems()
    {
        items.clear();
    }

    public TemplateItem getItem(int i)
    {
        return items.get(i);
    }

    @Override
    public void refresh()
    {
        notifyDataSetChanged();
    }

    public Object getCurrentView()
    {
        // Returns null when no view is attached at the primary position, for example before the
        // first page is instantiated.
        return activeViews.get(position);
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        // Each page object returned by instantiateItem is the page View itself.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup group,int position, Object object)
    {
        group.removeView((ViewGroup) object);
        // The view keeps its PageViewHolder tag, so reusing it later skips the findViewById
        // lookups.
        recycledViews.add(object);
        activeViews.remove(Integer.valueOf(position));
    }

    @Override
    public void resetViews()
    {
        // After the queue is emptied, pages created afterwards are inflated anew instead of
        // reusing detached views.
        recycledViews.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        // build view
        TemplateItem item = getItem(position);

        View view = null;
        boolean viewExists = recycledViews.size() > 0;

        if (viewExists)
        {
            view = (View) recycledViews.poll();
        }
        else
        {
            view = inflater.inflate(R.layout.ext_template, null, false);
        }

        PageViewHolder holder;
        // Only a newly inflated view has no tag; a recycled view already carries its holder.
        if (view.getTag() == null)
        {
            holder = new PageViewHolder(view);
            view.setTag(holder);
        }

        holder = (PageViewHolder) view.getTag();
        holder.bind(item);

        container.addView(view);

        activeViews.put(position,view);
        return view;

    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object)
    {
        super.setPrimaryItem(container,position,object);
        // The listener fires only when the position changes. Because the field starts at 0,
        // settling on page 0 first gives no callback. The container is passed as the listener's
        // object argument.
        if (position != this.position)
        {
            this.position = position;
            if (listener != null)
            {
                listener.onPrimaryItemChanged(position,container);
            }
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // This is null when the resource map held no string for the item.
        return items.get(position).label;
    }
}
