/*
 * Shared Robolectric test helpers. reset closes any previous AppDatabase, clears static user,
 * payment and analytics state, and installs a new in-memory database. idleUntil polls a condition
 * while draining the main looper.
 */
package org.yy.adblocker;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.room.Room;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import com.tencent.mm.opensdk.openapi.StandInWXApi;

import org.yy.adblocker.db.AppDatabase;

import unnamed.Analytics;

/** Statics outlive a Robolectric test: each test starts from a new database and no user. */
public final class TestSupport {

    /** A new in-memory database that tests may also query from the main thread. */
    public static AppDatabase reset() {
        // The old instance is closed before it is replaced, so it is not left open behind the new
        // one.
        if (AppDatabase.instance != null) {
            AppDatabase.instance.close();
        }
        MApplication.currentUser = null;
        StandInWXApi.payErrCode = -2;
        StandInWXApi.lastReq = null;
        Analytics.instance.enabled = false;
        // The new database is assigned straight to the static field, so code that reads
        // AppDatabase.instance sees it. allowMainThreadQueries lets tests call DAOs directly on
        // the test thread.
        return AppDatabase.instance = Room.inMemoryDatabaseBuilder(
                RuntimeEnvironment.getApplication(), AppDatabase.class).allowMainThreadQueries().build();
    }

    /** Runs the main looper until the condition holds (background work posts back to it). */
    public static void idleUntil(BooleanSupplier condition) {
        // The loop runs at most 1000 rounds with a 10 ms sleep each, about ten seconds plus idle
        // time. The sleep gives background threads time to post their results back to the looper.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interruption is turned into a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        // The condition is checked once more, so a condition never met fails here with an
        // assertion.
        assertTrue(condition.getAsBoolean());
    }
}
