// Stand-in for the WeChat app behind com.tencent.mm.opensdk's IWXAPI: it answers each request the way
// WeChat does, by starting the calling app's <package>.wxapi.*Activity with the answer in its extras.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

public class StandInWXApi implements IWXAPI {

    /** The WeChat user signed in on this phone; sign-in codes are issued for them as "<user>.<n>". */
    public static String user = "wx_user";
    private static int codes;
    /** What WeChat Pay answers: -2 (not paid) unless a test sets 0 (paid). */
    public static int payErrCode = -2;
    /** The last request sent, as WeChat received it. */
    public static BaseReq lastReq;

    private final Context context;

    StandInWXApi(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public boolean registerApp(String appId) {
        // Always true here, whatever the appId; the OpenSDK registers the app with the installed
        // WeChat.
        return true;
    }

    @Override
    public boolean isWXAppInstalled() {
        // Always true here, even with no WeChat on the phone, unlike the OpenSDK, which checks for
        // the installed app.
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        lastReq = req;
        if (req instanceof SendAuth.Req) {
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.code = user + "." + ++codes;
            resp.state = ((SendAuth.Req) req).state;
            return answer("WXEntryActivity", resp);
        }
        if (req instanceof PayReq) {
            PayResp resp = new PayResp();
            resp.errCode = payErrCode;
            return answer("WXPayEntryActivity", resp);
        }
        // Any other request, a share included, is only recorded in lastReq and gets no answer
        // activity, whereas WeChat answers a share through WXEntryActivity.
        return true;
    }

    private boolean answer(String activity, BaseResp resp) {
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        context.startActivity(new Intent()
                .setClassName(context, context.getPackageName() + ".wxapi." + activity)
                .putExtras(extras)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        Bundle extras = intent.getExtras();
        if (extras == null)
            return false;
        switch (extras.getInt("type")) {
            case 1:
                handler.onResp(new SendAuth.Resp(extras));
                return true;
            case 2:
                handler.onResp(new PayResp(extras));
                return true;
            default:
                return false;
        }
    }
}
