package de.belviria.ident.core.io.rest;

import com.google.gson.JsonObject;

import de.belviria.ident.basic.data.BasicIdentResponse;
import de.belviria.ident.basic.data.BranchDetail;
import de.belviria.ident.basic.data.Coupon;
import de.belviria.ident.core.io.endpoint.AppConfigBean;
import de.belviria.ident.core.io.endpoint.ServiceInfo;
import de.belviria.ident.core.io.endpoint.cases.CasesResponse;
import de.belviria.ident.core.io.endpoint.contactdata.DataField;
import de.belviria.ident.core.io.endpoint.contactdata.DocumentData;
import de.belviria.ident.core.io.endpoint.contactdata.UserData;
import de.belviria.ident.core.io.endpoint.modules.identstatusupdate.CustomerFeedbackResult;
import de.belviria.ident.core.reporting.data.EmmiReport;
import de.belviria.ident.core.service.beans.CheckRoomData;
import de.belviria.ident.core.service.beans.DeviceToken;
import de.belviria.ident.core.service.beans.MakeupRoomData;
import de.belviria.ident.core.service.beans.OldAndNewDeviceTokens;
import de.belviria.ident.core.service.beans.Terms;
import de.belviria.ident.core.service.beans.UserFrontendInformation;
import de.belviria.ident.foto.data.PhotoidentResponse;
import de.belviria.ident.npa.data.NpaIdentResponse;
import de.belviria.ident.video.data.AttemptResponse;
import de.belviria.ident.video.data.ChatLaunchIdResponse;
import de.belviria.ident.video.data.VideoidentResponse;
import de.belviria.ident.video.ocr.UsaError;

import java.util.List;

