package de.belviria.ident.core.io.upload;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import de.belviria.ident.util.PreferenceStore;
import de.belviria.ident.video.service.broadcast.BroadcastIntents;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;
import okhttp3.ResponseBody;

import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * Uploads files of a case in the background. It reports the progress, then the finished upload
 * (a 2xx answer) or the failed one by local broadcast (BroadcastIntents), each carrying the
 * server's answer, and keeps the outcome in the preference UPLOAD_STATE (11 done, 10 failed) for
 * a screen that was not showing. Stopping the service cancels the upload.
 */
public class UploadService extends Service {

    public static final int UPLOAD_DONE = 11;
    public static final int UPLOAD_FAILED = 10;

    private static final String EXTRA_CASE_ID = "CASE_ID";
    private static final String EXTRA_URL = "UPLOAD_URL";
    private static final String EXTRA_METHOD = "UPLOAD_METHOD";
    private static final String EXTRA_RESULT_EXPECTED = "RESULT_EXPECTED";
    private static final String EXTRA_FILES = "FILES_TO_UPLOAD";
    private static final String EXTRA_NAMED_PARTS = "NAMED_PARTS";

    private Subscription upload;

    public static Intent createBaseIntent(Context context) {
        return new Intent(context, UploadService.class);
    }

    /**
     * @param resultExpected  the caller waits for the server's answer (e.g. an OCR result): it is
     *                        broadcast with the finished upload
     * @param selfServicePhotos each file goes in a part named after it instead of "file"
     * @return null when there is nothing to upload
     */
    public static Intent createIntent(Context context, String caseId, String url, UploadClient.UploadMethod method,
                                      boolean resultExpected, String[] filePaths, boolean selfServicePhotos) {
        if (url == null || filePaths == null || filePaths.length == 0) {
            return null;
        }
        return createBaseIntent(context)
                .putExtra(EXTRA_CASE_ID, caseId)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_METHOD, method)
                .putExtra(EXTRA_RESULT_EXPECTED, resultExpected)
                .putExtra(EXTRA_FILES, filePaths)
                .putExtra(EXTRA_NAMED_PARTS, selfServicePhotos);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null || !intent.hasExtra(EXTRA_URL)) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        if (upload != null) {
            upload.unsubscribe();
        }
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(this);
        List<File> files = new ArrayList<>();
        for (String path : intent.getStringArrayExtra(EXTRA_FILES)) {
            files.add(new File(path));
        }
        boolean resultExpected = intent.getBooleanExtra(EXTRA_RESULT_EXPECTED, false);
        upload = new UploadClient()
                .uploadFiles(intent.getStringExtra(EXTRA_URL), (UploadClient.UploadMethod) intent.getSerializableExtra(EXTRA_METHOD),
                        files, intent.getBooleanExtra(EXTRA_NAMED_PARTS, false),
                        (sent, total) -> broadcasts.sendBroadcast(BroadcastIntents.createUploadProgress(
                                total > 0 ? (int) (sent * 100 / total) : 0, sent, total)))
                .subscribeOn(Schedulers.io())
                .subscribe(response -> finishUpload(broadcasts, response, resultExpected),
                        error -> finishUpload(broadcasts, false, null));
        return START_NOT_STICKY;
    }

    private void finishUpload(LocalBroadcastManager broadcasts, Response response, boolean resultExpected) {
        String body = null;
        try (ResponseBody responseBody = response.body()) {
            if (responseBody != null) {
                body = responseBody.string();
            }
        } catch (java.io.IOException e) {
            // the status alone decides
        }
        finishUpload(broadcasts, response.isSuccessful(), response.isSuccessful() && !resultExpected ? null : body);
    }

    private void finishUpload(LocalBroadcastManager broadcasts, boolean done, String body) {
        PreferenceStore.putInt("UPLOAD_STATE", done ? UPLOAD_DONE : UPLOAD_FAILED);
        broadcasts.sendBroadcast(done ? BroadcastIntents.createUploadFinished(body) : BroadcastIntents.createUploadFailed(body));
        stopSelf();
    }

    @Override
    public void onDestroy() {
        if (upload != null) {
            upload.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
