package de.belviria.ident.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.IdentBackend;

import de.belviria.ident.network.client.ApiClientFactory;

import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

/**
 * Starts a fresh backend stand-in for each test and points the app's base-URL setting at it.
 */
public class BackendRule extends ExternalResource {

    private IdentBackend backend;

    @Override
    protected void before() throws Throwable {
        backend = IdentBackend.start();
        System.setProperty(ApiClientFactory.BASE_URL_SETTING, backend.baseUrl());
        ContentProviders.installAll();
    }

    @Override
    protected void after() {
        backend.stop();
        System.clearProperty(ApiClientFactory.BASE_URL_SETTING);
    }

    public IdentBackend backend() {
        return backend;
    }

    /**
     * Runs the main looper until the condition holds: the app's requests answer on background
     * threads and post their results to the main thread.
     */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
