/*
 * Holds a single reference to a JiaXiaoInfoActivity, given when it is created.
 */
package com.zaltatia.student.ui.first;

final class ActivityRef {
    final JiaXiaoInfoActivity activity;

    ActivityRef(JiaXiaoInfoActivity activity) {
        this.activity = activity;
    }
}
