/*
 * Declares the callbacks a view implements to receive each identification result type from its
 * presenter, plus two failure paths: showing a no-connection dialog and finishing on a technical
 * issue. The presenter type comes in through BaseView's type parameter.
 */
package de.belviria.ident.core.mvp;

import de.belviria.ident.basic.data.BasicIdentResponse;
import de.belviria.ident.core.io.endpoint.cases.CasesResponse;
import de.belviria.ident.core.io.endpoint.cases.IdentResponse;
import de.belviria.ident.foto.data.PhotoidentResponse;
import de.belviria.ident.video.data.VideoidentResponse;

public interface IdentView<T> extends BaseView<T> {
    void showPhotoidentResult(PhotoidentResponse photoidentResponse);

    void showBasicIdentResult(BasicIdentResponse basicIdentResponse);

    void showCasesResult(CasesResponse casesResponse);

    void showIdentResult(IdentResponse identResponse);

    void showVideoidentResult(VideoidentResponse response);

    void showNoConnectionDialog();
    void finishWithTechnicalIssue();
}
