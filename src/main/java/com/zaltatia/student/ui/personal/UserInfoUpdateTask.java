/*
 * Run on the activity's handler after a successful user-info request: it logs the reply, passes it
 * to UserInfoActivity.handleAvatarResponse, and then closes the progress dialog.
 */
package com.zaltatia.student.ui.personal;

import com.zhougf.mytool.util.LogUtil;

final class UserInfoUpdateTask implements Runnable {
	private final String responseText;
	final UserInfoCallback owner;

	UserInfoUpdateTask(UserInfoCallback owner, String responseText) {
		this.owner = owner;
		this.responseText = responseText;
	}

	@Override
	public final void run() {
		LogUtil.log("data:" + responseText);
		// The reply is handled before the dialog closes, so the dialog stays up until the screen
		// has been updated.
		UserInfoActivity.handleAvatarResponse(owner.activity, responseText);

		if (owner.activity.progressDialog != null
				&& owner.activity.progressDialog.isShowing()) {
			owner.activity.progressDialog.dismiss();
		}
	}
}
