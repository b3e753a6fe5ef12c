/*
 * Run on the activity's handler after a failed user-info request; it only closes the progress
 * dialog if it is still showing.
 */
package com.zaltatia.student.ui.personal;

final class UserInfoDismissTask implements Runnable {
	final UserInfoCallback owner;

	UserInfoDismissTask(UserInfoCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		if (owner.activity.progressDialog != null
				&& owner.activity.progressDialog.isShowing()) {
			owner.activity.progressDialog.dismiss();
		}
	}
}
