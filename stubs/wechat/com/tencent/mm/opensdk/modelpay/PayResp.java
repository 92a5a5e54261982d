// Stand-in for WeChat's OpenSDK class com.tencent.mm.opensdk.modelpay.PayResp (WeChat Pay's answer).
package com.tencent.mm.opensdk.modelpay;

import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class PayResp extends BaseResp {

    public PayResp() {
    }

    public PayResp(Bundle bundle) {
        fromBundle(bundle);
    }

    @Override
    public int getType() {
        // Returns 2 here, while the OpenSDK's PayResp returns 5.
        return 2;
    }
}
