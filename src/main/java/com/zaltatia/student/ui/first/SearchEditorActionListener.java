/*
 * Starts a school search when the keyboard's search action or the search key fires. It hides the
 * keyboard, stores the trimmed text as the activity's keyword and starts a list refresh.
 */
package com.zaltatia.student.ui.first;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.zaltatia.student.other.util.AppHelper;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final BaoMingActivity activity;

    SearchEditorActionListener(BaoMingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The event can be null for editor actions that do not come from a key press, so it is
        // checked before its key code is read.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {
            AppHelper.hideKeyboard(activity);
            activity.keyword = activity.searchEditText.getText().toString().trim();
            activity.listView.startRefresh();
            // Returning true consumes the search; any other action returns false and keeps its
            // default handling.
            return true;
        }
        return false;
    }
}
