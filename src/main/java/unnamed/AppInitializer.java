/*
 * Start-up entry point: each call makes a new AvailableChecker and runs its check.
 */
package unnamed;

import android.content.Context;

import org.yy.adblocker.mine.api.AvailableChecker;

/**
 * Joins the parts that run at start.
 */
public class AppInitializer {

    public static void init(Context context) {
        new AvailableChecker().check();
    }
}
