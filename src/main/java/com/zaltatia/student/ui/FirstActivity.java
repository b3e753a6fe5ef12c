/*
 * Shows the app name centred in a plain text view as a splash screen, then runs LaunchMainRunnable
 * after 1500 ms.
 */
package com.zaltatia.student.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.TextView;

import com.zaltatia.student.R;

/**
 * 启动页，短暂显示后进入主页
 */
public class FirstActivity extends BaseActivity {

    /**
     * Created on the main thread, so the delayed runnable also runs there.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView titleView = new TextView(this);
        titleView.setText(R.string.app_name);
        titleView.setTextSize(28);
        titleView.setGravity(Gravity.CENTER);
        setContentView(titleView);
        handler.postDelayed(new LaunchMainRunnable(this), 1500);
    }
}
