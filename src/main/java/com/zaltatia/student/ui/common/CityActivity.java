/*
 * Lets the user pick a city and returns it to the caller. On start it asks locateCity.do for the
 * located city shown in the header, and each refresh asks cityList.do for the list; both go
 * through post, which sends an encrypted empty JSON object. parseCities and parseCurrentCity turn
 * those replies into list rows and the header city, writing straight into this activity's fields.
 * Tapping the header or a row ends the screen with RESULT_OK and the chosen CityInfo.
 */
package com.zaltatia.student.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatia.student.R;
import com.zaltatia.student.other.common.CityInfo;
import com.zaltatia.student.other.util.AppHelper;
import com.zaltatia.student.other.util.AsyncHttpHelper;
import com.zaltatia.student.other.util.ToastUtil;
import com.zaltatia.student.other.util.TripleDesEncryptor;
import com.zaltatia.student.ui.BaseActivity;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zhougf.mytool.view.RefreshListener;
import com.zhougf.mytool.view.XListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市选择：顶部显示定位城市，点击城市后作为结果（"info"）返回
 */
public class CityActivity extends BaseActivity implements View.OnClickListener, RefreshListener,
        AdapterView.OnItemClickListener {

    private ImageView backButton;
    TextView currentCityText;
    XListView listView;
    CityListAdapter adapter;
    /**
     * Passed to the adapter at creation; parseCities rewrites it in place and then calls
     * notifyDataSetChanged, and the list object itself is never replaced.
     */
    List cities = new ArrayList();
    /**
     * Null until locateCity.do reports success, so tapping the header does nothing before then.
     */
    CityInfo currentCity;
    Handler handler = new Handler();
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city);

        backButton = (ImageView) findViewById(R.id.iv_back);
        currentCityText = (TextView) findViewById(R.id.tv_current_city);
        listView = (XListView) findViewById(R.id.xlv_city);

        backButton.setOnClickListener(this);
        currentCityText.setOnClickListener(this);
        // Paging is off: the whole list comes in one reply, and onLoadMore only stops the footer.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(this);

        adapter = new CityListAdapter(this, cities);
        listView.setAdapter(adapter);

        // The located city is requested once per screen; a refresh reloads only the list.
        post("locateCity.do", new CityFetchHandler(this));
        listView.startRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_back:
            onBackPressed();
            break;

        case R.id.tv_current_city:
            // The header can be tapped before the location reply arrives or after it failed, which
            // is why currentCity is checked.
            if (currentCity != null) {
                returnCity(currentCity);
            }
            break;

        default:
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 第0行是列表的下拉刷新头
        if (position > 0 && position - 1 < cities.size()) {
            // E.g. tapping the first city gives position 1 and index 0; the size check ignores
            // positions past the data, such as a footer row.
            returnCity((CityInfo) cities.get(position - 1));
        }
    }

    @Override
    public void onRefresh() {
        // The only place cityList.do is requested.
        post("cityList.do", new CityLoadHandler(this));
    }

    @Override
    public void onLoadMore() {
        // There is nothing to page, so the footer's loading state is ended at once.
        listView.stopLoadMore();
    }

    /**
     * Returns the chosen city under "info" with RESULT_OK, finishes, then plays the back
     * transition.
     */
    private void returnCity(CityInfo city) {
        intent = new Intent();
        intent.putExtra("info", city);
        setResult(RESULT_OK, intent);
        finish();
        AppHelper.animateBack(this);
    }

    /**
     * Both endpoints take no arguments, so the encrypted text is always that of "{}"; if
     * encryption fails the refresh header is stopped here, because no reply will come to stop it.
     */
    private void post(String url, AsyncHttpResponseHandler responseHandler) {
        RequestParams rp = new RequestParams();
        try {
            rp.put("params", TripleDesEncryptor.encrypt("{}"));
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast("加密失败");
            listView.stopRefresh();
            return;
        }
        AsyncHttpHelper.post(url, rp, responseHandler);
    }

    /**
     * 解析城市列表：data [{code, simpleName}]
     */
    static void parseCities(CityActivity activity, String response) {
        try {
            JSONObject json = new JSONObject(response);
            // Flag 1 means success; any other flag toasts returnMsg and leaves the current rows as
            // they are.
            int returnFlag = json.getInt("returnFlag");
            String returnMsg = json.optString("returnMsg");
            if (returnFlag == 1) {
                // Rows are replaced rather than appended, so repeated refreshes do not duplicate
                // cities.
                activity.cities.clear();
                JSONArray jsonData = json.getJSONArray("data");
                int count = jsonData.length();
                for (int i = 0; i < count; i++) {
                    JSONObject item = jsonData.getJSONObject(i);
                    CityInfo city = new CityInfo();
                    city.code = item.getString("code");
                    city.simpleName = item.getString("simpleName");
                    activity.cities.add(city);
                }
                activity.adapter.notifyDataSetChanged();
            } else {
                ToastUtil.showToast(returnMsg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // rows cleared or added before the error are on screen too
            activity.adapter.notifyDataSetChanged();
        }

        // Reached after success, a failed flag or a parse error alike, so the refresh header stops
        // after every reply.
        activity.listView.stopRefresh();
        activity.listView.setPullRefreshEnable(true);
    }

    /**
     * 解析定位城市：city {code, simpleName}
     */
    static void parseCurrentCity(CityActivity activity, String response) {
        try {
            JSONObject json = new JSONObject(response);
            // A failed flag shows a fixed failure text and leaves currentCity as it was, so an
            // earlier result stays tappable.
            if (json.getInt("returnFlag") == 1) {
                JSONObject jsonCity = json.getJSONObject("city");
                CityInfo city = new CityInfo();
                city.code = jsonCity.getString("code");
                city.simpleName = jsonCity.getString("simpleName");
                activity.currentCity = city;
                activity.currentCityText.setText(city.simpleName);
            } else {
                activity.currentCityText.setText("定位失败");
            }
        } catch (JSONException e) {
            // A malformed reply leaves the header text unchanged.
            e.printStackTrace();
        }
    }
}
