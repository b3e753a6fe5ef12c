/*
 * Hosts two bottom tabs, HomeFragment and PersonalFragment, in a FragmentTabHost and restyles two
 * TextView buttons to mark the selected one. Back needs two presses: the first sets exitPending
 * and posts message 10 to MainHandler, which clears the flag 2.5 seconds later. Static fields
 * record whether the activity is running and are reset on create and destroy.
 */
package com.zaltatia.student.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.TextView;

import com.zaltatia.student.R;
import com.zaltatia.student.other.util.ToastUtil;
import com.zaltatia.student.ui.first.HomeFragment;
import com.zaltatia.student.ui.personal.PersonalFragment;

import java.util.ArrayList;

public class MainActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Set true in onCreate and false in onDestroy, so other code can tell whether the main screen
     * exists.
     */
    public static boolean running = false;
    /**
     * Raw list cleared by resetState on both create and destroy; nothing here adds to it.
     */
    public static ArrayList activities = new ArrayList();
    public static boolean initialized = true;
    public static int defaultTab = 1;

    boolean exitPending = false;
    private Handler handler = new MainHandler(this);

    @Override
    public void onBackPressed() {
        if (exitPending) finish();
        else {
            exitPending = true;
            // A second press within 2500 ms finishes the activity. After that MainHandler resets
            // exitPending, so the next press only warns again.
            handler.sendEmptyMessageDelayed(10, 2500);
            ToastUtil.showToast("再按一次退出");
        }
    }

    private static void resetState() {
        initialized = true;
        activities.clear();
    }

    private FragmentTabHost tabHost;
    private TextView firstTabView, secondTabView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        running = true;
        resetState();
        firstTabView = (TextView) findViewById(R.id.first);
        secondTabView = (TextView) findViewById(R.id.second);
        tabHost = (FragmentTabHost) findViewById(R.id.tabHost);
        tabHost.setup(this, getSupportFragmentManager(), R.id.realTab);

        String name = HomeFragment.class.getName();
        // The order of addTab fixes the indices: Home is 0 and Personal is 1, which onClick relies
        // on when it calls setCurrentTab. The class name serves as both tag and indicator text.
        tabHost.addTab(tabHost.newTabSpec(name).setIndicator(name), HomeFragment.class, null);
        name = PersonalFragment.class.getName();
        tabHost.addTab(tabHost.newTabSpec(name).setIndicator(name), PersonalFragment.class, null);
        // Calling onClick directly selects and styles the home tab before the listeners are
        // attached.
        onClick(firstTabView);

        firstTabView.setOnClickListener(this);
        secondTabView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.first:
                // Both buttons are first greyed and given back their selector icons, so only the
                // chosen one keeps the highlight colour and selected icon.
                resetTabColors();
                tabHost.setCurrentTab(0);
                firstTabView.setTextColor(0xff3b9a46);
                firstTabView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.first_selected, 0, 0);
                break;
            case R.id.second:
                resetTabColors();
                tabHost.setCurrentTab(1);
                secondTabView.setTextColor(0xff3b9a46);
                secondTabView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.second_selected, 0, 0);
                break;
        }
    }

    private void resetTabColors() {
        firstTabView.setTextColor(0xffAAAAAA);
        secondTabView.setTextColor(0xffAAAAAA);
        firstTabView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.first_selector, 0, 0);
        secondTabView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.second_selector, 0, 0);
    }

    @Override
    protected void onDestroy() {
        running = false;
        // resetState runs before super.onDestroy, so the statics are back to their defaults when
        // the activity goes away.
        resetState();
        super.onDestroy();
    }
}
