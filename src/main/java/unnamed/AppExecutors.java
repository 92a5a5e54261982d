/*
 * Holds one shared cached thread pool for background work; execute creates it on first use, then
 * hands the runnable to it.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's one background executor.
 */
public class AppExecutors {

    public static ExecutorService executor;

    public static void init() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
    }

    public static void execute(Runnable runnable) {
        // Creating lazily here means callers need not call init first.
        init();
        executor.execute(runnable);
    }
}
