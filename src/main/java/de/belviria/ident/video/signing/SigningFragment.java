/*
 * Shows a signing page in a WebView during video identification and hands signed-document
 * downloads to the system DownloadManager. newInstance packs the signing URL and the process
 * response into the arguments, onCreate injects dependencies and reads the arguments back, and
 * onCreateView binds the views, hides the WebView behind a progress bar and configures it. When
 * the session holds a server URL, the first page load waits until a cookie carrying that URL is
 * stored for the signing origin; otherwise the page loads at once. The WebViewClient keeps
 * signing-host links inside the WebView, turns download links into a REST lookup plus a
 * DownloadManager request, and sends other links to an external viewer.
 */
package de.belviria.ident.video.signing;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.HttpAuthHandler;
import android.webkit.MimeTypeMap;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;

import de.peldelia.postident.R;
import de.belviria.ident.App;
import de.belviria.ident.AppConstants;
import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.util.Preconditions;
import de.belviria.ident.util.PreferenceStore;
import de.belviria.ident.core.io.rest.SigningService;
import de.belviria.ident.core.ui.FragmentTransactions;
import de.belviria.ident.video.BackPressHandler;
import de.belviria.ident.video.VideoChatSession;
import de.belviria.ident.video.data.VideoidentResponse;
import de.belviria.ident.video.ui.fragment.FragmentEnd;
import de.norvivel.cyclops.Injection;
import de.norvivel.cyclops.util.schedulers.SchedulerProvider;

import java.io.File;

import javax.inject.Inject;

public class SigningFragment extends Fragment implements BackPressHandler {

    /**
     * Builds the SigningService used by startDownload; filled through the app component in
     * onCreate.
     */
    @Inject
    protected ApiClientFactory urlService;

    /**
     * Visible from onCreateView until the first page finishes loading.
     */
    @BindView(R.id.progress_bar_webview)
    protected ProgressBar mProgressBar;

    /**
     * Kept hidden until onPageFinished, so a half-loaded page is not shown.
     */
    @BindView(R.id.webview)
    protected WebView mWebView;

    /**
     * Anchor view for the snackbars that report whether a download was queued or failed.
     */
    @BindView(R.id.signing_snackbar)
    protected View snackbar;

    /**
     * Process data from the arguments; handed on unchanged to FragmentEnd when the user goes back.
     */
    private VideoidentResponse response;
    /**
     * Signing URL from the arguments with the headless query appended; loaded either by
     * setupWebView or by cookieCallback.
     */
    private String signingUrl;

    /**
     * Leaves signing by clearing the customer feedback on the response's modules and replacing the
     * calling content pane with FragmentEnd for the same response; response is read in onCreate,
     * so this needs onCreate to have run.
     */
    @Override
    public void handleBackPress() {
        response.getModules().setCustomerFeedback(null);

        FragmentTransactions.replaceContentWith(FragmentEnd.newInstance(response),
                getActivity().getSupportFragmentManager(), R.id.content_pane_calling,
                FragmentEnd.class.getName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection comes first so urlService is set before any download can start.
        App.getInstance().getComponent().inject(this);

        // Reads signingUrl and response here so that setupWebView, called from onCreateView, finds
        // them set.
        getBundleExtras();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_webview, container, false);
        ButterKnife.bind(this, view);

        // The progress bar stays up and the WebView hidden until onPageFinished swaps them.
        mProgressBar.setVisibility(View.VISIBLE);
        mWebView.setVisibility(View.GONE);

        // Runs after binding because it uses mWebView.
        setupWebView();

        return view;
    }

