package run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;

import de.belviria.ident.testing.CameraSensor;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * Device events of the photo ident.
 * <ul>
 * <li>{@code camera <picture file>}: the camera's sensor sees this picture (a JPEG) from now on;
 * {@code camera card} and {@code camera blurry} make one (an identity card on a table, or a
 * picture without edges) under target/. Taking a picture ("click Foto aufnehmen") gives it.</li>
 * <li>{@code services}: the system runs the services the app started (the upload) and stops the
 * ones it stopped; Robolectric only records them.</li>
 * </ul>
 */
final class FotoSteps {

    private static final Map<String, ServiceController<? extends Service>> RUNNING = new HashMap<>();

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
        commands.put("services", (session, argument) -> {
            Application app = RuntimeEnvironment.getApplication();
            Intent intent;
            while ((intent = shadowOf(app).getNextStoppedService()) != null) {
                ServiceController<? extends Service> running = RUNNING.remove(intent.getComponent().getClassName());
                if (running != null) {
                    running.destroy();
                }
            }
            while ((intent = shadowOf(app).getNextStartedService()) != null) {
                @SuppressWarnings("unchecked")
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
                ServiceController<? extends Service> service = RUNNING.computeIfAbsent(type.getName(),
                        name -> Robolectric.buildService(type).create());
                service.withIntent(intent).startCommand(0, 1);
                System.out.println("  service " + type.getSimpleName() + " runs");
            }
            session.settle(1500);
        });
    }
}
