/*
 * Handles the banner request's reply: it caches the raw text under "banners" in the app's
 * preferences, redraws the home banners from it, and then checks for an update notice. When
 * versionFlag is 2 and MainActivity is running, it shows a confirm dialog with returnMsg and
 * appPath.
 */
package com.zaltatia.student.ui.first;

import android.content.SharedPreferences;

import com.zaltatia.student.other.util.AppHelper;
import com.zaltatia.student.other.util.DeviceUtil;
import com.zaltatia.student.ui.MainActivity;
import com.zaltatia.student.ui.MyApp;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class BannersResponseHandler extends TextHttpResponseHandler {
    final HomeFragment fragment;

    BannersResponseHandler(HomeFragment bannersFragment) {
        fragment = bannersFragment;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String data) {
        // The app's own prefs: the fragment may have left its activity before the answer came.
        SharedPreferences prefs = DeviceUtil.getPreferences(MyApp.getInstance());
        prefs.edit().putString("banners", data).commit();
        // Cleared once a fresh reply arrives. HomeFragment reads the cached text only while this
        // flag is true.
        MainActivity.initialized = false;
        // showBanners catches its own JSON errors, so the version check below still runs.
        fragment.showBanners(data);
        try {
            JSONObject jo = new JSONObject(data);
            int flag = jo.getInt("versionFlag");
            if (flag == 2) {
                String msg = jo.getString("returnMsg");
                String version = jo.getString("version");
                String path = jo.getString("appPath");
                if (MainActivity.running) {
                    AppHelper.showConfirmDialog(fragment.getActivity(), msg, path);
                }
            }
        } catch (JSONException e) {
            // If the reply has no versionFlag or is not JSON, this only logs; the banners were
            // already saved and shown.
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String data, Throwable throwable) {
    }
}
