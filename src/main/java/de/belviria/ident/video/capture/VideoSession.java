package de.belviria.ident.video.capture;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import de.belviria.ident.storage.MediaFileManager;
import de.belviria.ident.video.service.broadcast.BroadcastIntents;
import de.belviria.ident.video.service.models.request.AnswerData;
import de.belviria.ident.video.service.models.request.CandidateData;

import fm.icelink.Candidate;
import fm.icelink.Connection;
import fm.icelink.MediaSourceState;
import fm.icelink.SessionDescription;
import fm.icelink.android.CameraSource;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The local media of the call: the camera (an IceLink camera source) shown in the container, the
 * torch, the screenshots the agent takes and the IceLink connection that answers the agent's
 * offer and gives the local candidates.
 */
public class VideoSession {

    public static final int MAX_UNSCALED_JPEG = 500000;

    private final Context context;
    private final ViewGroup container;
    private final StreamListener listener;
    private boolean backCamera;
    private boolean torchOn;
    private boolean mediaStarted;
    private CameraSource camera;
    private int bitrate;
    private Connection connection;
    private int remotePeerId;

    /** The video screen hands its media file manager too; the media of the call keep no files. */
    public VideoSession(Context context, ViewGroup container, StreamListener listener, boolean useBackCamera,
                        MediaFileManager files) {
        this.context = context;
        this.container = container;
        this.listener = listener;
        this.backCamera = useBackCamera;
    }

    /** Shows the camera's preview in the container; bitrate -1 leaves the encoder's default. */
    public void start(CameraConfig cameraConfig, int videoBitRate) {
        bitrate = videoBitRate;
        camera = new CameraSource(context, cameraConfig.getWidth(), cameraConfig.getHeight(), backCamera);
        container.addView(camera.getView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void startCamera() {
        camera.start();
        // only the back camera has a torch
        broadcast(BroadcastIntents.createFlashlightVisibility(backCamera));
        listener.broadcastStreamState(false);
    }

    public void stopCamera() {
        camera.stop();
        torchOn = false;
        listener.broadcastStreamState(true);
    }

    public void toggleCamera() {
        backCamera = !backCamera;
        torchOn = false;
        broadcast(BroadcastIntents.createFlashlightState(false));
        camera.setBackCamera(backCamera);
        if (camera.getState() == MediaSourceState.Started) {
            startCamera();
        }
    }

    public void toggleTorch() {
        if (!backCamera || camera.getState() != MediaSourceState.Started) {
            return;
        }
        torchOn = !torchOn;
        broadcast(BroadcastIntents.createFlashlightState(torchOn));
    }

    /** The stream goes to the agent from now on. */
    public void startMedia() {
        mediaStarted = true;
    }

    public boolean isMediaStarted() {
        return mediaStarted;
    }

    public MediaSourceState getLocalMediaState() {
        return camera.getState();
    }

    public boolean isBackCamera() {
        return backCamera;
    }

    public boolean isTorchOn() {
        return torchOn;
    }

    /**
     * Takes the frame the camera sees now as the agent's screenshot; a simulated one is taken
     * likewise but is not uploaded by the listener.
     */
    public void extractDocument(boolean simulated) {
        Bitmap frame = camera.grabFrame();
        ByteBuffer pixels = ByteBuffer.allocate(frame.getByteCount());
        frame.copyPixelsToBuffer(pixels);
        listener.onFrame(new FrameData(pixels.array(), frame.getWidth(), frame.getHeight()), simulated, true);
    }

    /**
     * Makes a JPEG smaller: one above {@value #MAX_UNSCALED_JPEG} bytes is scaled to three
     * quarters, each is encoded again at a lower quality. Null when it cannot be read or is too
     * small to shrink further.
     */
    public byte[] compressJpeg(byte[] jpeg) {
        Bitmap bitmap = jpeg == null ? null : BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        if (bitmap == null || bitmap.getWidth() < 16 || bitmap.getHeight() < 16) {
            return null;
        }
        if (jpeg.length > MAX_UNSCALED_JPEG) {
            bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * 3 / 4, bitmap.getHeight() * 3 / 4, true);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }

    /** The agent's peer of the offer that follows as a signalling message. */
    public void onRemoteConfiguration(String configuration, int peerId) {
        remotePeerId = peerId;
    }

    /**
     * A WebRTC message of the agent: an offer is answered by a new connection, which then gives
     * its candidates; a candidate goes to the connection.
     */
    public void onSignalingMessage(String message) throws JSONException {
        JSONObject json = new JSONObject(message);
        String type = json.optString("type");
        if ("offer".equals(type)) {
            if (connection != null) {
                connection.close();
            }
            connection = new Connection(bitrate);
            connection.addOnLocalDescription((c, answer) ->
                    listener.onAnswer(new AnswerData(answer.getSdpMessage()), remotePeerId));
            // the agent takes the candidate without its attribute's "a="
            connection.addOnLocalCandidate((c, candidate) ->
                    listener.onCandidate(new CandidateData(candidate.getSdpCandidateAttribute().substring(2)), remotePeerId));
            connection.setRemoteDescription(new SessionDescription(true, json.getString("sdp")));
            connection.setLocalDescription(connection.createAnswer());
        } else if ("candidate".equals(type) && connection != null) {
            connection.addRemoteCandidate(new Candidate("a=" + json.getString("candidate"), json.optInt("sdpMLineIndex")));
        }
    }

    private void broadcast(Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
