// Stand-in for WeChat's OpenSDK class com.tencent.mm.opensdk.modelpay.PayReq (the parameters of one payment).
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId, partnerId, prepayId, nonceStr, timeStamp, packageValue, sign;
}
