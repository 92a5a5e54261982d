/*
 * Robolectric tests of how MainActivity signs a user in, against the AppServer from ServerTest.
 * One test runs the first sign-in from the login dialog through WXEntryActivity; the other
 * restarts with a stored token that the server accepts, that it refuses, or while the server
 * cannot be reached.
 */
package org.yy.adblocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.yy.adblocker.wxapi.WXEntryActivity;

import appserver.AppServer;
import unnamed.ClipboardUtil;
import unnamed.PreferenceHelper;

/** Sign-in as MainActivity drives it, against the server replacement. */
public class SignInTest extends ServerTest {

    @Test
    public void firstSignInTakesTheInviteCodeFromTheClipboard() {
        // The invite code sits between two @adb@ markers, and the dialog is expected to fill in
        // AD777 from this text.
        ClipboardUtil.copy(app, "join me @adb@AD777@adb@ now");
        start(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("AD777", ((EditText) dialog.findViewById(R.id.invite_code)).getText().toString());
        dialog.findViewById(R.id.login_button).performClick();
        // the WeChat stand-in answers by starting the app's WXEntryActivity
        started.add(Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup());

        // Sign-in finishes after the server replies, so the test waits for the current user to be
        // set.
        TestSupport.idleUntil(() -> MApplication.currentUser != null);
        assertEquals(app.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
        AppServer.Account account = server.account(PreferenceHelper.getToken(app));
        assertEquals(account._id, MApplication.currentUser._id);
        // The server recorded the inviter's code on the new account, and a new account starts out
        // expired.
        assertEquals("AD777", account.invitedBy);
        assertTrue(MApplication.currentUser.expire);
    }

    @Test
    public void restartSignsInFromTheStoredTokenUnlessTheServerRefusesIt() {
        AppServer.Account account = server.wechatAccount("wx_old", null);
        PreferenceHelper.setToken(app, account.token);
        start(MainActivity.class);
        TestSupport.idleUntil(() -> MApplication.currentUser != null);
        assertEquals(account._id, MApplication.currentUser._id);

        started.remove(0).destroy();
        MApplication.currentUser = null;
        // A token the server does not know is cleared, and no user is set.
        PreferenceHelper.setToken(app, "stale");
        start(MainActivity.class);
        TestSupport.idleUntil(() -> PreferenceHelper.getToken(app) == null);
        assertNull(MApplication.currentUser);

        // a server that cannot be reached keeps the token for the next start
        started.remove(0).destroy();
        PreferenceHelper.setToken(app, account.token);
        server.stop();
        start(MainActivity.class);
        // The login_fail toast is the only sign that the attempt ended, so the test waits for it
        // before checking the token.
        TestSupport.idleUntil(() -> app.getString(R.string.login_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(account.token, PreferenceHelper.getToken(app));
    }
}
