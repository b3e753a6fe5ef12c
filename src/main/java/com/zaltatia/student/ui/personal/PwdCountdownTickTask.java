/*
 * Runs on the activity's handler and advances the password-change countdown by calling
 * ModifyPwdActivity.updateCountdown.
 */
package com.zaltatia.student.ui.personal;

final class PwdCountdownTickTask implements Runnable {
	final PwdCountdownTask task;

	PwdCountdownTickTask(PwdCountdownTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		ModifyPwdActivity.updateCountdown(task.activity);
	}
}
