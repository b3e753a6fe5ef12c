// Stand-in for the tool library com.zhougf.mytool (class view.XListView), written from the app's calls.
package com.zhougf.mytool.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with a header row (position 0, not clickable) that shows the pull-to-refresh state
 * and a footer row that shows the load-more state. Items therefore sit at position - 1 of the
 * adapter. Pulling down at the top (when refresh is enabled) or startRefresh() enters the
 * refreshing state and calls onRefresh; tapping the footer or pulling up at the bottom (when load
 * is enabled) enters the loading state and calls onLoadMore. stopRefresh / stopLoadMore end them.
 */
public class XListView extends ListView {

    static final String TEXT_PULL = "下拉刷新";
    static final String TEXT_RELEASE = "松开刷新";
    static final String TEXT_REFRESHING = "正在刷新...";
    static final String TEXT_MORE = "点击加载更多";
    static final String TEXT_LOADING = "正在加载...";

    private TextView headerText;
    private TextView footerText;
    private XListViewListener listener;
    private boolean refreshEnabled = true;
    private boolean loadEnabled;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    private boolean pulling;
    private int threshold;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        threshold = (int) (60 * density);
        int pad = (int) (12 * density);

        LinearLayout header = new LinearLayout(context);
        headerText = makeText(context, pad);
        header.addView(headerText, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        addHeaderView(header, null, false);

        LinearLayout footer = new LinearLayout(context);
        footerText = makeText(context, pad);
        footerText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
        footer.addView(footerText, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        addFooterView(footer, null, false);

        updateHeader(0);
        updateFooter();
    }

    private static TextView makeText(Context context, int pad) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(pad, pad, pad, pad);
        tv.setTextColor(0xff666666);
        return tv;
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        refreshEnabled = enable;
        updateHeader(0);
    }

    public void setPullLoadEnable(boolean enable) {
        loadEnabled = enable;
        updateFooter();
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Shows the refreshing state and asks the listener to refresh. */
    public void startRefresh() {
        refreshing = true;
        loading = false;
        pulling = false;
        updateHeader(0);
        updateFooter();
        if (listener != null) {
            listener.onRefresh();
        }
    }

    public void stopRefresh() {
        refreshing = false;
        updateHeader(0);
    }

    public void stopLoadMore() {
        loading = false;
        updateFooter();
    }

    /** Asks the listener for the next page when load is enabled and nothing is under way. */
    void loadMore() {
        if (!loadEnabled || loading || refreshing) {
            return;
        }
        loading = true;
        updateFooter();
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downY = ev.getY();
            pulling = false;
            break;
        case MotionEvent.ACTION_MOVE: {
            float dy = ev.getY() - downY;
            if (refreshEnabled && !refreshing && dy > 0 && getFirstVisiblePosition() == 0) {
                pulling = true;
                updateHeader(dy);
            }
            break;
        }
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL: {
            float dy = ev.getY() - downY;
            boolean up = ev.getActionMasked() == MotionEvent.ACTION_UP;
            if (pulling) {
                pulling = false;
                if (up && dy > threshold) {
                    startRefresh();
                } else {
                    updateHeader(0);
                }
            } else if (up && dy < -threshold && getLastVisiblePosition() >= getCount() - 1) {
                loadMore();
            }
            break;
        }
        default:
            break;
        }
        return super.onTouchEvent(ev);
    }

    private void updateHeader(float pull) {
        if (refreshing) {
            headerText.setText(TEXT_REFRESHING);
            headerText.setVisibility(VISIBLE);
        } else if (pulling && refreshEnabled) {
            headerText.setText(pull > threshold ? TEXT_RELEASE : TEXT_PULL);
            headerText.setVisibility(VISIBLE);
        } else {
            headerText.setVisibility(GONE);
        }
    }

    private void updateFooter() {
        if (!loadEnabled) {
            footerText.setVisibility(GONE);
        } else {
            footerText.setText(loading ? TEXT_LOADING : TEXT_MORE);
            footerText.setVisibility(VISIBLE);
        }
    }
}
