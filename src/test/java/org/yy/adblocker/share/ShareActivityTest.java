/*
 * Tests ShareActivity's four actions for a user set directly on MApplication.currentUser, with no
 * server involved. WeChat chat and Moments shares are read back from the last request StandInWXApi
 * received. The system share is read from the chooser intent, and the invite icon from the
 * clipboard.
 */
package org.yy.adblocker.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.StandInWXApi;

import org.junit.Test;
import org.yy.adblocker.MApplication;
import org.yy.adblocker.ServerTest;
import org.yy.adblocker.login.api.bean.User;

import unnamed.ClipboardUtil;

public class ShareActivityTest extends ServerTest {

    private static SendMessageToWX.Req sent() {
        // Each share click replaces lastReq, so this always returns the most recent share.
        return (SendMessageToWX.Req) StandInWXApi.lastReq;
    }

    @Test
    public void sharesCarryTheInviteCodeAndNickname() {
        MApplication.currentUser = new User();
        MApplication.currentUser.icode = "AD100";
        MApplication.currentUser.nickname = "Ann";
        ShareActivity activity = start(ShareActivity.class);
        assertEquals("AD100", activity.binding.inviteCodeText.getText().toString());

        activity.binding.wechatButton.performClick();
        assertEquals(SendMessageToWX.Req.WXSceneSession, sent().scene);
        // The shared link ends with the user's invite code, and the description begins with the
        // nickname and a space.
        assertTrue(((WXWebpageObject) sent().message.mediaObject).webpageUrl.endsWith("code=AD100"));
        assertTrue(sent().message.description.startsWith("Ann "));
        activity.binding.momentsButton.performClick();
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, sent().scene);

        activity.binding.systemShareButton.performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent under EXTRA_INTENT; its text puts the nickname
        // first and the invite link last.
        String text = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith("Ann ") && text.endsWith("code=AD100"));

        activity.binding.inviteCodeIcon.performClick();
        assertEquals("AD100", ClipboardUtil.getText(activity));
    }
}
