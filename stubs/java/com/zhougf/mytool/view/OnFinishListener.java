// Stand-in for the tool library com.zhougf.mytool (interface view.OnFinishListener), written from the app's calls.
package com.zhougf.mytool.view;

/** Told by a HorizontalView when its drawer has been hidden. */
public interface OnFinishListener {
    void onFinish();
}
