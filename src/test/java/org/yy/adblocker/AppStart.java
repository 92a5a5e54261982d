/*
 * Launches the app the way the Android launcher would, inside Robolectric with native graphics so
 * views really draw. The base URL is pointed at a fresh AppServer before any activity starts, the
 * launcher activity is found through the package manager, and whatever window is in front is
 * rendered to a PNG.
 */
package org.yy.adblocker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import appserver.AppServer;
import unnamed.Prefs;

/**
 * The start command (README): Robolectric plays Android. It creates MApplication, starts the
 * manifest's launcher activity with the server replacement running, prints what is on screen and
 * writes a PNG of its window to target/start.png. Not a test: surefire runs it only by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppServer server = new AppServer();
        Context context = RuntimeEnvironment.getApplication();
        Prefs.setBaseUrl(context, server.url());

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // The first activity in this package that answers MAIN with the LAUNCHER category is the
        // one started.
        ResolveInfo info = context.getPackageManager().queryIntentActivities(launcher, 0).get(0);
        launcher.setClassName(context, info.activityInfo.name);
        // setup drives the activity through create, start and resume before it is read.
        Activity activity = Robolectric.buildActivity(
                Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher).setup().get();

        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog still showing covers the activity, so its window is captured instead; otherwise
        // the activity's own decor view is used.
        View window = dialog != null && dialog.isShowing()
                ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        System.out.println("On screen: " + activity.getClass().getName()
                + (window == activity.getWindow().getDecorView() ? "" : " with " + dialog.getClass().getName()));

        // Bitmap.createBitmap rejects a zero width or height, so an unmeasured window still gives
        // a 1 by 1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(window.getWidth(), 1), Math.max(window.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist.
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window: target/start.png");
        server.stop();
    }
}
