/*
 * Runs on the activity's handler and advances the phone-change countdown by calling
 * ModifyPhoneActivity.updateCountdown.
 */
package com.zaltatia.student.ui.personal;

final class PhoneCountdownTickTask implements Runnable {
	final PhoneCountdownTask task;

	PhoneCountdownTickTask(PhoneCountdownTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		ModifyPhoneActivity.updateCountdown(task.activity);
	}
}
