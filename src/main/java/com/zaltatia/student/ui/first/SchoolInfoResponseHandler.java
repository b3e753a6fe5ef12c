/*
 * Turns the school detail reply into the info screen's title, address line, satisfaction text,
 * phone button, intro web page and photo list. On success the progress dialog stays open: loading
 * the intro URL ends in InfoWebViewClient.onPageFinished, which closes it. Pictures go into
 * activity.banners, the list SchoolPicturePagerAdapter reads, and a notify then rebuilds the
 * pager.
 */
package com.zaltatia.student.ui.first;

import android.view.View;

import com.loopj.android.http.TextHttpResponseHandler;
import com.zhougf.mytool.util.LogUtil;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the school info screen. Only returnFlag 1 is applied; any other flag, or a reply that
 * can't be read, leaves the screen unchanged and closes the progress dialog.
 */
final class SchoolInfoResponseHandler extends TextHttpResponseHandler {
    final JiaXiaoInfoActivity activity;

    SchoolInfoResponseHandler(JiaXiaoInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String data) {
        LogUtil.log("data:" + data);
        try {
            JSONObject jo = new JSONObject(data);
            int flag = jo.getInt("returnFlag");
            String msg = jo.getString("returnMsg");
            if (flag == 1) {
                JSONObject jo1 = jo.getJSONObject("data");
                String title = jo1.getString("name");
                // The address is shown in the field named priceText.
                String price = jo1.getString("address");
                activity.phoneNumber = jo1.getString("phone");
                String suit = jo1.getString("degreeOfSatisfaction");
                String desc = jo1.getString("drivingSchoolIntroUrl");
                activity.titleText.setText(title);
                activity.priceText.setText(price);
                // For example, a degreeOfSatisfaction of "95%" gives "95% 的学员评价较好".
                activity.introText.setText(suit + " 的学员评价较好");
                activity.phoneButton.setVisibility(View.VISIBLE);
                activity.webView.loadUrl(desc);
                JSONArray ja = jo1.getJSONArray("pics");
                int itemCount = ja.length();
                // Each pic URL is appended, and any entries already in banners are kept.
                for (int i = 0; i < itemCount; i++) {
                    JSONObject jo2 = ja.getJSONObject(i);
                    String pic = jo2.getString("pic");
                    activity.banners.add(pic);
                }
                // With photos, the pager and indicator replace the logo; with none, the logo stays
                // in view.
                if (itemCount > 0) {
                    activity.pagerAdapter.notifyDataSetChanged();
                    activity.pageIndicator.setPageCount(itemCount);
                    activity.logoImage.setVisibility(View.GONE);
                } else {
                    activity.logoImage.setVisibility(View.VISIBLE);
                }
                activity.classTypeLayout.setVisibility(View.VISIBLE);
            } else {
                activity.progressDialog.dismiss();
            }
        } catch (JSONException e) {
            // A missing key stops parsing at that point; text already set stays on screen.
            e.printStackTrace();
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public final void onFailure(int statusCode,
                                Header[] headers,
                                String s,
                                Throwable throwable) {
        // On a network or HTTP failure, the stack trace is printed and the dialog closed if it is
        // still open; the user sees no message.
        throwable.printStackTrace();
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
