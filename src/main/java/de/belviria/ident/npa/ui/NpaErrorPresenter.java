package de.belviria.ident.npa.ui;

import de.belviria.ident.core.mvp.LifecyclePresenter;

/**
 * start and stop are called from the fragment's onResume and onPause.
 */
public interface NpaErrorPresenter extends LifecyclePresenter {

    /** Open method selection screen. */
    void onContinue();

    /** Retry with the current case. */
    void onRetry();

}
