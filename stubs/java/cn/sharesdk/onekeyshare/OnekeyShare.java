// Stand-in for the share service's one-key share dialog (cn.sharesdk.onekeyshare), written from the
// app's calls (AppHelper.showShareDialog). A plain stand-in: it keeps what it is given, shares to no
// platform, and show() reports through the callback that the share was cancelled.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.PlatformActionListener;

import java.util.ArrayList;
import java.util.List;

public class OnekeyShare {
    private static final int ACTION_SHARE = 1;

    public static String title;

    private String shareTitle;
    private String titleUrl;
    private String url;
    private String siteUrl;
    private String imageUrl;
    private String text;
    private String site;
    private boolean silent;
    private final List<String> hiddenPlatforms = new ArrayList<String>();
    private PlatformActionListener callback;

    public void setTitle(String title) {
        this.shareTitle = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void addHiddenPlatform(String name) {
        if (name != null && !hiddenPlatforms.contains(name)) {
            hiddenPlatforms.add(name);
        }
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    /** No share platform is present here: the share ends as cancelled, with no platform chosen. */
    public void show(Context context) {
        if (callback != null) {
            callback.onCancel(null, ACTION_SHARE);
        }
    }
}
