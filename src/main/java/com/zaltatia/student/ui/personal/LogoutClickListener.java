/*
 * Confirms logout from a dialog: it clears the stored user, shows a fixed toast and leaves the
 * user-info screen.
 */
package com.zaltatia.student.ui.personal;

import android.content.DialogInterface;

import com.zaltatia.student.other.util.ToastUtil;
import com.zaltatia.student.ui.MyApp;

final class LogoutClickListener implements DialogInterface.OnClickListener {
	final UserInfoActivity activity;

	LogoutClickListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// User data is cleared before leaving, so the previous screen already sees a logged-out
		// state.
		MyApp.clearUserInfo();
		ToastUtil.showToast("已退出登陆");
		activity.onBackPressed();
	}
}