import rx.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface PostidentEmmiService {

    /**
     * Call for basic ident information call.
     *
     * @param inIdentID identification url.
     * @return call which returns {@link BasicIdentResponse}
     */
    @Headers({ "Accept: application/json", "charset:UTF-8" })
    @GET
    Observable<BasicIdentResponse> getBasicIdentInformation(@Url String inIdentID);

    /**
     * Just returns application configuration Information
     *
     * @return {@link AppConfigBean} if the request will be successful
     */
    @GET("app-config")
    Observable<AppConfigBean> getAppConfig();

    /**
     * Call for photo ident information by ident-id path {@link #getPhotoidentInformationByCaseId(String)}.
     *
     * @param inIdentUrl identification url
     * @return call which returns {@link PhotoidentResponse}
     */
    @Headers({ "Accept: application/json", "charset:UTF-8" })
    @GET()
    Observable<PhotoidentResponse> getPhotoidentInformationByPath(@Url String inIdentUrl);

    /**
     * Call for case information by path.
     *
     * @param inIdentUrl identification url
     * @return call which returns {@link CasesResponse}
     */
    @Headers({ "Accept: application/json", "charset:UTF-8" })
    @GET()
    Observable<CasesResponse> getCaseInformationByPath(@Url String inIdentUrl);

    /**
     * Call for case ident information by caseId.
     *
     * @param inCaseId identification CaseId
     * @return call which returns {@link CasesResponse}
     */
    @Headers({ "Accept: application/json", "charset:UTF-8" })
    @GET("cases/{caseId}")
    Observable<CasesResponse> getCaseInformationByCaseId(@Path("caseId") String inCaseId);

    /**
     * Call for photo ident information by caseId.
     *
     * @param inCaseId identification CaseId
     * @return call which returns {@link PhotoidentResponse}
     */
    @Headers({ "Accept: application/json", "charset:UTF-8" })
    @GET("cases/{caseId}/photoIdent")
    Observable<PhotoidentResponse> getPhotoidentInformationByCaseId(@Path("caseId") String inCaseId);

    /**
     * Call for NPA ident information by ident-id path {@link #getNpaIdentInformationByCaseId(String)}.
     *
     * @param inIdentUrl identification url
     * @return call which returns {@link NpaIdentResponse}
     */
    @Headers({ "Accept: application/json", "charset:UTF-8" })
    @GET()
    Observable<NpaIdentResponse> getNpaIdentInformation(@Url String inIdentUrl);

    /**
     * Call for NPA ident information by caseId.
     *
     * @param inCaseId identification CaseId
     * @return call which returns {@link NpaIdentResponse}
     */
    @Headers({ "Accept: application/json", "charset:UTF-8" })
    @GET("cases/{caseId}/npaIdent")
    Observable<NpaIdentResponse> getNpaIdentInformationByCaseId(@Path("caseId") String inCaseId);

    /**
     * Call for video ident information by ident-id path.
     *
     * @param inIdentUrl identification url
     * @return call which returns {@link VideoidentResponse}
     */
    @Headers({ "Accept: application/json", "charset:UTF-8" })
    @GET()
    Observable<VideoidentResponse> getVideoidentInformationByPath(@Url String inIdentUrl);

    /**
     * Returns the service center information
     *
     * @param inHeader category
     * @return {@link ServiceInfo}
     */
    @GET("service-center/info")
    Observable<ServiceInfo> getServiceCenterInfo(@Query("category") String inHeader);

    /**
     * Returns list of branches for given coordinates.
     *
     * @param inLatitude  latitude
     * @param inLongitude longitude
     * @return list of retrieved branches
     */
    @Headers({ "Accept: application/json", "charset:UTF-8" })
    @GET("branches")
    Observable<List<BranchDetail>> getBranchesForLocation(@Query("latitude") double inLatitude, @Query("longitude") double inLongitude);

    /**
     * Call for coupon information.
     *
     * @param inCouponUrl coupon url
     * @return call which returns {@link Coupon}
     */
    @Headers({ "Content-type: application/json", "charset:UTF-8" })
    @GET()
    Observable<Coupon> getCoupon(@Url String inCouponUrl);

    /**
     * Send a token to the backend.
     */
    @POST("cases/{caseId}/deviceTokens")
    Observable<de.belviria.ident.core.io.endpoint.Void> sendToken(@Body DeviceToken inToken, @Path("caseId") String inCaseId);

    /**
     * Update an existing token.
     */
    @PUT("deviceTokens")
    Observable<de.belviria.ident.core.io.endpoint.Void> updateToken(@Body OldAndNewDeviceTokens inActionObject);

    /**
     * Delete an existing token.
     */
    @PUT("deviceTokens/remove")
    Observable<de.belviria.ident.core.io.endpoint.Void> removeToken(@Body DeviceToken inExistingToken);

    /**
     * Send contact data and agreements to the backend.
     */
    @PUT("cases/{caseId}/contactData")
    Observable<CasesResponse> sendContactData(@Body UserData inUserData, @Path("caseId") String inCaseId);

    /**
     * Send customer feedback to the backend.
     */
    @Headers({ "Content-type: application/json", "charset:UTF-8" })
    @POST
    Observable<de.belviria.ident.core.io.endpoint.Void> sendCustomerFeedback(@Body CustomerFeedbackResult inCustomerFeedback, @Url String url);

    /**
     * Send Log messages for printing/error logs to the backend.
     *
     * @param inLogs list of logs captured.
     * @return {@link Call} to indicate success nad failure of the request.
     */
    @POST("reports/app/logs")
    Observable<de.belviria.ident.core.io.endpoint.Void> sendReport(@Body List<EmmiReport> inLogs);

    /**
     * Send User start to the backend.
     */
    @POST("cases/{caseId}/userStarts")
    Observable<de.belviria.ident.core.io.endpoint.Void> sendUserStart(@Path("caseId") String caseId);

    /**
     * Call for video identification doc data for doc types by country code and "type" URL params.
     *
     * @return call get {@link DocumentData list of documents}
     */
    @Headers({ "Accept: application/json", "charset:UTF-8" })
    @GET()
    Observable<DocumentData> getDocumentData(@Url String inDocDataUrl, @Query("country") String inCountryCode, @Query("type") final String inIdentTye);

    /**
     * Get list of fields for card reader.
     */
    @Headers({ "Accept: application/json", "charset:UTF-8" })
    @GET()
    Observable<DataField[]> getUsaFields(@Url String inDocTypesIdentifier);

    /**
     * Send card reader contact data for OCR nofication
     *
     * @param inDataFieldsReceivers USA request parameter to send data to
     * @param inOCRData             List of key value pair send to USA
     * @return call which returns {@link UsaError}.
     */
    @Headers({ "Accept: application/json", "charset:UTF-8" })
    @PUT()
    Observable<UsaError> sendUsaFields(@Url String inDataFieldsReceivers, @Body JsonObject inOCRData);

    /**
     * Call for initial data for attempt creation.
     *
     * @param inFrontendInformation contains current DeviceID.
     * @param inCaseId              identification case id
     * @return call which returns {@link AttemptResponse}
     */
    @Headers({ "Accept: application/json", "charset:UTF-8" })
    @POST("cases/{caseId}/videoIdent/attempts")
    Observable<AttemptResponse> sendCreateAttempt(@Body UserFrontendInformation inFrontendInformation, @Path("caseId") String inCaseId);

    /**
     * Send post makeup data to server
     *
     * @param inRoomData  contains info about successful makeup check
     * @param inCaseId    identification case id
     * @param inAttemptId identification attempt id after makeup
     * @return call result/error
     */
    @Headers({ "Accept: application/json", "charset:UTF-8" })
    @PATCH("cases/{caseId}/videoIdent/attempts/{attemptId}/makeup")
    Observable<de.belviria.ident.core.io.endpoint.Void> sendAttemptDataMakeuproom(@Body MakeupRoomData inRoomData, @Path("caseId") String inCaseId, @Path("attemptId") String inAttemptId);

    /**
     * Send post checkroom data to server
     *
     * @param inRoomData  contains info about successful checkroom check
     * @param inCaseId    identification case id
     * @param inAttemptId identification attempt id after checkroom
     * @return call result/error
     */
    @Headers({ "Accept: application/json", "charset:UTF-8" })
    @PATCH("cases/{caseId}/videoIdent/attempts/{attemptId}/checks")
    Observable<de.belviria.ident.core.io.endpoint.Void> sendAttemptDataCheckroom(@Body CheckRoomData inRoomData, @Path("caseId") String inCaseId, @Path("attemptId") String inAttemptId);

    /**
     * Get chat launch identification id
     *
     * @param caseId    identification case id
     * @param attemptId identification attempt id after checkroom
     * @return result containing chat launch identification id
     */
    @POST("cases/{caseId}/videoIdent/attempts/{attemptId}/chatLaunch")
    Observable<ChatLaunchIdResponse> getChatLaunchId(@Path("caseId") String caseId, @Path("attemptId") String attemptId);

    /**
     * Send terms as accepted to the backend.
     */
    @Headers({ "Content-type: application/json", "charset:UTF-8" })
    @PUT
    Observable<de.belviria.ident.core.io.endpoint.Void> sendTermsAccepted(@Body Terms inTerms, @Url String inTermAgreementUrl);
}
