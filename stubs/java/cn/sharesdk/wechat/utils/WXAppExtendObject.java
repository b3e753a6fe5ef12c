// Stand-in for the share service's WeChat app-extend message content (cn.sharesdk.wechat.utils),
// written from the app's calls (WXEntryActivity reads extInfo).
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject {
    public String extInfo;

    public WXAppExtendObject() {
    }

    public WXAppExtendObject(String extInfo) {
        this.extInfo = extInfo;
    }
}
