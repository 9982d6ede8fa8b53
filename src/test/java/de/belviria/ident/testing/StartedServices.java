package de.belviria.ident.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * Runs the services the app started and stops the ones it stopped, as the system would: under
 * Robolectric startService() only records the intent. One instance per service class gets each
 * of its intents in turn.
 */
public final class StartedServices {

    private static final Map<String, ServiceController<? extends Service>> RUNNING = new LinkedHashMap<>();

    private StartedServices() {
    }

    public static void deliver() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        // the intents a service got before it was stopped reach it first
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            @SuppressWarnings("unchecked")
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            RUNNING.computeIfAbsent(type.getName(), name -> Robolectric.buildService(type).create())
                    .withIntent(intent).startCommand(0, 1);
        }
        while ((intent = shadowOf(app).getNextStoppedService()) != null) {
            ServiceController<? extends Service> running = RUNNING.remove(intent.getComponent().getClassName());
            if (running != null) {
                running.destroy();
            }
        }
        RUNNING.values().removeIf(running -> {
            boolean stopped = shadowOf(running.get()).isStoppedBySelf();
            if (stopped) {
                running.destroy();
            }
            return stopped;
        });
    }

    /**
     * Delivers the services' intents and runs the main looper (its clock standing) until the
     * condition holds, at most the given seconds.
     */
    public static void deliverUntil(BooleanSupplier condition, int seconds) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (true) {
            deliver();
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within " + seconds + " s");
            }
            Thread.sleep(20);
        }
    }

    /** The running instance of a service, or null. */
    public static <T extends Service> T running(Class<T> type) {
        ServiceController<? extends Service> controller = RUNNING.get(type.getName());
        return controller == null ? null : type.cast(controller.get());
    }

    /** Ends every running service (between tests). */
    public static void reset() {
        for (ServiceController<? extends Service> controller : RUNNING.values()) {
            controller.destroy();
        }
        RUNNING.clear();
    }
}
