/*
 * Shows the user's collected items in a paged pull-to-refresh list. onCreate binds the XListView
 * to a CollectionAdapter and an item-click listener, then starts a refresh. The refresh and
 * load-more callbacks both go through loadCollections, which encrypts a JSON request for the
 * current user and page and posts it to myCollection.do, with a CollectionLoadHandler built with
 * this activity taking the reply. pageNo is the paging state shared between these callbacks.
 */
package com.zaltatia.student.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zaltatia.student.R;
import com.zaltatia.student.other.util.AsyncHttpHelper;
import com.zaltatia.student.other.util.ToastUtil;
import com.zaltatia.student.other.util.TripleDesEncryptor;
import com.zaltatia.student.ui.BaseActivity;
import com.zaltatia.student.ui.MyApp;
import com.loopj.android.http.RequestParams;
import com.zhougf.mytool.util.LogUtil;
import com.zhougf.mytool.view.XListView;
import com.zhougf.mytool.view.XListViewListener;

import java.util.ArrayList;
import java.util.List;

public class CollectionActivity extends BaseActivity implements View.OnClickListener, XListViewListener{
    
    // 页面控件
    private ImageView backButton;
    
    // 列表控件
    XListView listView;
    CollectionAdapter adapter;
    
    // 其他变量
    Intent intent;
    List collectionItems = new ArrayList();
    
    // 网络相关变量
    int pageNo = 1;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_collection);
        
        // 初始化变量
        backButton = (ImageView) findViewById(R.id.back);
        listView   = (XListView)findViewById(R.id.list_view);
        
        // 设置监听
        backButton.setOnClickListener(this);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new CollectionItemClickListener(this));
        
        // 加载适配器
        adapter = new CollectionAdapter(this);
        listView.setAdapter(adapter);
        listView.startRefresh();
    }
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.back: onBackPressed(); break;
        }
    }

    @Override
    public final void onRefresh() {
        // A refresh goes back to the first page before requesting, whatever page was loaded last.
        pageNo = 1;
        loadCollections();
    }

    @Override
    public final void onLoadMore() {
        // Load-more sends whatever pageNo currently holds without changing it here.
        loadCollections();
    }
    
    private void loadCollections() {
        String json = "{\"userId\":\"%s\",\"pageNo\":\"%s\",\"pageSize\":\"%s\"}";
        // Both numbers are formatted into quoted strings, so page one gives
        // {"userId":"<id>","pageNo":"1","pageSize":"10"}, which asks for ten items per page.
        String p = String.format(json, MyApp.userInfo.userId, pageNo, 10);
        LogUtil.log("p:" + p);
        
        RequestParams rp;
        try {
            rp = new RequestParams();
            rp.put("params", TripleDesEncryptor.encrypt(p));
        } catch (Exception e) {
            // If encryption throws, the user gets a toast and no request is sent.
            e.printStackTrace();
            ToastUtil.showToast("加密失败");
            return;
        }
        
        AsyncHttpHelper.post("myCollection.do", rp, new CollectionLoadHandler(this));
    }
}
