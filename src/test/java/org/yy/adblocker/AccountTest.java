/*
 * Robolectric tests of the user screen and of the startup availability check, each run against the
 * AppServer on the loopback address that ServerTest starts. Sign-in is faked by writing the token
 * and MApplication.currentUser directly, dialogs are answered by clicking their views, and
 * asynchronous replies are awaited through toasts, logs or preferences. The tests check both the
 * app's state and the server's stored accounts.
 */
package org.yy.adblocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.yy.adblocker.login.UserInfoActivity;
import org.yy.adblocker.login.api.bean.User;

import appserver.AppServer;
import unnamed.AppInitializer;
import unnamed.PreferenceHelper;
import unnamed.Prefs;

/** The signed-in user's screen and the availability check, against the server replacement. */
public class AccountTest extends ServerTest {

    @Test
    public void eachNicknameAnswerReachesTheUser() {
        signIn(server.wechatAccount("wx_a", null));
        // A second account already owns "Taken", so choosing that name later trips the server's
        // duplicate rule.
        server.wechatAccount("wx_b", null).nickname = "Taken";
        UserInfoActivity activity = start(UserInfoActivity.class);
        // The nickname row opens the input dialog, and its confirm button sends the typed name.
        activity.findViewById(R.id.nickname).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input)).setText("New name");
        dialog.findViewById(R.id.input_confirm).performClick();
        assertEquals(app.getString(R.string.modify_success), nextToast());
        assertEquals("New name", activity.nicknameView.getText().toString());
        // accounts.get(0) is wx_a, the account created first and the one signed in.
        assertEquals("New name", server.accounts.get(0).nickname);

        // answers of the server's own rules, past the dialog's checks
        assertEquals(app.getString(R.string.nickname_dup), nickname(activity, "Taken"));
        // These calls go through updateNickname directly, so the server alone judges markup, a
        // 21-character name and an empty one.
        assertEquals(app.getString(R.string.nickname_illegal), nickname(activity, "<b>me</b>"));
        assertEquals(app.getString(R.string.nickname_should_less), nickname(activity, "x".repeat(21)));
        assertEquals(app.getString(R.string.fail), nickname(activity, ""));
        // The failed renames leave the cached user at the last accepted name.
        assertEquals("New name", MApplication.currentUser.nickname);
    }

    @Test
    public void signOutAndDeletionEndTheSession() {
        AppServer.Account account = server.wechatAccount("wx_a", null);
        signIn(account);
        UserInfoActivity activity = start(UserInfoActivity.class);
        activity.findViewById(R.id.logout).performClick();
        confirm();
        assertTrue(activity.isFinishing());
        assertNull(MApplication.currentUser);
        assertNull(PreferenceHelper.getToken(app));
        // Signing out keeps the account on the server; only the deletion below removes it.
        assertEquals(1, server.accounts.size());

        signIn(account);
        UserInfoActivity again = start(UserInfoActivity.class);
        again.findViewById(R.id.delete).performClick();
        confirm();
        // Deletion finishes only after the server answers, so the test waits for the activity to
        // finish.
        TestSupport.idleUntil(again::isFinishing);
        assertTrue(server.accounts.isEmpty());
        assertNull(PreferenceHelper.getToken(app));
    }

    @Test
    public void availabilityFollowsTheServerButNotAnUnreachableOne() {
        SharedPreferences prefs = app.getSharedPreferences("account", 0);
        AppInitializer.init(app);
        // init stores the server's answer asynchronously under "available" in the "account"
        // preferences, hence the wait on that flag.
        TestSupport.idleUntil(() -> prefs.getBoolean("available", false));

        server.available = false;
        AppInitializer.init(app);
        TestSupport.idleUntil(() -> !prefs.getBoolean("available", true));

        Prefs.setAvailable(app, true);
        server.stop();
        AppInitializer.init(app);
        String port = server.url().replaceAll(".*:|/", "");
        TestSupport.idleUntil(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("-1110") && l.msg.contains(port)));
        // An unreachable server leaves the earlier true value in place.
        assertTrue(prefs.getBoolean("available", false));
    }

    private void signIn(AppServer.Account account) {
        PreferenceHelper.setToken(app, account.token);
        User user = new User();
        user._id = account._id;
        user.token = account.token;
        user.nickname = account.nickname;
        MApplication.currentUser = user;
    }

    /**
     * Presses the positive button of the newest dialog and drains the main looper so the work the
     * click posts gets run.
     */
    private void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Skips the dialog and returns the toast that the reply produces.
     */
    private String nickname(UserInfoActivity activity, String name) {
        activity.updateNickname(name);
        return nextToast();
    }

    private String nextToast() {
        // Reading the count first lets the wait tell a new toast from one already shown.
        int count = ShadowToast.shownToastCount();
        TestSupport.idleUntil(() -> ShadowToast.shownToastCount() > count);
        return ShadowToast.getTextOfLatestToast();
    }
}
