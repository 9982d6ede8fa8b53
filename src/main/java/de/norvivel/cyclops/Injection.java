package de.norvivel.cyclops;

import de.norvivel.cyclops.util.schedulers.BaseSchedulerProvider;
import de.norvivel.cyclops.util.schedulers.SchedulerProvider;

/**
 * Hands out the objects the library and its plugins share.
 */
public class Injection {

    public static BaseSchedulerProvider provideSchedulerProvider() {
        return SchedulerProvider.getInstance();
    }
}
