/*
 * Contract through which the presenter drives the upload status screen. It covers loading and
 * error display, showing a freshly loaded photo identification response and opening method
 * selection. It also carries result callbacks for each kind of answer that the case info client
 * can deliver while moving to method selection.
 */
package de.belviria.ident.foto.uploadstatus;

import de.belviria.ident.basic.data.BasicIdentResponse;
import de.belviria.ident.core.io.endpoint.cases.CasesResponse;
import de.belviria.ident.core.io.endpoint.cases.IdentResponse;
import de.belviria.ident.core.mvp.BaseView;
import de.belviria.ident.foto.data.PhotoidentResponse;
import de.belviria.ident.video.data.VideoidentResponse;

/**
 * Upload status view
 */
public interface UploadStatusView extends BaseView<UploadStatusPresenter> {

    void showTechnicalError();

    void onFinished();

    void onBasicIdentResult(BasicIdentResponse basicIdentResponse);

    void onIdentResult(IdentResponse identResponse);

    void onPhotoidentSuccess(PhotoidentResponse photoIdResponse);

    void showPhotoidentResponse(PhotoidentResponse photoIdResponse);

    void onVideoidentResult(VideoidentResponse videoIdResponse);

    void openMethodSelection(CasesResponse casesResponse);

    void showError(Throwable error);

    void showLoading();
}
