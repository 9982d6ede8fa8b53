package de.belviria.ident.video.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.FrameLayout;

import de.belviria.ident.App;
import de.belviria.ident.storage.MediaFileManager;
import de.belviria.ident.video.service.models.request.AnswerData;
import de.belviria.ident.video.service.models.request.CandidateData;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The media layer: its answer to the agent's offer and the screenshots taken from the camera's
 * sensor picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoSessionTest {

    private final App app = App.getInstance();
    private final List<String> sent = new ArrayList<>();
    private final List<FrameData> frames = new ArrayList<>();

    private final StreamListener listener = new StreamListener() {
        @Override
        public void onAnswer(AnswerData answer, int remotePeerId) {
            sent.add(remotePeerId + " " + answer);
        }

        @Override
        public void onCandidate(CandidateData candidate, int remotePeerId) {
            sent.add(remotePeerId + " " + candidate);
        }

        @Override
        public void broadcastStreamState(boolean paused) {
        }

        @Override
        public void onFrame(FrameData frameData, boolean isAuto, boolean isExtracted) {
            frames.add(frameData);
        }

        @Override
        public void onPhotoCaptured(byte[] imageBytes, int width, int height, boolean isAuto, boolean isExtracted) {
        }
    };

    private VideoSession session(CameraConfig config) {
        VideoSession session = new VideoSession(app, new FrameLayout(app), listener, true, new MediaFileManager(app));
        session.start(config, 800);
        return session;
    }

    @Test
    public void theAgentsOfferIsAnsweredWithOneHostCandidatePerMedia() throws Exception {
        VideoSession session = session(new CameraConfig());
        session.onRemoteConfiguration("{\"iceServers\":\"stun:127.0.0.1:3478\"}", 4711);
        session.onSignalingMessage("{\"type\":\"offer\",\"sdp\":\"v=0\\r\\nm=audio 9 UDP/TLS/RTP/SAVPF 111\\r\\na=mid:0\\r\\n"
                + "m=video 9 UDP/TLS/RTP/SAVPF 96\\r\\na=mid:1\\r\\n\"}");
        session.onSignalingMessage("{\"type\":\"candidate\",\"candidate\":\"candidate:1 1 udp 1 127.0.0.1 40000 typ host\",\"sdpMLineIndex\":1}");

        assertEquals(3, sent.size());
        assertTrue(sent.get(0), sent.get(0).startsWith("4711 AnswerData{type='answer'"));
        assertTrue(sent.get(0).contains("m=audio 9 UDP/TLS/RTP/SAVPF 111") && sent.get(0).contains("a=mid:1")
                && sent.get(0).contains("b=AS:800"));
        assertTrue(sent.get(2), sent.get(2).startsWith("4711 CandidateData{type='candidate', candidate='candidate:2 1 udp"));
        assertEquals(1, session.getRemoteCandidates().get(0).getSdpMediaIndex());
    }

    @Test
    public void aScreenshotOfTheSensorPictureIsShrunkUntilItFitsTheUpload() throws Exception {
        // a detailed picture: its JPEG at the camera's size is far above the 500 kB of an upload
        Bitmap noise = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
        Random random = new Random(7);
        for (int y = 0; y < noise.getHeight(); y++) {
            for (int x = 0; x < noise.getWidth(); x++) {
                noise.setPixel(x, y, 0xff000000 | random.nextInt(0xffffff));
            }
        }
        File sensor = new File(new MediaFileManager(app).getVideoDir(), VideoSession.CAMERA_PICTURE);
        sensor.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(sensor)) {
            noise.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        VideoSession session = session(new CameraConfig(1600, 1200, 25));
        session.startCamera();
        session.extractDocument(false);
        FrameData frame = frames.get(0);
        assertEquals(1600, frame.getWidth());

        byte[] jpeg = new de.belviria.ident.logging.Logger2().encodeFrame(frame.getData(), frame.getWidth(), frame.getHeight());
        assertTrue(jpeg.length > 500000);
        int rounds = 0;
        // as the video screen does before it uploads
        do {
            jpeg = session.compressJpeg(jpeg);
            rounds++;
        } while (jpeg != null && jpeg.length > 500000);

        assertNotNull(jpeg);
        Bitmap shrunk = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertTrue(rounds > 1);
        assertTrue(shrunk.getWidth() < 1600 && shrunk.getWidth() * 3 == shrunk.getHeight() * 4);
    }
}
