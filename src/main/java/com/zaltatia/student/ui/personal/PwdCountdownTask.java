/*
 * Timer tick for the password-change screen: it runs on the Timer's thread and posts a
 * PwdCountdownTickTask to the activity's handler so the countdown changes on that handler's
 * thread.
 */
package com.zaltatia.student.ui.personal;

import java.util.TimerTask;

final class PwdCountdownTask extends TimerTask {
	final ModifyPwdActivity activity;

	PwdCountdownTask(ModifyPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.handler.post(new PwdCountdownTickTask(this));
	}
}
