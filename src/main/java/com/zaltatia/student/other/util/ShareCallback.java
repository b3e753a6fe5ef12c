/*
 * Turns each share outcome into a message on AppHelper.shareHandler: -1 for error, 0 for
 * completion, 1 for cancel, which ShareHandler maps to toasts; no platform or result details are
 * passed on.
 */
package com.zaltatia.student.other.util;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

final class ShareCallback implements PlatformActionListener {
    @Override
    public final void onError(Platform platform, int action, Throwable throwable) {
        AppHelper.shareHandler.sendEmptyMessage(-1);
    }

    @Override
    public final void onComplete(Platform platform, int action, HashMap result) {
        AppHelper.shareHandler.sendEmptyMessage(0);
    }

    @Override
    public final void onCancel(Platform platform, int action) {
        AppHelper.shareHandler.sendEmptyMessage(1);
    }
}
