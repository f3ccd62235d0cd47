/*
 * Runs work on the main thread through a Handler bound to the main Looper, and tells whether the
 * calling thread is the main one. It also builds thread factories that give threads numbered
 * names.
 */
package de.ixtero.sommer.utils.concurrent;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ThreadUtils {
    private final Handler _mainHandler = new Handler(Looper.getMainLooper());

    @Inject
    public ThreadUtils() {
    }

    /**
     * Runs the runnable now when called on the main thread, else posts it there.
     */
    public void runOnUiThread(Runnable runnable) {
        if (isMainThread()) {
            // Runs synchronously, so the work has finished when runOnUiThread returns. From any
            // other thread the call returns at once.
            runnable.run();
        } else {
            _mainHandler.post(runnable);
        }
    }

    public boolean isMainThread() {
        // A thread without a looper has a null myLooper, so it never counts as main.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Threads named "name-1", "name-2", ...
     */
    public static ThreadFactory getNamedThreadFactory(final String name) {
        // Each factory has its own counter, so numbering starts at 1. incrementAndGet keeps names
        // distinct when threads are created concurrently.
        final AtomicInteger count = new AtomicInteger(0);
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                return new Thread(runnable, name + "-" + count.incrementAndGet());
            }
        };
    }
}
