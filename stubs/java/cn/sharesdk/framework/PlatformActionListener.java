// Stand-in for the share service's PlatformActionListener (cn.sharesdk.framework), written from the
// app's ShareCallback: how a share ended (done, failed, or cancelled).
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
