/*
 * Holds a final reference to the JiaXiaoInfoActivity passed to its constructor.
 */
package com.zaltatia.student.ui.first;

/**
 * 驾校介绍网页中的js对象"demo"
 */
final class WebJsInterface {

    final JiaXiaoInfoActivity activity;

    WebJsInterface(JiaXiaoInfoActivity activity) {
        this.activity = activity;
    }
}
