/*
 * Runs the upload service under Robolectric against the backend rule, using a real zip of
 * encrypted step photos, and watches the outcome through local broadcasts. zipOfSteps writes a
 * short file for each step into the case's photo folder, encrypts each one and zips the folder.
 * upload registers two receivers that collect the finished and failed broadcasts into lists. It
 * then starts the service with a PUT to the case's photo documents URL. Each test waits until
 * either list has an entry, then checks the stored upload state and what the backend recorded or
 * changed.
 */
package de.belviria.ident.core.io.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonObject;

import de.belviria.ident.filecrypt.FileEncryptor;
import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.storage.MediaFileManager;
import de.belviria.ident.testing.BackendRule;
import de.belviria.ident.util.PreferenceStore;
import de.belviria.ident.video.service.broadcast.BroadcastIntents;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The upload of a case's photo folder to the backend stand-in, which checks it step by step.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadServiceTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private final Context context = RuntimeEnvironment.getApplication();
    private final MediaFileManager files = new MediaFileManager(context);
    /**
     * Filled by the receivers and read by the tests after waitUntil; every call to upload
     * registers a fresh pair of receivers.
     */
    private final List<Intent> finished = new ArrayList<>();
    private final List<Intent> failed = new ArrayList<>();

    private File zipOfSteps(String caseId, String... steps) throws Exception {
        // All steps go into the single photo folder of the case, so the zip holds every file
        // written here.
        File folder = files.getPhotoDir(caseId);
        for (String step : steps) {
            File plain = new File(folder, step + ".jpeg");
            try (FileOutputStream out = new FileOutputStream(plain)) {
                // what a JPEG starts with (start of image, then the first marker)
                out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0});
                out.write(("picture of " + step).getBytes());
            }
            // toBlocking().first() waits for the encryption to finish, so the zip below sees the
            // encrypted result.
            new FileEncryptor().encryptAsync(plain).toBlocking().first();
        }
        // Blocks until the zip exists and returns that file.
        return files.zipDirectory(folder).toBlocking().first();
    }

    private void upload(String caseId, File zip) {
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(context);
        // The receivers are registered before the service starts, so a broadcast sent during
        // startCommand is caught.
        broadcasts.registerReceiver(collect(finished), BroadcastIntents.uploadFinishedFilter());
        broadcasts.registerReceiver(collect(failed), BroadcastIntents.uploadFailedFilter());
        // The URL is built from the factory's base URL, so the request goes to the same base URL
        // as the app's other API calls.
        String url = ApiClientFactory.getBaseUrl() + "cases/" + caseId + "/photoIdent/documents";
        // A single zip path goes in the files array; as the last test shows, createIntent returns
        // null when that array is empty.
        Intent intent = UploadService.createIntent(context, caseId, url, UploadClient.UploadMethod.PUT, false,
                new String[]{zip.getPath()}, false);
        // startCommand(0, 1) delivers the intent to the freshly created service with start id 1.
        Robolectric.buildService(UploadService.class, intent).create().startCommand(0, 1);
    }

    private static BroadcastReceiver collect(List<Intent> into) {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                into.add(intent);
            }
        };
    }

    @Test
    public void completeZipIsAcceptedAndMovesTheCaseToInProgress() throws Exception {
        upload("PHOTO0000001", zipOfSteps("PHOTO0000001", "idFront", "idBack"));
        // Waiting for either outcome lets a failure end the wait too; the size checks that follow
        // tell which one happened.
        BackendRule.waitUntil(() -> !finished.isEmpty() || !failed.isEmpty());

        assertEquals(1, finished.size());
        assertEquals(UploadService.UPLOAD_DONE, PreferenceStore.getInt("UPLOAD_STATE"));
        JsonObject upload = backend.backend().received("photoUploads").get(0).getAsJsonObject();
        // Two steps were zipped, idFront and idBack, so the backend records two files and moves
        // the case status to "InBearbeitung".
        assertEquals(2, upload.getAsJsonArray("files").size());
        assertEquals("InBearbeitung",
                backend.backend().caseById("PHOTO0000001").getAsJsonObject("photoIdent").get("statusCode").getAsString());
    }

    @Test
    public void missingStepFileFailsWithItsImageError() throws Exception {
        // Only idFront is zipped. The backend's answer names the missing idBack file, and the
        // failed broadcast carries that answer as its response message.
        upload("PHOTO0000001", zipOfSteps("PHOTO0000001", "idFront"));
        BackendRule.waitUntil(() -> !finished.isEmpty() || !failed.isEmpty());

        assertEquals(1, failed.size());
        String body = BroadcastIntents.getResponseMessage(failed.get(0));
        assertTrue(body, body.contains("FI_D_002") && body.contains("idBack_file"));
        assertEquals(UploadService.UPLOAD_FAILED, PreferenceStore.getInt("UPLOAD_STATE"));
        // A rejected zip is not recorded as a photo upload.
        assertTrue(backend.backend().received("photoUploads").isEmpty());
    }

    @Test
    public void nothingToUploadGivesNoIntent() {
        // An empty file list yields no intent, so there is nothing to start.
        assertNull(UploadService.createIntent(context, "PHOTO0000001", "http://127.0.0.1/", UploadClient.UploadMethod.PUT,
                false, new String[0], false));
    }
}
