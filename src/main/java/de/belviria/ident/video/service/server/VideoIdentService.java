/*
 * Declares the chat server's REST endpoints for Retrofit with RxJava observables: creating a chat,
 * polling its changes, stopping it, and posting meta information, text messages and WebRTC
 * signaling. Each Observable sends its request only when subscribed, and the Observable<Void>
 * calls discard the response body.
 */
package de.belviria.ident.video.service.server;

import de.belviria.ident.video.service.models.request.AnswerData;
import de.belviria.ident.video.service.models.request.CandidateData;
import de.belviria.ident.video.service.models.request.ChatRequestData;
import de.belviria.ident.video.service.models.request.ConnectData;
import de.belviria.ident.video.service.models.request.MessageData;
import de.belviria.ident.video.service.models.response.ChangesResponse;
import de.belviria.ident.video.service.models.response.ChatResponse;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

/**
 * REST calls of the chat server (base URL ApiClientFactory.getChatBaseUrl()). The chat's token
 * goes with each call in the header the factory adds; polling names it in the query as well.
 */
public interface VideoIdentService {

    @POST("chats")
    Observable<ChatResponse> requestChatId(@Body ChatRequestData request);

    /**
     * Retrofit rejects a null chatId, since a path value must not be null; the token goes in the
     * query as ?token=.
     */
    @GET("chats/{chatId}/changes")
    Observable<ChangesResponse> poll(@Path("chatId") Integer chatId, @Query("token") String token);

    @POST("chats/{chatId}/stop")
    Observable<Void> stop(@Path("chatId") int chatId);

    @POST("chats/{chatId}/metainformation")
    Observable<Void> sendMetaInformation(@Path("chatId") int chatId, @Body MessageData message);

    @POST("chats/{chatId}/messages")
    Observable<Void> sendChatMessage(@Path("chatId") int chatId, @Body MessageData message);

    /**
     * Three methods post to the same webrtc path; only the body type, connect, answer or
     * candidate, tells the server what is sent.
     */
    @POST("chats/{chatId}/webrtc")
    Observable<Void> webRtcSendConnect(@Path("chatId") int chatId, @Body ConnectData connect);

    @POST("chats/{chatId}/webrtc")
    Observable<Void> webRtcSendAnswer(@Path("chatId") int chatId, @Body AnswerData answer);

    @POST("chats/{chatId}/webrtc")
    Observable<Void> webRtcSendCandidate(@Path("chatId") int chatId, @Body CandidateData candidate);
}
