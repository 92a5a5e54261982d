package org.yy.adblocker.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.StandInWXApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    private Fixture f;

    @Before
    public void setUp() throws Exception {
        f = new Fixture();
    }

    @After
    public void tearDown() {
        f.server.stop();
    }

    private PayActivity openWithGoods() throws InterruptedException {
        PayActivity activity = Robolectric.buildActivity(PayActivity.class).setup().get();
        Fixture.await(() -> activity.binding.contentLayout.getVisibility() == View.VISIBLE);
        return activity;
    }

    /** Clicks pay and waits until the order is made and WeChat Pay was asked. */
    private void pay(PayActivity activity) throws InterruptedException {
        activity.order = null;
        activity.binding.payButton.performClick();
        Fixture.await(() -> activity.order != null);
        assertEquals(activity.order.prepayId, ((PayReq) StandInWXApi.lastReq).prepayId);
    }

    @Test
    public void goodsListedAndUnpaidOrdersLeaveTheAccountExpired() throws Exception {
        PayActivity activity = openWithGoods();
        assertEquals(2, activity.goodsAdapter.getItemCount());
        assertEquals("g1", activity.goodsAdapter.getSelected()._id);
        assertEquals("Pay ¥6.00", activity.binding.priceText.getText().toString());
        activity.binding.goodsList.getChildAt(1).performClick();
        assertEquals("Pay ¥48.00", activity.binding.priceText.getText().toString());

        // without a token the server makes no order
        f.account.token = "gone";
        activity.binding.payButton.performClick();
        Fixture.await(() -> "Could not create the order".equals(ShadowToast.getTextOfLatestToast()));
        f.account.token = "token100";

        // WeChat Pay answers unpaid: nothing is checked
        pay(activity);
        f.answerFromWeChat();
        // WeChat Pay answers paid, but the server has no payment for the order
        StandInWXApi.payErrCode = 0;
        pay(activity);
        f.answerFromWeChat();
        Fixture.await(() -> !activity.loadingDialog.isShowing());
        assertFalse(activity.isFinishing());
        assertTrue(f.server.user(f.account).expire);
    }

    @Test
    public void testMarkedPaymentUnexpiresTheAccountAndFinishes() throws Exception {
        StandInWXApi.payErrCode = 0;
        PayActivity activity = openWithGoods();
        pay(activity);
        f.server.pay.markPaid(activity.order.orderId);
        f.answerFromWeChat();
        Fixture.await(activity::isFinishing);
        assertEquals("Payment received, thank you", ShadowToast.getTextOfLatestToast());
        assertFalse(f.server.user(f.account).expire);
    }
}
