package de.belviria.ident.video.capture;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import de.belviria.ident.storage.MediaFileManager;
import de.belviria.ident.video.service.broadcast.BroadcastIntents;
import de.belviria.ident.video.service.models.request.AnswerData;
import de.belviria.ident.video.service.models.request.CandidateData;

import fm.icelink.Candidate;
import fm.icelink.MediaSourceState;
import fm.icelink.SessionDescription;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The local media of the call: the camera shown in the container, the torch, the screenshots the
 * agent takes and the WebRTC answer to the agent's offer. The camera sensor is a picture file,
 * {@value #CAMERA_PICTURE} in the video folder of the app; without it the camera sees a plain
 * frame of its colour (front and back camera differ).
 */
public class VideoSession {

    public static final String CAMERA_PICTURE = "camera.jpg";

    private static final int MAX_UNSCALED_JPEG = 500000;

    private final Context context;
    private final ViewGroup container;
    private final StreamListener listener;
    private final MediaFileManager files;
    private boolean backCamera;
    private boolean torchOn;
    private boolean mediaStarted;
    private MediaSourceState localMediaState = MediaSourceState.New;
    private CameraConfig config = new CameraConfig();
    private int bitrate;
    private ImageView preview;
    private SessionDescription remoteDescription;
    private final List<Candidate> remoteCandidates = new ArrayList<>();
    private String iceConfiguration;
    private int remotePeerId;

    public VideoSession(Context context, ViewGroup container, StreamListener listener, boolean useBackCamera,
                        MediaFileManager files) {
        this.context = context;
        this.container = container;
        this.listener = listener;
        this.backCamera = useBackCamera;
        this.files = files;
    }

    /** Shows the camera's picture in the container; bitrate -1 leaves the encoder's default. */
    public void start(CameraConfig cameraConfig, int videoBitRate) {
        config = cameraConfig;
        bitrate = videoBitRate;
        preview = new ImageView(context);
        preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        container.addView(preview, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void startCamera() {
        localMediaState = MediaSourceState.Started;
        preview.setImageBitmap(captureFrame());
        // only the back camera has a torch
        broadcast(BroadcastIntents.createFlashlightVisibility(backCamera));
        listener.broadcastStreamState(false);
    }

    public void stopCamera() {
        localMediaState = MediaSourceState.Stopped;
        torchOn = false;
        listener.broadcastStreamState(true);
    }

    public void toggleCamera() {
        backCamera = !backCamera;
        torchOn = false;
        broadcast(BroadcastIntents.createFlashlightState(false));
        if (localMediaState == MediaSourceState.Started) {
            startCamera();
        }
    }

    public void toggleTorch() {
        if (!backCamera || localMediaState != MediaSourceState.Started) {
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
        return localMediaState;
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
        Bitmap frame = captureFrame();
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

    /** The ICE configuration of the agent's offer; the offer itself follows as a signalling message. */
    public void onRemoteConfiguration(String configuration, int peerId) {
        iceConfiguration = configuration;
        remotePeerId = peerId;
    }

    /**
     * A WebRTC message of the agent: an offer is answered (with one host candidate per media),
     * a candidate is kept.
     */
    public void onSignalingMessage(String message) throws JSONException {
        JSONObject json = new JSONObject(message);
        String type = json.optString("type");
        if ("offer".equals(type)) {
            remoteDescription = new SessionDescription(true, json.getString("sdp"));
            SessionDescription answer = createAnswer(remoteDescription);
            listener.onAnswer(new AnswerData(answer.getSdpMessage()), remotePeerId);
            int media = 0;
            for (String line : answer.getSdpMessage().split("\r\n")) {
                if (line.startsWith("m=")) {
                    listener.onCandidate(new CandidateData("candidate:" + (media + 1) + " 1 udp 2122260223 127.0.0.1 "
                            + (50000 + media) + " typ host"), remotePeerId);
                    media++;
                }
            }
        } else if ("candidate".equals(type)) {
            remoteCandidates.add(new Candidate(json.getString("candidate"), json.optInt("sdpMLineIndex")));
        }
    }

    public SessionDescription getRemoteDescription() {
        return remoteDescription;
    }

    public List<Candidate> getRemoteCandidates() {
        return remoteCandidates;
    }

    public String getIceConfiguration() {
        return iceConfiguration;
    }

    /** Answers each media of the offer with the same transport and first format, sending and receiving. */
    private SessionDescription createAnswer(SessionDescription offer) {
        StringBuilder sdp = new StringBuilder("v=0\r\no=- ").append(System.currentTimeMillis())
                .append(" 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
        for (String line : offer.getSdpMessage().split("\r?\n")) {
            if (line.startsWith("m=")) {
                String[] parts = line.split(" ");
                sdp.append(parts[0]).append(" 9 ").append(parts[2]).append(' ').append(parts[3])
                        .append("\r\nc=IN IP4 0.0.0.0\r\n");
                if (bitrate > 0 && parts[0].equals("m=video")) {
                    sdp.append("b=AS:").append(bitrate).append("\r\n");
                }
                sdp.append("a=sendrecv\r\n");
            } else if (line.startsWith("a=mid:")) {
                sdp.append(line).append("\r\n");
            }
        }
        return new SessionDescription(false, sdp.toString());
    }

    private Bitmap captureFrame() {
        File picture = new File(files.getVideoDir(), CAMERA_PICTURE);
        Bitmap sensor = null;
        if (picture.isFile()) {
            try (InputStream in = new FileInputStream(picture)) {
                sensor = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                // the sensor gives no picture: a plain frame
            }
        }
        if (sensor == null) {
            sensor = Bitmap.createBitmap(config.getWidth(), config.getHeight(), Bitmap.Config.ARGB_8888);
            sensor.eraseColor(backCamera ? Color.rgb(70, 110, 80) : Color.rgb(70, 80, 110));
        }
        Bitmap frame = Bitmap.createScaledBitmap(sensor, config.getWidth(), config.getHeight(), true);
        return frame.getConfig() == Bitmap.Config.ARGB_8888 ? frame : frame.copy(Bitmap.Config.ARGB_8888, false);
    }

    private void broadcast(Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
