package de.norvivel.cyclops.util.schedulers;

import rx.Scheduler;

/**
 * The schedulers the library's work runs on.
 */
public interface BaseSchedulerProvider {

    Scheduler computation();

    Scheduler io();

    Scheduler ui();
}
