package run;

import de.belviria.ident.testing.CameraSensor;

import fm.icelink.android.CameraSource;

import java.io.File;
import java.util.Map;

/**
 * The phone's camera, for the photo ident and the video call alike.
 * <ul>
 * <li>{@code camera <picture file>}: the camera's sensor sees this picture (a JPEG) from now on,
 * whichever camera the app uses: a picture the photo ident takes ("click Foto aufnehmen") and the
 * video call's camera (the IceLink camera source) give it; {@code camera card} and {@code camera blurry} make one (an identity
 * card on a table, or a picture without edges) under target/.</li>
 * </ul>
 */
final class FotoSteps {

    private FotoSteps() {
    }

    static void register(Map<String, Steps.Command> commands) {
        commands.put("camera", (session, argument) -> {
            File picture;
            if ("card".equals(argument) || "blurry".equals(argument)) {
                picture = CameraSensor.writeCardPicture(new File("target/camera/" + argument + ".jpg"), 1200, 1800,
                        "blurry".equals(argument));
            } else {
                picture = new File(argument);
                if (!picture.isFile()) {
                    throw new IllegalArgumentException("no picture file " + argument);
                }
            }
            CameraSensor.show(picture);
            CameraSource.setPicture(picture);
            System.out.println("  the camera sees " + picture.getAbsolutePath());
        });
    }
}
