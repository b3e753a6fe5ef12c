/*
 * Receives an upload's outcome: the response body, or an error code with its message.
 */
package com.zaltatia.student.other.callback;

/**
 * 上传结果回调，在上传线程中调用
 */
public interface ResultCallback {
    void onSuccess(String data);

    void onError(int errorCode, String errorMsg);
}
