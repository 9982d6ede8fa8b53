package de.belviria.ident.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.IdentBackend;

import de.belviria.ident.network.client.ApiClientFactory;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

/**
 * Starts a fresh backend stand-in for each test and points the app's base-URL and records settings
 * at it.
 */
public class BackendRule extends ExternalResource {

    private IdentBackend backend;

    @Override
    protected void before() throws Throwable {
        // ButterKnife lets one click through per main-looper turn: a click's re-enabling message
        // that an earlier test left in the looper is dropped with that test, so enable it again.
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        backend = IdentBackend.start();
        System.setProperty(ApiClientFactory.BASE_URL_SETTING, backend.baseUrl());
        System.setProperty(ApiClientFactory.RECORDS_URL_SETTING, backend.baseUrl());
        ContentProviders.installAll();
    }

    @Override
    protected void after() {
        backend.stop();
        System.clearProperty(ApiClientFactory.BASE_URL_SETTING);
        System.clearProperty(ApiClientFactory.RECORDS_URL_SETTING);
    }

    public IdentBackend backend() {
        return backend;
    }

    /**
     * Runs the main looper until the condition holds: the app's requests answer on background
     * threads and post their results to the main thread.
     */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.nanoTime() + 10_000_000_000L;
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // keep waiting: the deadline ends the wait
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
