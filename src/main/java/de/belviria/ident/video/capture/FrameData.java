package de.belviria.ident.video.capture;

/**
 * One camera frame: its pixels (ARGB_8888, four bytes each) and its size.
 */
public class FrameData {

    private final byte[] data;
    private final int width;
    private final int height;

    public FrameData(byte[] data, int width, int height) {
        this.data = data;
        this.width = width;
        this.height = height;
    }

    public byte[] getData() {
        return data;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
