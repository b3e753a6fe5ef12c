/*
 * Builds the home tab: a banner pager sized from the screen width, a city picker, and booking and
 * sign-up buttons. Banner data lives in the static MainActivity.activities list, which the pager
 * adapter also shows. showBanners fills that list from JSON, taken either from cached preferences
 * or from the reply that loadBanners requests. While the fragment is resumed, a Timer runs
 * BannerTimerTask every three seconds and BannerHandler steps the pager; onPause stops this. The
 * fields without private access are read by those helper classes in this package.
 */
package com.zaltatia.student.ui.first;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatia.student.R;
import com.zaltatia.student.other.common.PictureInfo;
import com.zaltatia.student.other.util.AppHelper;
import com.zaltatia.student.other.util.AsyncHttpHelper;
import com.zaltatia.student.other.util.DeviceUtil;
import com.zaltatia.student.other.util.ToastUtil;
import com.zaltatia.student.other.util.TripleDesEncryptor;
import com.zaltatia.student.ui.BaseFragment;
import com.zaltatia.student.ui.MainActivity;
import com.zaltatia.student.ui.MyApp;
import com.zaltatia.student.ui.common.CityActivity;
import com.loopj.android.http.RequestParams;
import com.zhougf.mytool.util.LogUtil;
import com.zhougf.mytool.view.TiShiView;

