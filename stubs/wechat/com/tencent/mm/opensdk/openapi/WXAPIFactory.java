// Stand-in for WeChat's OpenSDK class com.tencent.mm.opensdk.openapi.WXAPIFactory.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public class WXAPIFactory {
    /**
     * appId and checkSignature are ignored here, unlike the OpenSDK, which builds its API for that
     * appId and checks WeChat's signature when checkSignature is true.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInWXApi(context);
    }
}
