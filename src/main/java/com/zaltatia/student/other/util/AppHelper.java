/*
 * Static helpers used across screens: transition animations, progress and confirm dialogs, opening
 * photo, login, browser and dialer screens, sharing, network and device queries, input checks and
 * a ViewPager scroll tweak. The confirm dialog hands its url to UrlOpenListener, which calls back
 * into openUrl. Sharing registers ShareCallback, which posts result codes to the static
 * shareHandler; ShareHandler turns them into toasts through ToastUtil. Apart from that handler no
 * method keeps state.
 */
package com.zaltatia.student.other.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

import com.zaltatia.student.R;
import com.zaltatia.student.other.common.FixedDurationScroller;
import com.zaltatia.student.ui.LoginActivity;
import com.zaltatia.student.ui.common.PhotoActivity;
import com.zhougf.mytool.util.LogUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 工具类
 */
public final class AppHelper {
    /**
     * Created when the class loads, so messages run on the looper of the thread that first used
     * AppHelper; codes are -1 error, 0 success, 1 cancel.
     */
    static Handler shareHandler = new ShareHandler();

    /**
     * activity动画跳转
     */
    public static void animateForward(Activity activity) {
        // Call right after startActivity: the new screen slides in from the right while the
        // current one leaves to the left.
        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    public static void animateBack(Activity activity) {
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    }

    /**
     * 提示框
     */
    public static ProgressDialog showProgressDialog(Context context) {
        // No text and not cancelable, so only the spinner shows and back cannot dismiss it.
        return showProgressDialog(context, null, false);
    }

    public static ProgressDialog showProgressDialog(Context context, CharSequence text) {
        return showProgressDialog(context, text, false);
    }

    public static ProgressDialog showProgressDialog(Context context, CharSequence text, boolean cancelable) {
        // show already displays a dialog with an empty title and message; its content is then
        // replaced by the custom layout.
        ProgressDialog progreDialog = ProgressDialog.show(context, "", "");
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_progress, null);
        TextView textView = (TextView) contentView.findViewById(R.id.tvText);
        // Null or empty text sets the label GONE so it takes no space; any other text, e.g. "登录中",
        // is shown.
        if (text != null && text.length() > 0) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        } else {
            textView.setVisibility(View.GONE);
        }
        progreDialog.setContentView(contentView);
        progreDialog.setCancelable(cancelable);
        // The dialog is returned so the caller can dismiss it when its work ends.
        progreDialog.show();
        return progreDialog;
    }

    /**
     * 确认对话框，点击前往时打开链接
     */
    public static void showConfirmDialog(Context context, String message, String url) {
        final AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle("提示");
        dialog.setMessage(message);
        dialog.setNegativeButton("取消", null);
        // Only the positive button opens the url, through UrlOpenListener and openUrl; the
        // negative one just closes the dialog.
        dialog.setPositiveButton("前往", new UrlOpenListener(context, url));
        // Not cancelable: back or an outside tap cannot close it, so one of the two buttons must
        // be pressed.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 打开图片展示页面
     *
     * @param activity 上下文
     * @param photos   图片链接列表
     * @param position 当前项
     */
    public static void openPhotoActivity(Activity activity, ArrayList photos, int position) {
        Intent intent = new Intent(activity, PhotoActivity.class);
        // The receiving screen must read the list under PhotoActivity's class name and the start
        // index under Integer's class name; the list travels as a Serializable extra.
        intent.putExtra(PhotoActivity.class.getName(), photos);
        intent.putExtra(Integer.class.getName(), position);
        activity.startActivity(intent);
        animateForward(activity);
    }

    /**
     * 打开登录页面
     */
    public static void openLoginActivity(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
        animateForward(activity);
    }

    public static void openUrl(Context context, String url) {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_VIEW); // 通过系统进行页面跳转
        Uri uri = Uri.parse(url);
        i.setData(uri);
        try {
            context.startActivity(i);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void showShareDialog(Activity activity, String intro, String
            url, String picPath) {
        LogUtil.log("SmallTools.oneKeyShare.url:" + url);
        OnekeyShare shares = new OnekeyShare();
        // title is a static field of OnekeyShare, so this value also applies to every later share.
        OnekeyShare.title = activity.getString(R.string.app_name);
        shares.setTitle(intro);
        shares.setTitleUrl(url);
        shares.setUrl(url);
        shares.setSiteUrl(url);

        // picPath is joined with no separator added, so it must carry its own leading slash.
        String img = "http://www.app-server.example/jiaxiao" + picPath;
        shares.setImageUrl(img);
        // The share text is intro directly followed by url, with nothing between them.
        shares.setText(intro + url);
        shares.setSite(OnekeyShare.title);
        shares.setSilent(false);
        shares.addHiddenPlatform(QQ.NAME);
        shares.addHiddenPlatform(SinaWeibo.NAME);
        shares.setCallback(new ShareCallback());
        shares.show(activity);
    }

    public static boolean isNetworkAvailable(Context context) {
        boolean isAvailable = false;
        // A null context or no active network both give false; otherwise the active network's
        // isAvailable decides.
        if (context != null) {
            ConnectivityManager connMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

            if (networkInfo != null) {
                isAvailable = networkInfo.isAvailable();
            }
        }

        return isAvailable;
    }

    public static String getDeviceId(Context context) {
        String result = "";
        // Any failure, such as a SecurityException when the phone-state permission is missing, is
        // logged and leaves the empty string.
        try {
            TelephonyManager info = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            result = info.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void dialPhone(Context context, String phone) {
        // Null or empty numbers are ignored with no feedback.
        if (phone != null && phone.length() > 0) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // Adds the tel: scheme only when it is missing, e.g. "12345" becomes "tel:12345" and
            // "tel:12345" is kept as is.
            if (phone.startsWith("tel:")) {
                intent.setData(Uri.parse(phone));
            } else {
                intent.setData(Uri.parse("tel:" + phone));
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 身份证号码验证
     */
    public static boolean isIdCardValid(String idCard) {
        boolean valid = false;

        // The whole string must match: 15 characters (14 digits and one digit or letter) or 18
        // characters (17 digits and one), e.g. 17 digits plus X passes, 16 characters fail; null
        // throws.
        String reg = "(\\d{14}[0-9a-zA-Z])|(\\d{17}[0-9a-zA-Z])";
        Pattern pattern = Pattern.compile(reg);
        Matcher matcher = pattern.matcher(idCard);
        valid = matcher.matches();

        return valid;
    }

    /**
     * 手机号码验证
     */
    public static boolean isPhoneValid(String phone) {
        boolean valid = false;

        // Exactly 11 digits: 1, then one of 3, 4, 5, 7 or 8, then nine more; a number starting 12
        // fails, as does any shorter one; null throws.
        String reg = "^1[34578]\\d{9}$";
        Pattern pattern = Pattern.compile(reg);
        Matcher matcher = pattern.matcher(phone);
        valid = matcher.matches();

        return valid;
    }

    /**
     * 获得应用版本号
     */
    public static int getVersionCode(Context context) {
        // Falls back to 1 if the package lookup fails, so callers always get a number.
        int code = 1;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            code = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * 设置viewPager滑动时间
     */
    public static void setViewPagerScroller(Context context, ViewPager viewPager) {
        try {
            Interpolator sInterpolator = new AccelerateDecelerateInterpolator();
            FixedDurationScroller scroller = new FixedDurationScroller(context, sInterpolator);
            // Replaces ViewPager's private mScroller by reflection so page changes take
            // FixedDurationScroller's 500 ms; if the field is absent the exception is logged and
            // the pager keeps its default scrolling.
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            mField.set(viewPager, scroller);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭键盘
     */
    public static void hideKeyboard(Activity activity) {
        // Only acts when some view has focus, because its window token is needed to hide the
        // keyboard.
        if (activity.getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
