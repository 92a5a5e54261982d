/*
 * Robolectric tests of MainActivity and its home fragment against the AppServer that ServerTest
 * starts. Each test builds an activity, lets its posted work run for 200 ms of looper time, then
 * clicks views and checks fragments, dialogs, toasts and the intents the activity starts. VPN
 * consent is faked through ShadowVpnService, and sign-in by storing a token the server knows, so
 * the app signs itself in on start. The update test also runs its own small HTTP server that
 * serves a hosts file.
 */
package org.yy.adblocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;
import org.yy.adblocker.app.AppActivity;
import org.yy.adblocker.db.AppDatabase;
import org.yy.adblocker.dns.DNSLogActivity;
import org.yy.adblocker.host.HostActivity;
import org.yy.adblocker.pay.PayActivity;
import org.yy.adblocker.source.SourceActivity;
import org.yy.adblocker.web.WebActivity;

import unnamed.DomainState;
import unnamed.HomeFragment;
import unnamed.HostRule;
import unnamed.LoadingDialog;
import unnamed.LoginDialog;
import unnamed.PreferenceHelper;
import unnamed.Source;

/** The main screen and its home tab, against the server replacement. */
public class MainActivityTest extends ServerTest {

    @Before
    public void grantVpn() {
        // A null prepare result tells the app that VPN consent is already granted, so only tests
        // that set an intent see the consent dialog.
        ShadowVpnService.setPrepareResult(null);
    }

    private MainActivity start() {
        MainActivity activity = start(MainActivity.class);
        // Startup posts work to the main looper; 200 ms of looper time lets it run before the test
        // looks.
        idle();
        return activity;
    }