    private void setupWebView() {
        final String serverUrl = VideoChatSession.getInstance().getServerUrl();
        if (!TextUtils.isEmpty(serverUrl)) {
            try {
                // The cookie value is the session's server URL, valid for 86400 seconds (one day)
                // on every path of the host.
                final String iaToken = "iaToken=" + serverUrl + ";max-age=86400;path=/";
                final Uri url = Uri.parse(signingUrl);
                final String uri = url.getScheme() + "://" + url.getHost();
                // Loading is left to cookieCallback so the first request of the page already
                // carries the cookie.
                CookieManager.getInstance().setCookie(uri, iaToken, cookieCallback);
            } catch (NullPointerException e) {
                // If building the cookie origin throws a NullPointerException, the page loads
                // without the cookie.
                mWebView.loadUrl(signingUrl);
            }
        } else {
            mWebView.loadUrl(signingUrl);
        }

        // JavaScript is enabled for the signing page; zoom works by pinch only, with the on-screen
        // controls hidden.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDisplayZoomControls(false);

        mWebView.setWebViewClient(createWebViewClient());
    }

    private WebViewClient createWebViewClient() {
        return new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs for every finished page, so the view swap repeats harmlessly and the
                // preference ends up holding the URL of the most recent page.
                mProgressBar.setVisibility(View.GONE);
                mWebView.setVisibility(View.VISIBLE);
                PreferenceStore.putString("PREF_SIGNING_REDIRECT_URL_LAST_PAGE", url);
            }

            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler,
                                                  String host, String realm) {
                // Answers every HTTP auth challenge, whatever the host or realm, with the
                // credentials from AppConstants.
                handler.proceed(AppConstants.HTTP_AUTH_USERNAME, AppConstants.HTTP_AUTH_PASSWORD);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning false lets the WebView load the URL itself when the request, its URL
                // or the view is missing.
                if (request == null || request.getUrl() == null || view == null) {
                    return false;
                }

                // A substring test on the whole URL decides whether a link stays in the app.
                if (request.getUrl().toString().contains(ApiClientFactory.getSigningHost())) {
                    if (isDownloadUrl(request.getUrl().toString())) {
                        startDownload(view, request.getUrl().toString());
                    } else {
                        view.loadUrl(request.getUrl().toString());
                    }
                } else {
                    // Links outside the signing host open in whatever app handles ACTION_VIEW for
                    // the URL; nothing is started when the view has no context.
                    Intent i = new Intent(Intent.ACTION_VIEW, request.getUrl());
                    if (view.getContext() != null) {
                        view.getContext().startActivity(i);
                    }
                }

                // Every branch above has already dealt with the URL, so true stops the WebView
                // from loading it a second time.
                return true;
            }

            /**
             * Starts the process to download the signed document url
             * It is an asynchronous call
             * @param view WebView of signing page
             * @param urlString String with the url to trigger download
             */
            private void startDownload(@NonNull WebView view, @NonNull String urlString) {
                // The scheduler provider comes from Injection; the REST call runs on io and the
                // result is handled on ui, where views and snackbars may be touched.
                final SchedulerProvider schedulerProvider =
                        (SchedulerProvider) Injection.provideSchedulerProvider();
                // The cookies the WebView holds for the download URL go into the service, so the
                // REST call is made with the page's cookies.
                final String cookie = CookieManager.getInstance().getCookie(urlString);
                final SigningService service =
                        urlService.createSigningService(cookie);

                service.getDownloadURL()
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe((downloadURL) -> {
                            // A null result ends the download silently, with no snackbar.
                            if (downloadURL == null) {
                                return;
                            }

                            // properties of the object
                            final String url = downloadURL.getDownloadURL();
                            // Description and title from the server fall back to string resources
                            // when they are null.
                            final String description = downloadURL.getDescription() != null ?
                                    downloadURL.getDescription() :
                                    getString(R.string.signing_download_description);
                            final String title = downloadURL.getTitle() != null ?
                                    downloadURL.getTitle() :
                                    getString(R.string.signing_download_title);
                            final String defaultFileName =
                                    getString(R.string.signing_download_filename);
                            // baseFileName removes directory parts from the server's name, so the
                            // file is placed directly in Downloads.
                            final String fileName = downloadURL.getFilename() != null ?
                                    baseFileName(downloadURL.getFilename(), defaultFileName) :
                                    defaultFileName;
                            // The extension is the text after the last dot: "doc.signed.pdf" gives
                            // "pdf"; a name without a dot gives "", for which MimeTypeMap finds no
                            // type.
                            final int dotIndex = fileName.lastIndexOf('.');
                            final String fileExtension = dotIndex >= 0 ?
                                    fileName.substring(dotIndex + 1) : "";
                            final String mimeType = MimeTypeMap.getSingleton()
                                    .getMimeTypeFromExtension(fileExtension);

                            final DownloadManager.Request request =
                                    new DownloadManager.Request(Uri.parse(url));

                            request.setDescription(description);
                            request.setTitle(title);
                            // The file is scanned into the media store, may download over metered
                            // and roaming networks, and leaves a notification once it completes.
                            request.allowScanningByMediaScanner();
                            request.setAllowedOverMetered(true);
                            request.setAllowedOverRoaming(true);
                            request.setMimeType(mimeType);
                            request.setNotificationVisibility(
                                    DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                            request.setDestinationInExternalPublicDir(
                                    Environment.DIRECTORY_DOWNLOADS,
                                    fileName);

                            // The DownloadManager comes from the WebView's context; enqueue
                            // returns at once while the system service performs the download.
                            final DownloadManager dm = (DownloadManager) view.getContext()
                                    .getSystemService(Context.DOWNLOAD_SERVICE);
                            dm.enqueue(request);

                            // This snackbar reports that the download was queued, not that it
                            // finished.
                            Snackbar.make(snackbar, getString(R.string.signing_download_snackbar_message), Snackbar.LENGTH_LONG).show();

                        }, e -> Snackbar.make(snackbar, getString(R.string.signing_download_snackbar_message_error), Snackbar.LENGTH_LONG).show());
            }

            // Same routing as the request-based overload, for the older string callback; an empty
            // URL is left to the WebView.
            @Deprecated
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (view == null || TextUtils.isEmpty(url)) {
                    return false;
                }

                if (url.contains(ApiClientFactory.getSigningHost())) {
                    if (isDownloadUrl(url)) {
                        startDownload(view, url);
                    } else {
                        view.loadUrl(url);
                    }
                } else {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (view.getContext() != null) {
                        view.getContext().startActivity(i);
                    }
                }

                return true;
            }

            // A URL counts as a download link only when it contains both the form marker and a
            // downloadButton parameter.
            private boolean isDownloadUrl(@NonNull String urlString) {
                return urlString.contains("download-downloadForm") &&
                        urlString.contains("downloadButton=");
            }
        };
    }

    /**
     * File.getName keeps the part after the last separator, so "a/b/report.pdf" gives
     * "report.pdf"; an empty result, "." or ".." (for example from "x/..") falls back to the
     * default name.
     */
    private static String baseFileName(@NonNull String name, @NonNull String fallback) {
        final String base = new File(name).getName();
        return base.isEmpty() || ".".equals(base) || "..".equals(base) ? fallback : base;
    }

    // loads the signing page once the token cookie has been set
    private final ValueCallback<Boolean> cookieCallback = new ValueCallback<Boolean>() {
        @Override
        public void onReceiveValue(Boolean value) {
            // Loads whatever the Boolean result is, so the page still appears when the cookie
            // could not be stored.
            mWebView.loadUrl(signingUrl);
        }
    };

    /**
     * Needs the arguments set by newInstance; the local shadows the field, and only the field
     * receives the appended query.
     */
    private void getBundleExtras() {
        final String signingUrl = getArguments().getString("SIGNING_URI");
        this.signingUrl = signingUrl + "?headless=true";
        this.response =
                getArguments().getParcelable("POSTIDENT_PROCESS");
    }

    /**
     * Creates a new instance of SigningFragment
     */
    public static SigningFragment newInstance(String signingUrl, VideoidentResponse response) {
        // Only the URL must be non-null; the response is stored without a check.
        Preconditions.checkNotNull(signingUrl);

        Bundle bundle = new Bundle();
        bundle.putString("SIGNING_URI", signingUrl);
        bundle.putParcelable("POSTIDENT_PROCESS", response);

        // The data travels in the argument bundle, which Android keeps when it recreates the
        // fragment, and is read back in onCreate.
        SigningFragment f = new SigningFragment();

        f.setArguments(bundle);
        return f;
    }
}
