package de.belviria.ident.video.ocr;

import de.belviria.ident.core.io.endpoint.contactdata.DataField;
import de.belviria.ident.core.io.endpoint.contactdata.DocumentData;

/**
 * The self-assessment form.
 */
public interface UserSelfAssessmentView {

    void showFields(DataField[] dataFields);

    /** The sample document whose fields the form highlights. */
    void showDocumentData(DocumentData documentData);

    /** The answers are in: the processing screen shows for the delay, then the call is prepared. */
    void showRetry(long delay);

    /** The server's answer to a failed request: field errors (a JSON array) or an OCR error. */
    void showError(String jsonParameterArray);
}
