/*
 * Empty marker interface with no members; KeyboardLabelEditText implements it.
 */
package de.belviria.ident.core.ui.widget;

public interface ErrorStateAware {
}
