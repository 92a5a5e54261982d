/*
 * Drives PayActivity and MainActivity in Robolectric against the local account server. Before each
 * test the server's account for openid wx_ann is created, and its token is stored so the app is
 * signed in. Each payment round runs openWithGoods, then order, then answer. The activity then
 * acts on StandInWXApi.payErrCode and on the server's record of the order. The second test also
 * follows the account's new unexpired state into the Mine and Home fragments and the VPN switch.
 */
package org.yy.adblocker.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.StandInWXApi;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;
import org.yy.adblocker.MApplication;
import org.yy.adblocker.MainActivity;
import org.yy.adblocker.R;
import org.yy.adblocker.ServerTest;
import org.yy.adblocker.TestSupport;
import org.yy.adblocker.vpn.VpnService;
import org.yy.adblocker.wxapi.WXPayEntryActivity;

import appserver.AppServer;
import unnamed.HomeFragment;
import unnamed.MineFragment;
import unnamed.PreferenceHelper;

/** Goods, orders and WeChat Pay's answers, against the server replacement. */
public class PayActivityTest extends ServerTest {

    /**
     * Kept so the token can be restored after the stale-token step, and so the server's view of
     * this account can be read back.
     */
    private AppServer.Account account;

    @Before
    public void signIn() {
        account = server.wechatAccount("wx_ann", null);
        PreferenceHelper.setToken(app, account.token);
    }

    private PayActivity openWithGoods() {
        PayActivity activity = start(PayActivity.class);
        // The goods checks and the pay clicks below need the loaded list, and the content layout
        // only becomes visible after the goods load.
        TestSupport.idleUntil(() -> activity.binding.contentLayout.getVisibility() == View.VISIBLE);
        return activity;
    }

    /** Clicks pay and waits until the order is made and WeChat Pay is asked. */
    private void order(PayActivity activity) {
        // One activity is used for several rounds, so order is cleared first; the wait below then
        // only ends on the order made by this click.
        activity.order = null;
        activity.binding.payButton.performClick();
        TestSupport.idleUntil(() -> activity.order != null);
        assertEquals(activity.order.prepayId, ((PayReq) StandInWXApi.lastReq).prepayId);
    }

    /** The WeChat stand-in answers by starting the app's WXPayEntryActivity. */
    private void answer() {
        // getNextStartedActivity removes the intent from Robolectric's queue, so each call answers
        // exactly one pay request.
        Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(app).getNextStartedActivity()).create();
    }

    @Test
    public void goodsListedAndUnpaidOrdersLeaveTheAccountExpired() {
        PayActivity activity = openWithGoods();
        // Two goods are listed and the first, g1, is selected at start at ¥6.00; clicking the
        // second row moves the selection and the price label to ¥48.00.
        assertEquals(2, activity.goodsAdapter.getItemCount());
        assertEquals("g1", activity.goodsAdapter.getSelected()._id);
        assertEquals("Pay ¥6.00", activity.binding.priceText.getText().toString());
        activity.binding.goodsList.getChildAt(1).performClick();
        assertEquals("Pay ¥48.00", activity.binding.priceText.getText().toString());

        // an unknown token gets no order
        PreferenceHelper.setToken(app, "stale");
        activity.binding.payButton.performClick();
        // The server answers the stale token with a failure code, so no order is made and only the
        // toast shows.
        TestSupport.idleUntil(() -> "Could not create the order".equals(ShadowToast.getTextOfLatestToast()));
        PreferenceHelper.setToken(app, account.token);

        // WeChat Pay answers unpaid: nothing is checked
        order(activity);
        answer();
        // payErrCode has not been set to 0 yet in this test, so the answer counts as unpaid and no
        // server check with its loading dialog is started.
        assertFalse(activity.loadingDialog.isShowing());
        // WeChat Pay answers paid, but the server has no payment for the order
        StandInWXApi.payErrCode = 0;
        order(activity);
        answer();
        // With payErrCode 0 the activity checks the order with the server. The dialog closes when
        // the check ends, but with no payment recorded the activity stays open.
        TestSupport.idleUntil(() -> !activity.loadingDialog.isShowing());
        assertFalse(activity.isFinishing());
        // server.user recomputes expire from paidUntil, which nothing has set for this account.
        assertTrue(server.user(account).expire);
    }

    @Test
    public void testMarkedPaymentUnexpiresTheAccountAndFinishes() {
        // In Robolectric a null prepare result makes VpnService.prepare return null (permission
        // already granted), so the home switch later starts the service directly.
        ShadowVpnService.setPrepareResult(null);
        MainActivity main = start(MainActivity.class);
        // MainActivity fetches the signed-in user; a new account has no paid time, so it starts
        // expired.
        TestSupport.idleUntil(() -> MApplication.currentUser != null);
        assertTrue(MApplication.currentUser.expire);
        StandInWXApi.payErrCode = 0;
        PayActivity activity = openWithGoods();
        order(activity);
        // The payment is recorded before the answer arrives, so the check that follows a paid
        // answer finds it.
        server.pay.markPaid(activity.order.orderId);
        answer();
        TestSupport.idleUntil(activity::isFinishing);
        assertEquals("Payment received, thank you", ShadowToast.getTextOfLatestToast());
        assertFalse(MApplication.currentUser.expire);
        // showFragment only commits a transaction, and executePendingTransactions runs it now so
        // findFragmentByTag can return the fragment.
        main.showFragment("tag_fragment_mine");
        main.getSupportFragmentManager().executePendingTransactions();
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().findFragmentByTag("tag_fragment_mine");
        assertEquals(app.getString(R.string.vip_expired_time, MApplication.currentUser.expire_time),
                mine.binding.expireView.getText().toString());

        // now the home switch turns the VPN on and off
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("tag_fragment_home");
        // Each getNextStartedService call takes one intent off the queue: the first click starts
        // VpnService and the second sends the STOP action.
        home.binding.switchButton.performClick();
        assertEquals(VpnService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(app.getString(R.string.block_status_active), home.binding.statementText.getText().toString());
        assertTrue(home.binding.switchImage.isSelected());
        home.binding.switchButton.performClick();
        assertEquals("org.yy.adblocker.vpn.STOP", shadowOf(app).getNextStartedService().getAction());
        assertFalse(home.binding.switchImage.isSelected());
    }
}
