/*
 * Lets TemplateViewImpl tell the pager adapter that its items changed.
 */
package de.belviria.ident.foto.cyclopsplugins.template.adapter;

public interface Refreshable
{
    void refresh();
}
