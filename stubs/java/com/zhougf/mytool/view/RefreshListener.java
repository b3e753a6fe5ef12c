// Stand-in for the tool library com.zhougf.mytool (interface view.RefreshListener), written from the app's calls.
package com.zhougf.mytool.view;

/** The refresh/load-more listener of an XListView under the name some screens use. */
public interface RefreshListener extends XListViewListener {
}
