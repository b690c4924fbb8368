/*
 * Allows at most three callers at once across the process, served in arrival order. Each acquire
 * must be paired with a release.
 */
package unnamed;

import java.util.concurrent.Semaphore;

public class CallLimiter {
    private static final Semaphore GLOBAL_LIMIT = new Semaphore(3, true);

    public static void acquireGlobalCallsLimit(String script) throws InterruptedException {
        GLOBAL_LIMIT.acquire();
    }

    public static void releaseGlobalCallsLimit(String script) {
        GLOBAL_LIMIT.release();
    }

}
