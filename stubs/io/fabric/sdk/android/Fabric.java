/*
 * Stand-in for Fabric's kit loader (io.fabric.sdk.android), which no registry here serves: it
 * starts the kits the app hands to it, once per process.
 */
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class Fabric {

    private static final Map<Context, List<Object>> KITS = new WeakHashMap<>();

    private Fabric() {
    }

    /** Starts each kit that is not running yet for this application. */
    public static synchronized void with(Context context, Object... kits) {
        for (Object kit : kits) {
            if (kit instanceof Kit && !isStarted(context, kit.getClass())) {
                ((Kit) kit).onStart(context);
                KITS.computeIfAbsent(context, c -> new ArrayList<>()).add(kit);
            }
        }
    }

    public static synchronized boolean isStarted(Context context, Class<?> kitClass) {
        for (Object kit : KITS.getOrDefault(context, new ArrayList<>())) {
            if (kitClass.isInstance(kit)) {
                return true;
            }
        }
        return false;
    }

    /** What a kit does when Fabric starts it. */
    public interface Kit {
        void onStart(Context context);
    }
}
