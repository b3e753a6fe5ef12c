// Stand-in for the share service's QQ platform (cn.sharesdk.tencent.qq), written from the app's
// calls: only its name is used, to hide it from the share dialog.
package cn.sharesdk.tencent.qq;

/**
 * Unlike the real QQ, not a Platform subclass here.
 */
public final class QQ {
    public static final String NAME = "QQ";

    private QQ() {
    }
}
