package de.ixtero.sommer.utils.concurrent;

import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Runs work off the main thread on the application's shared executor.
 */
@Singleton
public class BackgroundExecutor {
    private final ScheduledExecutorService _executor;

    @Inject
    public BackgroundExecutor(ScheduledExecutorService executor) {
        _executor = executor;
    }

    public void execute(Runnable runnable) {
        // Returns without waiting. The runnable runs on whatever thread the injected executor
        // uses.
        _executor.execute(runnable);
    }
}
