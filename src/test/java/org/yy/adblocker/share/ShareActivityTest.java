package org.yy.adblocker.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.StandInWXApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.yy.adblocker.MApplication;
import org.yy.adblocker.pay.Fixture;

import unnamed.ClipboardUtil;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    private Fixture f;

    @Before
    public void setUp() throws Exception {
        f = new Fixture();
        MApplication.currentUser = f.user();
    }

    @After
    public void tearDown() {
        f.server.stop();
        MApplication.currentUser = null;
    }

    private static SendMessageToWX.Req sent() {
        return (SendMessageToWX.Req) StandInWXApi.lastReq;
    }

    @Test
    public void sharesCarryTheInviteCodeAndNickname() {
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class).setup().get();
        assertEquals("AD100", activity.binding.inviteCodeText.getText().toString());

        activity.binding.wechatButton.performClick();
        assertEquals(SendMessageToWX.Req.WXSceneSession, sent().scene);
        assertTrue(((WXWebpageObject) sent().message.mediaObject).webpageUrl.endsWith("code=AD100"));
        assertTrue(sent().message.description.startsWith("Ann "));
        activity.binding.momentsButton.performClick();
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, sent().scene);

        activity.binding.systemShareButton.performClick();
        Intent chooser = f.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith("Ann ") && text.endsWith("code=AD100"));

        activity.binding.inviteCodeIcon.performClick();
        assertEquals("AD100", ClipboardUtil.getText(activity));
    }
}
