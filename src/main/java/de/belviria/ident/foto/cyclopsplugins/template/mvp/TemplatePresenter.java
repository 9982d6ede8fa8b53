/*
 * Ties the template presenter to the shared LifecyclePresenter start and stop contract.
 */
package de.belviria.ident.foto.cyclopsplugins.template.mvp;

import de.belviria.ident.core.mvp.LifecyclePresenter;

public interface TemplatePresenter extends
        LifecyclePresenter
{
}
