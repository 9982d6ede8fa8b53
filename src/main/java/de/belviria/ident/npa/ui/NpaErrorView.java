package de.belviria.ident.npa.ui;

import de.belviria.ident.core.io.endpoint.cases.CasesResponse;
import de.belviria.ident.core.mvp.BaseView;
import de.belviria.ident.npa.data.NpaIdentResponse;

import javax.annotation.Nonnull;

/**
 * Implemented by NpaErrorFragment. openMethodSelection and closeScreen both finish the hosting
 * activity.
 */
public interface NpaErrorView extends BaseView<NpaErrorPresenter> {

    /** Show a quit button. */
    void showQuitButton();

    /** Shows the Error text corresponding to the {@link NpaError}. */
    void showError(@Nonnull NpaError error);

    /** Open the method selection screen. */
    void openMethodSelection(CasesResponse authCheckResponse);

    /**
     * Forwards the received {@link NpaIdentResponse} to the hosting activity.
     */
    void forwardNpaResponse(NpaIdentResponse npaIdentResponse);

    /**
     * Close the activity/screen.
     */
    void closeScreen();

    /**
     * Show a button to continue with the current case.
     */
    void showContinueButton(String buttonText);

}
