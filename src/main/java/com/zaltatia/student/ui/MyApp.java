/*
 * Application subclass that sets up logging, ToolKit and ImageLoader at startup and holds
 * process-wide login state in static fields. onCreate loads the saved UserInfo from preferences
 * and marks the user logged in when a userId is present. LoginHandler later replaces userInfo and
 * calls saveUserInfo, while clearUserInfo wipes it. The static helpers use instance, so they only
 * work after onCreate has run.
 */
package com.zaltatia.student.ui;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Handler;
import android.webkit.WebView;
import android.widget.ImageView;

import com.zaltatia.student.other.common.UserInfo;
import com.zaltatia.student.other.util.AppHelper;
import com.zaltatia.student.other.util.DeviceUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.zhougf.mytool.core.ToolKit;
import com.zhougf.mytool.util.LogUtil;
import com.zhougf.mytool.util.UserStorage;

public class MyApp extends Application {

    private static MyApp instance;
    public static UserInfo userInfo = new UserInfo();
    public static boolean loggedIn = false;


    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.debug = true;
        instance = this;
        LogUtil.imei = AppHelper.getDeviceId(this);
        LogUtil.log("MyApp.onCreate.width:" + DeviceUtil.getScreenWidth(this) + "  height:" + DeviceUtil.getScreenHeight(this) + "  density:" + DeviceUtil.getDensity(this) + "  imei:" + LogUtil.imei);
        ToolKit.getInstance().init(this);
        UserStorage.load(DeviceUtil.getPreferences(this), userInfo);
        // This check needs a userId longer than one character, while LoginHandler accepts any
        // non-empty one. A one-character id is therefore saved but not treated as logged in after
        // a restart.
        if (userInfo.userId != null && userInfo.userId.length() > 1) loggedIn = true;
        // Decoded images are capped at 640x960 and the memory cache at 13% of available memory.
        // Loading uses three threads at priority 3, taken first in, first out, and the disk cache
        // is 1000*1024*1024 = 1,048,576,000 bytes.
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(this)
                .memoryCacheExtraOptions(640, 960)
                .threadPoolSize(3)
                .threadPriority(3)
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCacheSizePercentage(13)
                .diskCacheSize(1000 * 1024 * 1024)
                .build();
        ImageLoader.getInstance().init(configuration);
    }

    public static MyApp getInstance() {
        return instance;
    }

    public static String getUserAgent() {
        // A throwaway WebView is built only to read the platform's default user agent string; it
        // needs instance set and, like any WebView, the main thread.
        WebView webView = new WebView(instance);
        webView.layout(0, 0, 0, 0);
        return webView.getSettings().getUserAgentString();
    }


    public static void clearUserInfo() {
        loggedIn = false;
        // A fresh object resets every in-memory field, and the preferences are then cleared
        // separately.
        userInfo = new UserInfo();
        // 登录信息全部清理，保留手机号和密码
        String phone = DeviceUtil.getPreferences(instance).getString("phone", "");
        // Both values are read before clear() and written back in the same edit; commit() writes
        // synchronously.
        String password = DeviceUtil.getPreferences(instance).getString("password", "");
        DeviceUtil.getPreferences(instance).edit().clear().putString("phone", phone).putString("password", password).commit();
    }

    public static void saveUserInfo() {
        UserStorage.save(DeviceUtil.getPreferences(instance), userInfo);
    }

    public static DisplayImageOptions buildDisplayOptions(int resId) {
        return new DisplayImageOptions.Builder().showImageOnLoading(resId).showImageForEmptyUri(resId).showImageOnFail(resId).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
    }

    private static DisplayImageOptions buildDefaultOptions() {
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
    }

    public static Bitmap loadBitmap(String url) {
        // The server base is added only when missing, so "/img/a.png" becomes base + "/img/a.png".
        // loadImageSync blocks the calling thread until the bitmap is ready.
        if (!url.startsWith("http://www.server.example/jiaxiao")) url = "http://www.server.example/jiaxiao" + url;
        return ImageLoader.getInstance().loadImageSync(url, MyApp.buildDefaultOptions());
    }

    public static void displayImage(String url, ImageView imageView, DisplayImageOptions options) {
        if (!url.startsWith("http://")) url = "http://www.server.example/jiaxiao" + url;
        LogUtil.log("displayImage.url:" + url);
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    public static void displayImage(String url, ImageView imageView) {
        displayImage(url, imageView, buildDefaultOptions());
    }

    public static void displayImage(String url, ImageView imageView, int defaultIdRes) {
        displayImage(url, imageView, buildDisplayOptions(defaultIdRes));
    }

    /**
     * One shared instance, which NetworkStateHandler uses to post its own reset message. Being
     * created in a static initializer, it binds to the looper of the thread that first loads
     * MyApp.
     */
    public static Handler networkHandler = new NetworkStateHandler();

}
