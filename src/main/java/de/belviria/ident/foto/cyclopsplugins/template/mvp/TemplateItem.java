/*
 * Plain data for one template page: a label, a colour and two drawable ids, where an id of 0 means
 * none.
 */
package de.belviria.ident.foto.cyclopsplugins.template.mvp;

public class TemplateItem
{
    public String label;
    public int backgroundColor;
    public int backgroundResId;
    public int imageResId;
}
