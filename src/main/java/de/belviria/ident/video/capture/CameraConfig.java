/*
 * Holds a fixed capture size and frame rate, set once by a constructor; VideoSession.start passes
 * only the width and height on to the camera source.
 */
package de.belviria.ident.video.capture;

/**
 * Size and frame rate the camera captures in.
 */
public class CameraConfig {

    private final int width;
    private final int height;
    private final int frameRate;

    public CameraConfig() {
        this(640, 480, 25);
    }

    public CameraConfig(int width, int height, int frameRate) {
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getFrameRate() {
        return frameRate;
    }
}
