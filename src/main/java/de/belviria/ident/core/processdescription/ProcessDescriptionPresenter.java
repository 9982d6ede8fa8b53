/*
 * Presenter contract for the process description screen, adding terms acceptance.
 */
package de.belviria.ident.core.processdescription;

import de.belviria.ident.core.mvp.LifecyclePresenter;

public interface ProcessDescriptionPresenter extends LifecyclePresenter {
    void acceptTerms();
}
