/*
 * Base class that gives every test a fresh AppServer and points the app's base URL at it before
 * the test body runs. Activities started through start are recorded so that tearDown can destroy
 * them before the server stops.
 */
package org.yy.adblocker;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import appserver.AppServer;
import unnamed.Prefs;

/** Tests against the server replacement on 127.0.0.1; the activities they start are destroyed after. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected final Application app = RuntimeEnvironment.getApplication();
    protected final List<ActivityController<?>> started = new ArrayList<>();
    protected AppServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        server = new AppServer();
        Prefs.setBaseUrl(app, server.url());
    }

    @After
    public void tearDown() {
        // Activities are destroyed first, so none is still calling the server when it stops.
        started.forEach(ActivityController::destroy);
        server.stop();
    }

    protected <T extends Activity> T start(Class<T> type) {
        // setup takes the activity through create, start and resume.
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        started.add(controller);
        return controller.get();
    }
}
