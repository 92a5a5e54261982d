/*
 * Tests the mine tab of MainActivity and AboutActivity on top of ServerTest, whose server, app,
 * start and started members these tests use. openMineTab clicks the tab, lets the fragment
 * transaction run and returns the fragment's binding. opened clicks a view and returns the class
 * of the activity it started, or null. Signed-in state comes from a token saved in
 * PreferenceHelper. Profile edits, logout from another activity and sign-in through
 * WXEntryActivity must all reach the already-shown nickname.
 */
package org.yy.adblocker.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.yy.adblocker.MainActivity;
import org.yy.adblocker.R;
import org.yy.adblocker.ServerTest;
import org.yy.adblocker.TestSupport;
import org.yy.adblocker.login.UserInfoActivity;
import org.yy.adblocker.login.api.bean.ModifyBody;
import org.yy.adblocker.pay.PayActivity;
import org.yy.adblocker.share.ShareActivity;
import org.yy.adblocker.web.WebActivity;
import org.yy.adblocker.wxapi.WXEntryActivity;

import unnamed.AboutDialog;
import unnamed.FragmentMineBinding;
import unnamed.LoginDialog;
import unnamed.MineFragment;
import unnamed.PreferenceHelper;
import unnamed.UserPresenter;

/** The mine tab in MainActivity and the about screen. */
public class MineTest extends ServerTest {

    private FragmentMineBinding openMineTab() {
        MainActivity main = start(MainActivity.class);
        main.binding.mineTab.performClick();
        // Advancing the looper clock by 200 ms runs the posted and delayed work that attaches the
        // fragment.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The fragment is found by tag, so a different tag gives null and the binding access
        // throws.
        return ((MineFragment) main.getSupportFragmentManager().findFragmentByTag("tag_fragment_mine")).binding;
    }

    private String opened(View button) {
        button.performClick();
        // Reading the intent removes it from the queue; null means the click started no activity.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void showsTheUserOpensEachScreenAndFollowsChanges() {
        // The token is saved before MainActivity starts, so the tab loads this server account.
        PreferenceHelper.setToken(app, server.wechatAccount("wx_ann", null).token);
        FragmentMineBinding mine = openMineTab();
        // The nickname arrives asynchronously; once it shows, the expiry text must read "Expired".
        TestSupport.idleUntil(() -> "wx_ann".equals(mine.nicknameView.getText().toString()));
        assertEquals("Expired", mine.expireView.getText().toString());
        assertEquals(UserInfoActivity.class.getName(), opened(mine.userLayout));
        assertEquals(PayActivity.class.getName(), opened(mine.payView));
        assertEquals(ShareActivity.class.getName(), opened(mine.shareView));
        assertEquals(AboutActivity.class.getName(), opened(mine.aboutView));

        ModifyBody body = new ModifyBody();
        body.nickName = "Bob";
        // A nickname change made through UserPresenter must reach the already-open fragment.
        new UserPresenter().modify(body);
        TestSupport.idleUntil(() -> "Bob".equals(mine.nicknameView.getText().toString()));
        start(UserInfoActivity.class).logout();
        // Logout from UserInfoActivity must reset the nickname without any idling.
        assertEquals(app.getString(R.string.login_or_register), mine.nicknameView.getText().toString());
    }

    @Test
    public void withoutUserItAsksForSignInAndFollowsIt() {
        FragmentMineBinding mine = openMineTab();
        for (View button : new View[] {mine.userLayout, mine.payView, mine.shareView}) {
            // Resetting ShadowDialog ensures the latest dialog comes from this click alone. Each
            // button then starts nothing and shows LoginDialog after the delay.
            ShadowDialog.reset();
            assertNull(opened(button));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.login_button).performClick();
        // The login button queues an intent, which is used to build WXEntryActivity. Completing
        // that sign-in must show the server's user in the tab.
        started.add(Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup());
        TestSupport.idleUntil(() -> "wx_user".equals(mine.nicknameView.getText().toString()));
    }

    @Test
    public void aboutShowsVersionPagesAndContact() {
        AboutActivity activity = start(AboutActivity.class);
        assertEquals("Version 1.7", activity.binding.versionView.getText().toString());
        activity.binding.privacyView.performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // Both pages open in WebActivity, told apart only by the end of the url extra.
        assertTrue(page.getStringExtra("url").endsWith("/privacy.html"));
        activity.binding.protocolView.performClick();
        assertTrue(shadowOf(app).getNextStartedActivity().getStringExtra("url").endsWith("/user_protocol.html"));
        activity.binding.contactView.performClick();
        // Contact shows an AboutDialog on screen, and back finishes the activity.
        assertTrue(ShadowDialog.getLatestDialog() instanceof AboutDialog && ShadowDialog.getLatestDialog().isShowing());
        activity.binding.backView.performClick();
        assertTrue(activity.isFinishing());
    }
}
