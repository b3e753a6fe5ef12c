/*
 * Posted once per tick, so the static updateCountdown runs on the handler's thread.
 */
package com.zaltatia.student.ui;

final class ForgetPwdCountdownTick implements Runnable {

    final ForgetPwdCountdownTask task;

    ForgetPwdCountdownTick(ForgetPwdCountdownTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        ForgetPwdActivity.updateCountdown(task.activity);
    }
}
