// Stand-in for the share service's WeChat media message (cn.sharesdk.wechat.utils), written from the
// app's calls (WXEntryActivity checks mediaObject for a WXAppExtendObject).
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public Object mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(Object mediaObject) {
        this.mediaObject = mediaObject;
    }
}
