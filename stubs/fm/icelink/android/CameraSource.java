/*
 * Stand-in for fm.icelink.android.CameraSource of the commercial WebRTC SDK fm.icelink, which no
 * registry serves: the local camera of the call with its state and its preview, as the media layer
 * (video.capture.VideoSession) and the other version's internal_video/StreamControl use it. There
 * is no camera sensor here: the camera sees the picture file given to setPicture (the runner's
 * "camera" step), or without one a plain frame of its colour (the back and the front camera
 * differ), scaled to the size the source captures in.
 */
package fm.icelink.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import fm.icelink.MediaSourceState;

import java.io.File;

public class CameraSource {

    private static volatile File picture;

    private final ImageView preview;
    private final int width;
    private final int height;
    private boolean backCamera;
    private MediaSourceState state = MediaSourceState.New;

    public CameraSource(Context context, int width, int height, boolean backCamera) {
        this.width = width;
        this.height = height;
        this.backCamera = backCamera;
        preview = new ImageView(context);
        preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    /** What every camera sees from now on: a picture file, or null for none. */
    public static void setPicture(File file) {
        picture = file;
    }

    public View getView() {
        return preview;
    }

    public MediaSourceState getState() {
        return state;
    }

    public void start() {
        state = MediaSourceState.Started;
        preview.setImageBitmap(grabFrame());
    }

    public void stop() {
        state = MediaSourceState.Stopped;
    }

    public void setBackCamera(boolean backCamera) {
        this.backCamera = backCamera;
        if (state == MediaSourceState.Started) {
            preview.setImageBitmap(grabFrame());
        }
    }

    /** The frame the camera sees now (ARGB_8888, the source's size). */
    public Bitmap grabFrame() {
        File file = picture;
        Bitmap sensor = file != null && file.isFile() ? BitmapFactory.decodeFile(file.getPath()) : null;
        if (sensor == null) {
            sensor = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            sensor.eraseColor(backCamera ? Color.rgb(70, 110, 80) : Color.rgb(70, 80, 110));
        }
        Bitmap frame = Bitmap.createScaledBitmap(sensor, width, height, true);
        return frame.getConfig() == Bitmap.Config.ARGB_8888 ? frame : frame.copy(Bitmap.Config.ARGB_8888, false);
    }
}
