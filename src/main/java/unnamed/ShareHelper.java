/*
 * Builds a WeChat web-page message from a URL, title and description and sends it through the API
 * object WxApiHelper returns, either into a chat or to moments. Both public methods only pick the
 * scene and hand off to one shared sender.
 */
package unnamed;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

/** Shares a web page to WeChat: to a friend's chat or to moments. */
public class ShareHelper {

    public void shareToWeChat(Context context, String url, String text, String title) {
        share(url, text, title, SendMessageToWX.Req.WXSceneSession);
    }

    public void shareToMoments(Context context, String url, String text, String title) {
        share(url, text, title, SendMessageToWX.Req.WXSceneTimeline);
    }

    private void share(String url, String text, String title, int scene) {
        WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(url));
        message.title = title;
        message.description = text;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is "webpage" followed by the current millisecond count, so requests made
        // at different times carry different labels.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        WxApiHelper.getApi().sendReq(req);
    }
}
