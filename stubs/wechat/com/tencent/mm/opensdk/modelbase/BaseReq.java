// Stand-in for WeChat's OpenSDK class com.tencent.mm.opensdk.modelbase.BaseReq.
package com.tencent.mm.opensdk.modelbase;

/**
 * Only transaction here; the OpenSDK's BaseReq also has openId and an abstract getType.
 */
public abstract class BaseReq {
    public String transaction;
}
