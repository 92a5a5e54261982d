// Stand-in for WeChat's OpenSDK class com.tencent.mm.opensdk.modelmsg.WXWebpageObject (a shared link).
package com.tencent.mm.opensdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;

    public WXWebpageObject(String webpageUrl) {
        this.webpageUrl = webpageUrl;
    }
}
