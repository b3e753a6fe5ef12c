/*
 * Timer tick for the phone-change screen: it runs on the Timer's thread and only posts a
 * PhoneCountdownTickTask to the activity's handler, so the countdown is updated on that handler's
 * thread.
 */
package com.zaltatia.student.ui.personal;

import java.util.TimerTask;

final class PhoneCountdownTask extends TimerTask {
	final ModifyPhoneActivity activity;

	PhoneCountdownTask(ModifyPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.handler.post(new PhoneCountdownTickTask(this));
	}
}
