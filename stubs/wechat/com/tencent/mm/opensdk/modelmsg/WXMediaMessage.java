// Stand-in for WeChat's OpenSDK class com.tencent.mm.opensdk.modelmsg.WXMediaMessage (a shared message).
package com.tencent.mm.opensdk.modelmsg;

public final class WXMediaMessage {

    public interface IMediaObject {
    }

    public String title;
    public String description;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
