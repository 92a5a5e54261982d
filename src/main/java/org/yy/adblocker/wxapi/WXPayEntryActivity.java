/*
 * Passes its launch intent to the API from WxPayManager, which calls onReq or onResp, and finishes
 * straight away.
 */
package org.yy.adblocker.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

import unnamed.PayEvent;
import unnamed.WxPayManager;

/**
 * WeChat starts this with its answer to a payment; the answer goes out as PayEvent.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WxPayManager.getApi().handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only PayResp is posted, with its raw errCode, leaving the meaning of the code to the
        // event's subscribers; other responses are ignored.
        if (resp instanceof PayResp)
            EventBus.getDefault().post(new PayEvent(resp.errCode));
    }
}
