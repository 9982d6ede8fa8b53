/*
 * Records a video on capture and then ends the screen itself. capture() hands the unlocked camera
 * to a MediaRecorder, starts recording and schedules stopRecording after the configured maximum
 * length. stopRecording returns the file's path as the result, or a recoverable error when the
 * stop fails or the file is empty. The recorder field is non-null only while recording, which lets
 * stopRecording and onPause tell whether anything is left to stop or release.
 */
package de.norvivel.cyclops.camera.video;

import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.View;

import de.peldelia.postident.R;

import de.norvivel.cyclops.camera.CameraBaseFragment;
import de.norvivel.cyclops.data.CyclopsConfiguration;
import de.norvivel.cyclops.data.CyclopsResult;
import de.norvivel.cyclops.util.exception.CyclopsCamcorderException;
import de.norvivel.cyclops.util.exception.CyclopsIOException;
import de.norvivel.cyclops.util.io.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * Records an MP4 video of the configuration's length, bit rate and frame rate with the device's
 * camera into the configuration's media file.
 */
public class CamcorderFragment extends CameraBaseFragment {

    private MediaRecorder recorder;
    private File videoFile;

    public static CamcorderFragment newInstance(CyclopsConfiguration configuration) {
        CamcorderFragment fragment = new CamcorderFragment();
        fragment.setArguments(arguments(configuration));
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        captureButton.setText(R.string.cyclops_record);
    }

    @Override
    protected void capture() {
        try {
            videoFile = new FileUtils().createImageFile(configuration.getMediaFile());
            videoFile.getParentFile().mkdirs();
            // The camera must be unlocked before MediaRecorder may use it; stopRecording locks it
            // again afterwards.
            camera.unlock();
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            // MediaRecorder needs its sources set before the output format and its encoders after
            // it, which is why the audio check appears twice.
            if (configuration.isEnableAudioEncoder()) {
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            }
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            if (configuration.isEnableAudioEncoder()) {
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            }
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setVideoEncodingBitRate(configuration.getVideoEncodingBitRate());
            recorder.setVideoFrameRate(configuration.getVideoFrameRate());
            recorder.setOutputFile(videoFile.getPath());
            recorder.setPreviewDisplay(preview.getHolder().getSurface());
            recorder.prepare();
            recorder.start();
        } catch (CyclopsIOException | IOException | RuntimeException e) {
            cyclopsActivity().finishWithError(new CyclopsCamcorderException(e), true);
            return;
        }
        // This converts seconds to milliseconds in long arithmetic, so a maximum length of 30
        // schedules the stop 30000 ms later.
        preview.postDelayed(this::stopRecording, configuration.getVideoMaxLength() * 1000L);
    }

    private void stopRecording() {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            cyclopsActivity().finishWithError(new CyclopsCamcorderException(e), true);
            return;
        } finally {
            recorder.release();
            recorder = null;
            camera.lock();
        }
        if (videoFile.length() == 0) {
            cyclopsActivity().finishWithError(new CyclopsCamcorderException("The camera recorded no video"), true);
        } else {
            cyclopsActivity().finishWithResult(new CyclopsResult(videoFile.getPath()));
        }
    }

    @Override
    public void onPause() {
        // The recorder is released without a stop. The null field then makes the pending
        // stopRecording return at once, and super.onPause releases the camera.
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        super.onPause();
    }
}
