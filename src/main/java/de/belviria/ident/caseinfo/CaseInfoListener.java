package de.belviria.ident.caseinfo;

import de.belviria.ident.basic.data.BasicIdentResponse;
import de.belviria.ident.core.io.endpoint.cases.CasesResponse;
import de.belviria.ident.core.io.endpoint.cases.IdentResponse;
import de.belviria.ident.foto.data.PhotoidentResponse;
import de.belviria.ident.npa.data.NpaIdentResponse;
import de.belviria.ident.video.data.VideoidentResponse;

/**
 * Listener providing callbacks for each case of response from the CaseInfoClient.
 *
 */
public interface CaseInfoListener
{
    /**
     * Receives invalid responses of any kind, and case responses whose single method has no
     * handler.
     */
    void onIdentResponse(final IdentResponse response);
    /**
     * Called when a valid case offers more than one ident method.
     */
    void onCaseResponse(final CasesResponse response);
    /**
     * Receives both network failures and null server responses.
     */
    void onError(final Throwable throwable);

    /**
     * Called with the valid response of the corresponding ident method.
     */
    void onVideoidentResponse(final VideoidentResponse response);
    void onPhotoidentResponse(final PhotoidentResponse response);
    void onBasicIdentResponse(final BasicIdentResponse response);
    void onNpaIdentResponse(final NpaIdentResponse response);
}
