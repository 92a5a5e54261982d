/*
 * Exercises SplashActivity's first launch under Robolectric. On first setup a dialog appears.
 * Declining finishes the activity without recording agreement. Agreeing records consent, enables
 * Analytics, seeds one hosts source, syncs it and then starts MainActivity. A failed sync instead
 * shows a toast and an action button that retries. Each test starts from TestSupport.reset, and
 * background work is awaited by draining the main looper through TestSupport.idleUntil. Started
 * activities are read from the application's shadow queue, so each nextStarted call consumes one
 * intent.
 */
package org.yy.adblocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.yy.adblocker.db.AppDatabase;
import org.yy.adblocker.web.WebActivity;

import unnamed.Analytics;
import unnamed.PreferenceHelper;
import unnamed.Source;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The AppDatabase singleton and other statics outlive a test in the same JVM, so without
        // this a source or Analytics flag from one test would leak into the next.
        TestSupport.reset();
    }

    /**
     * setup runs the full create/start/resume lifecycle, so the dialog shown during launch is the
     * latest one ShadowDialog recorded; if none was shown this returns null and the caller's
     * isShowing call throws.
     */
    Dialog launch(ActivityController<SplashActivity> controller) {
        controller.setup();
        return ShadowDialog.getLatestDialog();
    }

    Intent nextStarted() {
        // getNextStartedActivity removes the intent it returns, so a second call yields the next
        // queued intent or null; the tests use peekNextStartedActivity when they only need to wait
        // for one to appear.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void disagreeFinishesAndTheLinkOpensThePolicy() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class);
        Dialog dialog = launch(controller);
        assertTrue(dialog.isShowing());

        // Clicking this view must start WebActivity, which is checked by the component's class
        // name before the dialog is answered.
        dialog.findViewById(2131296651).performClick();
        Intent web = nextStarted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());

        // Clicking this other view must finish the activity and leave the agreement flag false.
        dialog.findViewById(2131296361).performClick();
        assertTrue(controller.get().isFinishing());
        assertFalse(PreferenceHelper.isPrivacyAgreed(context));
    }

    @Test
    public void agreeSeedsSyncsAndOpensMain() {
        Dialog dialog = launch(Robolectric.buildActivity(SplashActivity.class));
        dialog.findViewById(2131296370).performClick();

        // Seeding and syncing complete off the main thread, so the test waits on the initialized
        // flag rather than asserting right after the click.
        TestSupport.idleUntil(() -> PreferenceHelper.isSourcesInitialized(context));
        assertTrue(PreferenceHelper.isPrivacyAgreed(context));
        assertTrue(Analytics.getInstance().enabled);
        // Exactly one source is seeded into the fresh database.
        assertEquals(1, AppDatabase.getInstance(context).hostsSourceDao().getAll().size());
        // MainActivity is started only after the sync finishes, so the test waits until an intent
        // is queued before consuming it.
        TestSupport.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        // A later launch goes straight to MainActivity.
        Robolectric.buildActivity(SplashActivity.class).setup();
        // No idling happens here, so the second launch must queue MainActivity during setup
        // itself, skipping both the dialog and the sync.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aFailedSyncShowsTheErrorAndTheButtonRetries() {
        // The source is expected to fail to sync. Agreement is preset, so the launch skips the
        // dialog and syncs straight away.
        Source broken = new Source();
        broken.setName("broken");
        broken.setUrl("http://127.0.0.1:9/hosts");
        broken.setEnabled(true);
        broken.setUpdateEnabled(true);
        AppDatabase.getInstance(context).hostsSourceDao().insert(broken);
        PreferenceHelper.setPrivacyAgreed(context, true);

        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The action button becomes visible only after the sync fails, so it marks the point where
        // the error toast can be checked.
        TestSupport.idleUntil(() -> activity.binding.actionButton.getVisibility() == View.VISIBLE);
        assertEquals(context.getString(2131689537), ShadowToast.getTextOfLatestToast());
        // After a failure, sources stay uninitialized, so a later launch would sync again.
        assertFalse(PreferenceHelper.isSourcesInitialized(context));

        // Removing the only source lets the retry complete, so the button's second attempt reaches
        // MainActivity.
        AppDatabase.getInstance(context).sourceRepository().deleteSource(AppDatabase.getInstance(context).hostsSourceDao().getAll().get(0));
        activity.binding.actionButton.performClick();
        TestSupport.idleUntil(() -> PreferenceHelper.isSourcesInitialized(context));
        TestSupport.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
