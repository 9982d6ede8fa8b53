package de.belviria.ident.core.welcome.presenter;

import de.belviria.ident.basic.data.BasicIdentResponse;
import de.belviria.ident.core.io.endpoint.cases.CasesResponse;
import de.belviria.ident.core.io.endpoint.contactdata.DataField;
import de.belviria.ident.foto.data.PhotoidentResponse;
import de.belviria.ident.video.data.VideoidentResponse;

import retrofit2.HttpException;

/**
 * The contact form as its presenter drives it.
 */
public interface ContactDataView {

    void addField(FieldViewType fieldViewType, DataField field);

    /** Shows the message under the field whose error view has this tag. */
    void showFieldError(int messageResId, String errorTag);

    void showFieldErrorWithLimit(int messageResId, int limit, String errorTag);

    void showHttpError(HttpException exception);

    void showGenericError();

    /** Enables the submit button, or disables it while the data is sent. */
    void showProgress(boolean active);

    void startVideoIdent(VideoidentResponse response);

    void startPhotoIdent(PhotoidentResponse response);

    void startBasicIdent(BasicIdentResponse response);

    void startCasesIdent(CasesResponse response);
}
