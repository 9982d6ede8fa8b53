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
public interface WelcomeView {

    void showCaseIdScreen();

    void showContactDataScreen();

    void showForceUpdateScreen();

    void showProgress();

    void hideProgress();

    String getCaseId2();

    void showConnectionError(HttpException e);

    void showCaseIdError(String caseId);

    void showErrorResId(int errorResId);

    void showMessageResId(int messageResId);

    void showHttpError(HttpException exception);

    void showDefaultError();

    void startVideoIdent(VideoidentResponse response);

    void startBasicIdent(BasicIdentResponse response);

    void startPhotoIdent(PhotoidentResponse response);

    void startNpaIdent(NpaIdentResponse response);

    void startCasesIdent(CasesResponse response);
}
