// Stand-in for the tool library com.zhougf.mytool (interface view.XListViewListener), written from the app's calls.
package com.zhougf.mytool.view;

/** Told by an XListView when the user asks to refresh the list or to load its next page. */
public interface XListViewListener {
    void onRefresh();

    void onLoadMore();
}
