/*
 * Holds the two image views of one inflated template page, so a recycled page can be bound to a
 * new TemplateItem without looking them up again.
 */
package de.belviria.ident.foto.cyclopsplugins.template.adapter;

import android.view.View;
import android.widget.ImageView;

import de.peldelia.postident.R;
import de.belviria.ident.foto.cyclopsplugins.template.mvp.TemplateItem;

public class PageViewHolder
{
    final ImageView image;
    final ImageView background;

    public PageViewHolder(View layout)
    {
        image = layout.findViewById(R.id.template_image);
        background = layout.findViewById(R.id.template_image_background);
    }

    public void bind(TemplateItem item)
    {
        // The colour is set on the front image view itself; an item left at default has 0, which
        // is fully transparent.
        image.setBackgroundColor(item.backgroundColor);
        // An id of 0 means no resource. In that case the image a reused view showed before is
        // cleared.
        if (item.backgroundResId != 0)
        {
            background.setImageResource(item.backgroundResId);
        }
        else
        {
            background.setImageDrawable(null);
        }
        if (item.imageResId != 0)
        {
            image.setImageResource(item.imageResId);
        }
        else
        {
            image.setImageDrawable(null);
        }
    }
}
