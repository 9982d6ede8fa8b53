package de.belviria.ident.core.io.rest;

import de.belviria.ident.core.io.endpoint.SigningDownloadURL;

import rx.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;

/**
 * Network service definitions for Signaturdienst.
 */
public interface SigningService {
    /**
     * Obtain the download URL for the requested file.
     *
     * @return The download URL.
     */
    @Headers({ "Accept: application/json", "charset:UTF-8" })
    @GET("downloadUrl")
    Observable<SigningDownloadURL> getDownloadURL();
}
