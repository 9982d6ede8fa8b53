/*
 * Callbacks the presenter uses to move the screen on: starting the video, photo or NPA flow, or
 * showing a basic-ident coupon. Other callbacks report out-of-hours, an unavailable service, a
 * failed attempt or a failed load.
 */
package de.belviria.ident.core.processdescription;

import de.belviria.ident.basic.data.BasicIdentResponse;
import de.belviria.ident.basic.data.Coupon;
import de.belviria.ident.core.mvp.BaseView;
import de.belviria.ident.foto.data.PhotoidentResponse;
import de.belviria.ident.npa.data.NpaIdentResponse;
import de.belviria.ident.video.data.VideoidentResponse;

public interface ProcessDescriptionView extends BaseView<ProcessDescriptionPresenter> {
    void showAttemptError();

    void startVideoident(VideoidentResponse response);

    void startPhotoident(PhotoidentResponse response);

    void startNpaIdent(NpaIdentResponse response);

    void showBasicIdentCoupon(BasicIdentResponse basicIdentResponse, Coupon coupon);

    /**
     * Receives the server's business-time text together with the video case's id and call-center
     * category.
     */
    void showOutOfBusinessTime(String businessTimeString, String caseId, String category);

    void showServiceUnavailable();

    void showLoadError();
}
