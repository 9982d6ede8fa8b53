package run;

import de.belviria.ident.testing.CameraSensor;

import java.io.File;
import java.util.Map;

/**
 * Device events of the photo ident.
 * <ul>
 * <li>{@code camera <picture file>}: the camera's sensor sees this picture (a JPEG) from now on;
 * {@code camera card} and {@code camera blurry} make one (an identity card on a table, or a
 * picture without edges) under target/. Taking a picture ("click Foto aufnehmen") gives it.</li>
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
            System.out.println("  the camera sees " + picture.getAbsolutePath());
        });
    }
}
