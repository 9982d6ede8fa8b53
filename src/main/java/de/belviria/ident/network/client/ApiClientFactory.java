package de.belviria.ident.network.client;

import de.belviria.ident.App;
import de.belviria.ident.core.io.rest.PostidentEmmiService;
import de.belviria.ident.core.io.rest.SigningService;
import de.belviria.ident.video.service.server.VideoIdentService;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the REST clients of the ident backend. Its base URL is the setting {@value #BASE_URL_SETTING}
 * (a system property), by default the backend's own address.
 */
public class ApiClientFactory {

    public static final String BASE_URL_SETTING = "ident.api.url";
    public static final String DEFAULT_BASE_URL = "https://ident-api.example/emmi/api/";

    /** The chat server of the video call: its REST calls and its WebSocket (the chat's changes). */
    public static final String CHAT_URL_SETTING = "ident.chat.url";
    public static final String DEFAULT_CHAT_URL = "https://chat.example/iagent_chat_t01/";
    public static final String CHAT_WEBSOCKET_URL_SETTING = "ident.chat.ws.url";
    public static final String DEFAULT_CHAT_WEBSOCKET_URL = "wss://chat.example/iagent_chat_t01/";
    /** The signing portal: its page, the download of the signed document. */
    public static final String SIGNING_URL_SETTING = "ident.signing.url";
    public static final String DEFAULT_SIGNING_URL = "https://portal.example/";
    /** The address the photos of the document (the OCR records) are posted to. */
    public static final String RECORDS_URL_SETTING = "ident.records.url";
    public static final String DEFAULT_RECORDS_URL = "https://ident-api.example/api/";

    private OkHttpClient httpClient;

    public static String getBaseUrl() {
        return System.getProperty(BASE_URL_SETTING, DEFAULT_BASE_URL);
    }

    public static String getChatBaseUrl() {
        return System.getProperty(CHAT_URL_SETTING, DEFAULT_CHAT_URL);
    }

    public static String getChatWebSocketUrl() {
        return System.getProperty(CHAT_WEBSOCKET_URL_SETTING, DEFAULT_CHAT_WEBSOCKET_URL);
    }

    public static String getSigningBaseUrl() {
        return System.getProperty(SIGNING_URL_SETTING, DEFAULT_SIGNING_URL);
    }

    public static String getRecordsBaseUrl() {
        return System.getProperty(RECORDS_URL_SETTING, DEFAULT_RECORDS_URL);
    }

    /** The host of the signing portal: its links stay in the signing page's web view. */
    public static String getSigningHost() {
        return HttpUrl.get(getSigningBaseUrl()).host();
    }

    /**
     * The HTTP client of every service: it sends the app's user agent.
     */
    public synchronized OkHttpClient createHttpClient() {
        if (httpClient == null) {
            final String userAgent = App.getInstance().getUserAgent();
            httpClient = new OkHttpClient.Builder()
                    .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                            .header("User-Agent", userAgent).build()))
                    .build();
        }
        return httpClient;
    }

    private Retrofit createRetrofit(final String baseUrl, final OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public PostidentEmmiService createPostidentService() {
        return createRetrofit(getBaseUrl(), createHttpClient()).create(PostidentEmmiService.class);
    }

    /** The chat server's REST calls; a chat's token, when given, goes with each call as header "token". */
    public VideoIdentService createVideoIdentService(final String token) {
        OkHttpClient client = token == null ? createHttpClient() : createHttpClient().newBuilder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder().header("token", token).build()))
                .build();
        return createRetrofit(getChatBaseUrl(), client).create(VideoIdentService.class);
    }

    /** The signing portal's service; the portal's cookies of the signing page go with each call. */
    public SigningService createSigningService(final String cookie) {
        OkHttpClient client = cookie == null ? createHttpClient() : createHttpClient().newBuilder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder().header("Cookie", cookie).build()))
                .build();
        return createRetrofit(getSigningBaseUrl(), client).create(SigningService.class);
    }
}
