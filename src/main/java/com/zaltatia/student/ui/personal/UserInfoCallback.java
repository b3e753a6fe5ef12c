/*
 * Receives the result of a user-info request and moves its handling onto the activity's handler,
 * posting UserInfoUpdateTask with the reply on success and UserInfoDismissTask on error.
 */
package com.zaltatia.student.ui.personal;

import com.zaltatia.student.other.callback.ResultCallback;

final class UserInfoCallback implements ResultCallback {
	final UserInfoActivity activity;

	UserInfoCallback(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(String responseBody) {
		// Posting moves the work onto the handler's thread, so the views are not touched from the
		// thread that delivered the result.
		activity.handler.post(new UserInfoUpdateTask(this, responseBody));
	}

	@Override
	public final void onError(int statusCode, String responseBody) {
		// The error's status and body are dropped; only the progress dialog is closed.
		activity.handler.post(new UserInfoDismissTask(this));
	}
}
