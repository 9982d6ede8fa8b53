package de.belviria.ident.core.welcome.presenter;

import android.os.Bundle;

/**
 * What the case-id screen tells its presenter.
 */
public interface WelcomePresenter {

    void start();

    void stop();

    /** Restores the case id the screen saved. */
    void restoreState(Bundle savedInstanceState);

    /** The case id the screen was opened with, and whether to look it up at once. */
    void initCaseId(String caseId, boolean retry);

    /** The case id of a stored coupon. */
    void onCaseIdEntered(String caseId);

    /** The user submits a case id. */
    void onUrlOpened(String caseId);

    /** An error another screen left for this one. */
    void onError2(Throwable throwable);

    /** The information button. */
    void onBackPressed();

    /** The "no case id" button. */
    void onNextClicked();

    /** The coupon's dismiss button. */
    void onConfirmClicked();

    /** The screen resumes with an empty field. */
    void onFinishRequested();

    /** The user touches the field or the QR button again. */
    void onRetryClicked();
}