import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment implements View.OnClickListener {
    ViewPager bannerPager;
    /**
     * Set in onResume and cleared in onPause; the timer task checks it before it posts a tick.
     */
    boolean resumed = false;
    private TextView cityView;
    private TextView yuyueView;
    private TextView baomingView;
    /**
     * The last intent built; banner clicks and onClick both write it just before starting an
     * activity.
     */
    Intent intent;
    TiShiView tipView;
    private ImageView emptyView;

    private RelativeLayout bannerLayout;

    private BannerPagerAdapter bannerAdapter;

    /**
     * A new Timer is made on each resume and it is null while paused, because a cancelled
     * java.util.Timer cannot be scheduled again.
     */
    private Timer timer = null;

    /**
     * Receives the timer's ticks and moves the pager, so the timer thread never touches views
     * itself.
     */
    Handler handler = new BannerHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent; the fragment manager attaches the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_home, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bannerLayout = (RelativeLayout)view.findViewById(R.id.banners_layout);
        emptyView = (ImageView)view.findViewById(R.id.banners_empty);
        bannerPager = (ViewPager)view.findViewById(R.id.banners);
        tipView = (TiShiView)view.findViewById(R.id.tishiview);
        cityView = (TextView)view.findViewById(R.id.home_city);
        yuyueView = (TextView)view.findViewById(R.id.home_yuyue);
        baomingView = (TextView)view.findViewById(R.id.home_baoming);
        AppHelper.setViewPagerScroller(getActivity(), bannerPager);
        // The banner area is half the screen width tall; for example, a screen 1080 px wide gives
        // a 540 px strip.
        LinearLayout.LayoutParams llparams = new LinearLayout.LayoutParams(
                ViewPager.LayoutParams.FILL_PARENT, DeviceUtil.getScreenWidth(getContext())/2);
        bannerLayout.setLayoutParams(llparams);
        cityView.setOnClickListener(this);
        yuyueView.setOnClickListener(this);
        baomingView.setOnClickListener(this);
        bannerPager.setOnPageChangeListener(new BannerPageListener(this));
        // The adapter gets the shared static list itself, so refills made by showBanners reach it.
        bannerAdapter = new BannerPagerAdapter(this, MainActivity.activities);
        bannerPager.setAdapter(bannerAdapter);
        // The static list may already hold banners from before this view was made, so either they
        // or the placeholder are shown at once.
        if (MainActivity.activities.size() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            tipView.setPageCount(MainActivity.activities.size());
        }
        // While initialized is true, the cached text is shown first and a fresh request still goes
        // out; otherwise a request is made only when no banners are held. The default text parses
        // to zero items, so with no cache the placeholder shows. After a reply,
        // BannersResponseHandler clears initialized, so later views with a filled list make no
        // request.
        if (MainActivity.initialized) {
            SharedPreferences prefs = DeviceUtil.getPreferences(getActivity());
            String data = prefs.getString("banners", "{\"data\":[]}");
            showBanners(data);
            loadBanners();
        } else if (MainActivity.activities.size() <= 0) {
            loadBanners();
        }
    }

    @Override
    public void onClick(View v) {
        // All three targets start with request code 1 and the forward transition; onActivityResult
        // only passes the result to super.
        switch (v.getId()) {
            case R.id.home_city:
                intent = new Intent(getActivity(), CityActivity.class);
                startActivityForResult(intent, 1);
                AppHelper.animateForward(getActivity());
                break;
            case R.id.home_yuyue:
                // Booking needs a login and a non-empty drivingSchoolId. Without a school the user is
                // sent to sign-up with a toast instead.
                if (MyApp.loggedIn) {
                    if (MyApp.userInfo.drivingSchoolId.length() > 0) {
                        intent = new Intent(getActivity(), YuYueActivity.class);
                        startActivityForResult(intent, 1);
                        AppHelper.animateForward(getActivity());
                    } else {
                        intent = new Intent(getActivity(), BaoMingActivity.class);
                        startActivityForResult(intent, 1);
                        AppHelper.animateForward(getActivity());
                        ToastUtil.showToast("您还没有报名，请先前往报名");
                    }
                } else {
                    AppHelper.openLoginActivity(getActivity());
                }
                break;
            case R.id.home_baoming:
                intent = new Intent(getActivity(), BaoMingActivity.class);
                startActivityForResult(intent, 1);
                AppHelper.animateForward(getActivity());
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        timer = new Timer();
        // The first tick comes after 3 s and then every 3 s until onPause cancels the timer.
        timer.schedule(new BannerTimerTask(this), 3000, 3000);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (timer != null) {
            // Timer.cancel stops later runs; clearing resumed below also stops a run already under
            // way from posting, if it checks the flag after that.
            timer.cancel();
            timer = null;
        }
        resumed = false;
    }

    /**
     * Builds a JSON body with userId, the app version code and appType 1, encrypts it with
     * TripleDesEncryptor, and posts it to banners.do as the "params" field; BannersResponseHandler
     * handles the reply.
     */
    private void loadBanners() {
        String p = String.format("{\"userId\":\"%s\",\"version\":\"%s\",\"appType\":\"1\"}", MyApp.userInfo.userId, AppHelper.getVersionCode(getActivity()));
        LogUtil.log("p:" + p);
        String para = null;
        try {
            para = TripleDesEncryptor.encrypt(p);
        } catch (Exception e) {
            e.printStackTrace();
            // If encryption throws, the user sees a toast and no request is sent.
            ToastUtil.showToast("加密失败");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("params", para);
        AsyncHttpHelper.post("banners.do", params, new BannersResponseHandler(this));
    }

    /**
     * Parses {"data":[{image,url,title},...]}. Only a non-empty array replaces the list, so an
     * empty one keeps the old entries and shows the placeholder. For example, two items clear the
     * list, add two PictureInfo objects, set the indicator to 2 pages and hide the placeholder.
     */
    final void showBanners(String data) {
        LogUtil.log("data:" + data);
        try {
            JSONObject jo = new JSONObject(data);
            JSONArray dataArray = jo.getJSONArray("data");
            int itemCount = dataArray.length();
            if (itemCount > 0) {
                MainActivity.activities.clear();
                for (int i = 0; i < itemCount; i++) {
                    JSONObject item = dataArray.getJSONObject(i);
                    PictureInfo pi = new PictureInfo();
                    pi.image = item.getString("image");
                    pi.url = item.getString("url");
                    pi.title = item.getString("title");
                    MainActivity.activities.add(pi);
                }
                // Because the adapter returns POSITION_NONE, this notify rebuilds every banner
                // page from the refilled list.
                bannerAdapter.notifyDataSetChanged();
                tipView.setPageCount(itemCount);
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }
}
