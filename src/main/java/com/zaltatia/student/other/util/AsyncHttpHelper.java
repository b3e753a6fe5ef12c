/*
 * Sends every form POST through one shared asynchronous client. It checks connectivity first, so
 * an offline call is reported as a failure without touching the network.
 */
package com.zaltatia.student.other.util;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zaltatia.student.other.exception.NotNetwrokException;
import com.zaltatia.student.ui.MyApp;

/**
 * 网络请求，相对地址加上服务器前缀；无网络时通知MyApp.networkHandler，并以失败交给handler
 */
public final class AsyncHttpHelper {

    /**
     * Relative paths such as "cityList.do" are appended to this prefix; a url that starts with
     * "http" is used as it is.
     */
    private static final String BASE_URL = "http://www.server.example/jiaxiao/";
    private static final AsyncHttpClient client = new AsyncHttpClient();

    public static void post(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        if (!AppHelper.isNetworkAvailable(MyApp.getInstance())) {
            // When offline, message 1 goes to the app's network handler, and the response handler
            // gets a failure with status 0, no headers and no body, so its failure path runs even
            // though no request was sent.
            MyApp.networkHandler.sendEmptyMessage(1);
            handler.sendFailureMessage(0, null, null, new NotNetwrokException("no network"));
            return;
        }
        client.post(url.startsWith("http") ? url : BASE_URL + url, params, handler);
    }
}