    private void signIn(String openid) {
        // Only the token is stored; the app itself signs in with it once an activity starts.
        PreferenceHelper.setToken(app, server.wechatAccount(openid, null).token);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private static HomeFragment home(MainActivity activity) {
        // The fragments are found by the tags they are added under.
        return (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("tag_fragment_home");
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void tabsSwitchFragmentsAndTheShownTabSurvivesRecreation() {
        MainActivity activity = start();
        assertTrue(activity.binding.homeTab.isSelected());
        assertTrue(home(activity).isVisible());

        activity.binding.mineTab.performClick();
        idle();
        Fragment mine = activity.getSupportFragmentManager().findFragmentByTag("tag_fragment_mine");
        assertTrue(mine.isVisible());
        assertTrue(home(activity).isHidden());
        assertTrue(activity.binding.mineTab.isSelected());
        assertFalse(activity.binding.homeTab.isSelected());

        // Recreating through the recorded controller replaces the activity, so the new instance is
        // fetched from the controller before checking that the mine tab is still shown.
        started.get(0).recreate();
        idle();
        activity = (MainActivity) started.get(0).get();
        assertTrue(activity.binding.mineTab.isSelected());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("tag_fragment_mine").isVisible());
        assertTrue(home(activity).isHidden());

        activity.binding.homeTab.performClick();
        idle();
        assertTrue(home(activity).isVisible());
        assertTrue(activity.binding.homeTab.isSelected());
    }

    @Test
    public void withoutVpnConsentButtonsAskForItAndOkOpensTheSystemScreen() {
        Intent consent = new Intent("android.net.vpn.CONSENT");
        ShadowVpnService.setPrepareResult(consent);
        signIn("wx_vpn");
        MainActivity activity = start();
        // Starting without consent shows the consent dialog at once, and its negative button only
        // closes it.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.vpn_connect_title), shadowOf(dialog).getTitle().toString());
        assertEquals(app.getString(R.string.vpn_connect_des), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());

        home(activity).binding.configButton.performClick();
        // Without consent, a button starts nothing and asks again; OK then starts the consent
        // intent for a result.
        assertNull(shadowOf(activity).getNextStartedActivity());
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(consent, shadowOf(activity).getNextStartedActivityForResult().intent);

        // with consent each button opens its screen
        ShadowVpnService.setPrepareResult(null);
        HomeFragment home = home(activity);
        View[] buttons = {home.binding.configButton, home.binding.dnsLogButton, home.binding.appListButton,
                home.binding.blockedButton, home.binding.allowedButton};
        Class<?>[] screens = {SourceActivity.class, DNSLogActivity.class, AppActivity.class,
                HostActivity.class, HostActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Index 4 is the allowed button, the only one expected to carry ALLOWED's value, while
            // the other four carry BLOCKED's. Both host buttons open HostActivity and differ only
            // in that extra.
            assertEquals(i == 4 ? DomainState.ALLOWED.getValue() : DomainState.BLOCKED.getValue(), next.getIntExtra("type", 0));
        }
    }

    @Test
    public void switchNeedsASignedInUserWithPaidTime() throws Exception {
        MainActivity activity = start();
        // Without a token the app opens a dialog on start; it is dismissed so the switch click is
        // tested on its own.
        ShadowDialog.getLatestDialog().dismiss();
        home(activity).binding.switchButton.performClick();
        idle();
        assertEquals(app.getString(R.string.login_first), ShadowToast.getTextOfLatestToast());
        // A signed-out switch shows the login_first toast and then a LoginDialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        // The first activity is destroyed and dropped from the list before the signed-in start.
        started.remove(0).destroy();

        signIn("wx_home");
        activity = start();
        // The token sign-in is asynchronous, so the test waits for the user to appear.
        TestSupport.idleUntil(() -> MApplication.currentUser != null);
        home(activity).binding.switchButton.performClick();
        // A newly created account counts as expired, so the switch shows the pay toast and starts
        // PayActivity.
        assertEquals(app.getString(R.string.vip_out_of_expire_please_pay), ShadowToast.getTextOfLatestToast());
        assertEquals(PayActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // the paid branch: PayActivityTest.testMarkedPaymentUnexpiresTheAccountAndFinishes
    }

    @Test
    public void updateReadsTheSourcesAndCountsTheRules() throws Exception {
        // Port 0 lets the system pick a free port, which is read back to build the base URL.
        HttpServer hosts = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        hosts.createContext("/hosts", exchange -> {
            // One comment line and two host entries: once they are loaded, the blocked count
            // should read 2.
            byte[] body = "# ads\n0.0.0.0 ads.example.com\n127.0.0.1 track.example.net\n".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        hosts.start();
        String base = "http://127.0.0.1:" + hosts.getAddress().getPort();
        AppDatabase db = AppDatabase.getInstance(app);
        Source source = new Source();
        source.setName("local");
        // /missing has no context on this server, which answers 404, so the first update must
        // fail.
        source.setUrl(base + "/missing");
        db.sourceRepository().saveSource(source);
        HostRule own = new HostRule();
        own.host = "shop.example.org";
        own.policy = DomainState.ALLOWED;
        own.enabled = true;
        // This allowed rule of the user's own is what makes the allowed count 1 from the start and
        // after each update.
        own.hits = 1;
        db.hostDao().insert(own);
        try {
            MainActivity activity = start();
            ShadowDialog.getLatestDialog().dismiss();
            HomeFragment home = home(activity);
            TestSupport.idleUntil(() -> "1".equals(text(home.binding.allowedCountText)));
            assertEquals("0", text(home.binding.blockedCountText));

            home.binding.updateButton.performClick();
            assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
            // The loading dialog closes when the update ends, whether it failed or not.
            TestSupport.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertEquals(app.getString(R.string.error_download_failed_message), ShadowToast.getTextOfLatestToast());
            assertEquals("0", text(home.binding.blockedCountText));

            // The row is read back so that it carries the id the database assigned, which the
            // update matches on.
            source = db.hostsSourceDao().getAll().get(0);
            source.setUrl(base + "/hosts");
            db.hostsSourceDao().update(List.of(source));
            home.binding.updateButton.performClick();
            TestSupport.idleUntil(() -> "2".equals(text(home.binding.blockedCountText)));
            assertEquals("1", text(home.binding.allowedCountText));
        } finally {
            // Stopped in finally so that a failed assertion does not leave the port bound.
            hosts.stop(0);
        }
    }

    @Test
    public void helpShowsTheShippedPage() throws Exception {
        MainActivity activity = start();
        home(activity).binding.helpButton.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("file:///android_asset/help.html", intent.getStringExtra("url"));
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("file:///android_asset/help.html", shadowOf(web.webView).getLastLoadedUrl());
        // read() returns the first byte, or -1 for an empty file, so this also shows the shipped
        // page has content.
        assertTrue(app.getAssets().open("help.html").read() > 0);
    }
}
