package de.belviria.ident.testing;

import android.hardware.Camera;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

/**
 * The camera's sensor under Robolectric: a picture taken gives the JPEG of the picture file the
 * run names (with none named, an empty picture, as Robolectric's camera gives). From there the
 * app's own code works on it.
 */
@Implements(Camera.class)
public class CameraSensor extends ShadowCamera {

    private static File picture;

    /** What the lens sees from now on; null for nothing. */
    public static void show(File pictureFile) {
        picture = pictureFile;
    }

    static byte[] frame() {
        try {
            return picture == null ? new byte[0] : Files.readAllBytes(picture.toPath());
        } catch (IOException e) {
            throw new IllegalStateException("the camera's picture file can't be read: " + picture, e);
        }
    }

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        if (shutter != null) {
            shutter.onShutter();
        }
        if (jpeg != null) {
            jpeg.onPictureTaken(frame(), null);
        }
    }

    /**
     * Writes a JPEG of an identity card lying on a dark table, as a phone held upright takes it: a
     * light card with sharp lines of letters, or with blurred=true a picture without any edges (a
     * flat grey gradient).
     */
    public static File writeCardPicture(File file, int width, int height, boolean blurred) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        if (blurred) {
            for (int x = 0; x < width; x++) {
                int grey = 90 + 40 * x / width;
                g.setColor(new Color(grey, grey, grey));
                g.drawLine(x, 0, x, height);
            }
        } else {
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
            g.setColor(new Color(40, 40, 48));
            g.fillRect(0, 0, width, height);
            int cardWidth = width * 4 / 5;
            int cardHeight = cardWidth * 63 / 100;
            int cardX = (width - cardWidth) / 2;
            int cardY = (height - cardHeight) / 2;
            g.setColor(new Color(225, 232, 240));
            g.fillRect(cardX, cardY, cardWidth, cardHeight);
            g.setColor(Color.BLACK);
            g.setStroke(new BasicStroke(3));
            for (int line = 1; line <= 4; line++) {
                for (int letter = 0; letter < 20; letter++) {
                    g.fillRect(cardX + cardWidth / 20 + letter * cardWidth / 32, cardY + line * cardHeight / 6,
                            cardWidth / 50, cardHeight / 12);
                }
            }
            g.drawRect(cardX + cardWidth * 3 / 4, cardY + cardHeight / 8, cardWidth / 6, cardHeight / 3);
        }
        g.dispose();
        file.getParentFile().mkdirs();
        ImageIO.write(image, "jpg", file);
        return file;
    }
}
