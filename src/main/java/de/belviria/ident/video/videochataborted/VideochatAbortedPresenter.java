/*
 * Presenter for the aborted-call screen, adding retry to start and stop.
 */
package de.belviria.ident.video.videochataborted;

import de.belviria.ident.core.mvp.LifecyclePresenter;

interface VideochatAbortedPresenter extends LifecyclePresenter {

    void retry();
}
