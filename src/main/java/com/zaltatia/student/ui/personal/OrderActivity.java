/*
 * Shows an order list split over five tabs, each a fragment in a ViewPager under a row of five
 * title views. onCreate wires the titles and the pager, creates one list per tab and hands each to
 * its fragment, registers the same lists in listsByKey under "0" to "4", and only then attaches
 * the adapter, which is given this activity. Title clicks move the pager, and selectTab is the
 * static helper that repaints the title row for a given index. A reset task is posted to run
 * shortly after setup.
 */
package com.zaltatia.student.ui.personal;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatia.student.R;
import com.zaltatia.student.ui.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderActivity extends BaseFragmentActivity implements View.OnClickListener {

    private ImageView backButton;
    /**
     * Title views for tabs 0 to 4; onClick maps each one to the pager page with the same index.
     */
    TextView tabTitle0, tabTitle1, tabTitle2, tabTitle3, tabTitle4;
    ViewPager pager;

    private OrderPagerAdapter pagerAdapter;
    List<OrderListFragment> fragments = new ArrayList<OrderListFragment>();
    /**
     * Keys "0" to "4" map to the same list objects passed to the fragment at that tab index, so a
     * list looked up here is the one that tab's fragment was given.
     */
    Map<String, List> listsByKey = new HashMap<String, List>();

    private List ordersTab0 = new ArrayList();
    private List ordersTab1 = new ArrayList();
    private List ordersTab2 = new ArrayList();
    private List ordersTab3 = new ArrayList();
    private List ordersTab4 = new ArrayList();

    /**
     * Paging state per tab, starting at page 1, with nothing loading and more pages assumed. These
     * are primitives, so each fragment receives their values at construction, and later writes to
     * these fields are not seen through it.
     */
    private int pageNum0 = 1;
    private int pageNum1 = 1;
    private int pageNum2 = 1;
    private int pageNum3 = 1;
    private int pageNum4 = 1;

    private boolean loading0 = false;
    private boolean loading1 = false;
    private boolean loading2 = false;
    private boolean loading3 = false;
    private boolean loading4 = false;

    private boolean hasMore0 = true;
    private boolean hasMore1 = true;
    private boolean hasMore2 = true;
    private boolean hasMore3 = true;
    private boolean hasMore4 = true;

    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tabs' fragments take their lists from this activity, so each start builds them anew
        // below: the system is not to rebuild the old ones after a rotation or a process restore.
        super.onCreate(null);
        setContentView(R.layout.order_activity);

        backButton = (ImageView) findViewById(R.id.back_button);
        tabTitle0 = (TextView) findViewById(R.id.order_tab_title0);
        tabTitle1 = (TextView) findViewById(R.id.order_tab_title1);
        tabTitle2 = (TextView) findViewById(R.id.order_tab_title2);
        tabTitle3 = (TextView) findViewById(R.id.order_tab_title3);
        tabTitle4 = (TextView) findViewById(R.id.order_tab_title4);
        pager = (ViewPager) findViewById(R.id.order_pager);

        backButton.setOnClickListener(this);
        tabTitle0.setOnClickListener(this);
        tabTitle1.setOnClickListener(this);
        tabTitle2.setOnClickListener(this);
        tabTitle3.setOnClickListener(this);
        tabTitle4.setOnClickListener(this);

        pager.setOnPageChangeListener(new OrderPageChangeListener(this));

        listsByKey.put("0", ordersTab0);
        listsByKey.put("1", ordersTab1);
        listsByKey.put("2", ordersTab2);
        listsByKey.put("3", ordersTab3);
        listsByKey.put("4", ordersTab4);

        // The order of adds fixes the page order: page i is built on ordersTab i. The last
        // argument does not follow the index: pages 0 to 3 pass 1 to 4, and page 4 passes 0.
        fragments.add(new OrderListFragment(ordersTab0, loading0, hasMore0, pageNum0, 1));
        fragments.add(new OrderListFragment(ordersTab1, loading1, hasMore1, pageNum1, 2));
        fragments.add(new OrderListFragment(ordersTab2, loading2, hasMore2, pageNum2, 3));
        fragments.add(new OrderListFragment(ordersTab3, loading3, hasMore3, pageNum3, 4));
        fragments.add(new OrderListFragment(ordersTab4, loading4, hasMore4, pageNum4, 0));

        // The adapter is given the activity rather than the fragment list, and it is attached only
        // once fragments holds all five entries.
        pagerAdapter = new OrderPagerAdapter(this, getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);

        // The Handler was created with the activity, so the reset task runs on the main thread at
        // least 100 ms later, after onCreate has returned and the adapter is attached.
        handler.postDelayed(new OrderPageResetTask(this), 100);
    }

    // Highlights the tab title at the given index and resets all the others
    static void selectTab(OrderActivity activity, int index) {
        // Every title is reset first, so the previous highlight is cleared whatever it was. Being
        // static, the method reaches the views through the passed activity, which must have
        // finished onCreate.
        activity.tabTitle0.setTextColor(0xff555555);
        activity.tabTitle0.setBackgroundColor(Color.WHITE);
        activity.tabTitle2.setTextColor(0xff555555);
        activity.tabTitle2.setBackgroundColor(Color.WHITE);
        activity.tabTitle1.setTextColor(0xff555555);
        activity.tabTitle1.setBackgroundColor(Color.WHITE);
        activity.tabTitle3.setTextColor(0xff555555);
        activity.tabTitle3.setBackgroundColor(Color.WHITE);
        activity.tabTitle4.setTextColor(0xff555555);
        activity.tabTitle4.setBackgroundColor(Color.WHITE);
        // Only one case matches, so exactly one title is highlighted for index 0 to 4. For
        // example, index 2 repaints tabTitle2 as white text on 0xff3b9a46, while an index such as
        // 5 or -1 falls to default and leaves all titles plain.
        switch (index) {
        case 0:
            activity.tabTitle0.setTextColor(Color.WHITE);
            activity.tabTitle0.setBackgroundColor(0xff3b9a46);
            break;
        case 1:
            activity.tabTitle1.setTextColor(Color.WHITE);
            activity.tabTitle1.setBackgroundColor(0xff3b9a46);
            break;
        case 2:
            activity.tabTitle2.setTextColor(Color.WHITE);
            activity.tabTitle2.setBackgroundColor(0xff3b9a46);
            break;
        case 3:
            activity.tabTitle3.setTextColor(Color.WHITE);
            activity.tabTitle3.setBackgroundColor(0xff3b9a46);
            break;
        case 4:
            activity.tabTitle4.setTextColor(Color.WHITE);
            activity.tabTitle4.setBackgroundColor(0xff3b9a46);
            break;
        default:
            break;
        }
    }

    @Override
    public void onClick(View v) {
        // Title clicks only change the pager's page; nothing in this method repaints the titles.
        // Back goes through onBackPressed, so the normal back handling applies.
        int id = v.getId();
        switch (id) {
        case R.id.back_button:
            this.onBackPressed();
            break;

        case R.id.order_tab_title0:
            pager.setCurrentItem(0);
            break;
        case R.id.order_tab_title1:
            pager.setCurrentItem(1);
            break;
        case R.id.order_tab_title2:
            pager.setCurrentItem(2);
            break;
        case R.id.order_tab_title3:
            pager.setCurrentItem(3);
            break;
        case R.id.order_tab_title4:
            pager.setCurrentItem(4);
            break;

        default:
            break;
        }
    }

}
