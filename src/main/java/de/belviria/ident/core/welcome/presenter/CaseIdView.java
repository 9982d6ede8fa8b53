/*
 * The case-id screen as CaseIdPresenterImpl drives it. The start methods each receive the lookup
 * answer for one ident method, or for a case with a method selection. Field errors arrive as
 * string resource ids, and HTTP failures arrive as the HttpException itself.
 */
package de.belviria.ident.core.welcome.presenter;

import de.belviria.ident.basic.data.BasicIdentResponse;
import de.belviria.ident.core.io.endpoint.cases.CasesResponse;
import de.belviria.ident.foto.data.PhotoidentResponse;
import de.belviria.ident.npa.data.NpaIdentResponse;
import de.belviria.ident.video.data.VideoidentResponse;

import retrofit2.HttpException;

/**
 * The case-id screen as its presenter drives it.
 */
public interface CaseIdView {

    void showCaseIdScreen();

    void showCoupon();

    void showDismissCouponDialog();

    void hideCaseIdError();

    void showInformationWithoutCaseId();

    String getCaseId();

    void showCaseLookupError(HttpException e);

    void setCaseId(String caseId);

    void showInfoText(int textResId);

    /**
     * Takes a string resource id, for example R.string.case_id_invalid_case from a plain ident
     * answer.
     */
    void showCaseIdErrorRes(int messageResId);

    /**
     * The presenter calls this for each HttpException just before showCaseLookupError.
     */
    void resetSessionIfCaseGone(HttpException exception);

    void showInformationWithCaseId();

    void startVideoIdent(VideoidentResponse response);

    void startBasicIdent(BasicIdentResponse response);

    void startPhotoIdent(PhotoidentResponse response);

    void startNpaIdent(NpaIdentResponse response);

    void startCasesIdent(CasesResponse response);
}
