package de.belviria.ident.core.welcome.presenter;

import android.os.Bundle;

/**
 * What the case-id screen tells its presenter.
 */
public interface CaseIdPresenter {

    void start();

    void stop();

    /** Restores the case id the screen saved. */
    void restoreState(Bundle savedInstanceState);

    /** The case id the screen was opened with, and whether to look it up at once. */
    void initCaseId(String caseId, boolean retry);

    /** The case id of a stored coupon. */
    void onStoredCoupon(String caseId);

    /** The user submits a case id. */
    void lookUpCaseId(String caseId);

    /** An error another screen left for this one. */
    void showError(Throwable throwable);

    /** The information button. */
    void onInformationClicked();

    /** The "no case id" button. */
    void onNoCaseIdClicked();

    /** The coupon's dismiss button. */
    void onCouponDismissClicked();

    /** The screen resumes with an empty field. */
    void restoreStoredCaseId();

    /** The user touches the field or the QR button again. */
    void onCaseIdFieldTouched();
}
