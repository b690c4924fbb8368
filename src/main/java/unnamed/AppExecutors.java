/*
 * A cached pool: it creates threads as needed and reuses idle ones, so submitted calls never queue
 * for a free thread.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The executor the screens run their network calls on, off the main thread.
 */
public final class AppExecutors {
    public static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();

    private AppExecutors() {
    }
}
