/*
 * Hands its launch intent to the SDK API from WxApiHelper, which calls onReq or onResp, and then
 * finishes at once without showing anything of its own.
 */
package org.yy.adblocker.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

import unnamed.WxApiHelper;
import unnamed.WxLoginEvent;

/**
 * WeChat starts this with its answer to a sign-in request; the code goes out as WxLoginEvent.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WxApiHelper.getApi().handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only sign-in responses are posted. The event carries the auth code on ERR_OK and null
        // for every other error code.
        if (resp instanceof SendAuth.Resp)
            EventBus.getDefault().post(new WxLoginEvent(resp.errCode == BaseResp.ErrCode.ERR_OK ? ((SendAuth.Resp) resp).code : null));
    }
}
