/*
 * The operations the presenter calls on the template overlay: fill the pager, and show or set the
 * title.
 */
package de.belviria.ident.foto.cyclopsplugins.template.mvp;

import de.belviria.ident.core.mvp.BaseView;

public interface TemplateView extends BaseView<TemplatePresenter>
{
    void showTemplates();
    void setTitleVisible(boolean visible);
    void setTitle(String title);
}
