/*
 * The item-list operations the presenter calls on the pager adapter, so it does not depend on the
 * adapter's view types.
 */
package de.belviria.ident.foto.cyclopsplugins.template.adapter;

import de.belviria.ident.foto.cyclopsplugins.template.mvp.TemplateItem;

public interface TemplateAdapterControl
{
    void resetViews();
    void addItem(TemplateItem item);
    void clearItems();
}
