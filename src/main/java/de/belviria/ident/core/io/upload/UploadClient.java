package de.belviria.ident.core.io.upload;

import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.video.state.VideoSessionData;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

import rx.Observable;
import rx.subscriptions.Subscriptions;

/**
 * Sends files to the ident backend as a multipart form, with the backend's HTTP client, and
 * reports how many bytes went out.
 */
public class UploadClient {

    public enum UploadMethod {
        POST,
        PUT
    }

    /** Told of the bytes sent so far and the body's total size. */
    public interface ProgressListener {
        void onProgress(long sent, long total);
    }

    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    private final ApiClientFactory clientFactory;

    public UploadClient() {
        this(new ApiClientFactory());
    }

    UploadClient(ApiClientFactory clientFactory) {
        this.clientFactory = clientFactory;
    }

    /**
     * Uploads the files, each a part "file" of the form, or a part named after the file (without
     * its extension) when namedParts is set. Emits the response, whatever its status; the caller
     * closes it. Unsubscribing cancels the request.
     */
    public Observable<Response> uploadFiles(String url, UploadMethod method, List<File> files, boolean namedParts,
                                            ProgressListener listener) {
        return Observable.unsafeCreate(subscriber -> {
            MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (File file : files) {
                String name = namedParts ? file.getName().replaceFirst("\\.[^.]*$", "") : "file";
                form.addFormDataPart(name, file.getName(), RequestBody.create(OCTET_STREAM, file));
            }
            RequestBody body = new CountingBody(form.build(), listener);
            Request request = new Request.Builder().url(url).method(method.name(), body).build();
            Call call = clientFactory.createHttpClient().newCall(request);
            subscriber.add(Subscriptions.create(call::cancel));
            try {
                Response response = call.execute();
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                } else {
                    response.close();
                }
            } catch (IOException e) {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Uploads a screenshot of the video call (a JPEG) to the chat server, to the chat of the
     * data's count, named by the case, the chat launch id and the workflow state it was taken in.
     */
    public Observable<Response> uploadChatAttachment(VideoSessionData data) {
        HttpUrl url = HttpUrl.get(ApiClientFactory.getChatBaseUrl()).newBuilder()
                .addPathSegment("chats").addPathSegment(String.valueOf(data.getCount())).addPathSegment("attachments")
                .addQueryParameter("label", data.getLabel())
                .addQueryParameter("caseId", data.getName())
                .addQueryParameter("chatLaunchId", data.getUrl())
                .build();
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("image/jpeg"), data.getImage())).build();
        return Observable.fromCallable(() -> clientFactory.createHttpClient().newCall(request).execute());
    }

    /** A request body that tells the listener of each chunk written. */
    private static final class CountingBody extends RequestBody {

        private final RequestBody delegate;
        private final ProgressListener listener;

        CountingBody(RequestBody delegate, ProgressListener listener) {
            this.delegate = delegate;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long sent;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    sent += byteCount;
                    listener.onProgress(sent, total);
                }
            });
            delegate.writeTo(counting);
            counting.flush();
        }
    }
}
