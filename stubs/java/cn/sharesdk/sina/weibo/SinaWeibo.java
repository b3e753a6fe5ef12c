// Stand-in for the share service's Weibo platform (cn.sharesdk.sina.weibo), written from the app's
// calls: only its name is used, to hide it from the share dialog.
package cn.sharesdk.sina.weibo;

/**
 * Unlike the real SinaWeibo, not a Platform subclass here.
 */
public final class SinaWeibo {
    public static final String NAME = "SinaWeibo";

    private SinaWeibo() {
    }
}
