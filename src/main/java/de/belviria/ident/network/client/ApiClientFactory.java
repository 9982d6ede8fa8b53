package de.belviria.ident.network.client;

import de.belviria.ident.App;
import de.belviria.ident.core.io.rest.PostidentEmmiService;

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

    private OkHttpClient httpClient;

    public static String getBaseUrl() {
        return System.getProperty(BASE_URL_SETTING, DEFAULT_BASE_URL);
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
}
