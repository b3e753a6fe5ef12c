/*
 * Runs on the Timer's thread at each tick and passes the countdown update to the activity's
 * handler.
 */
package com.zaltatia.student.ui;

import java.util.TimerTask;

final class ForgetPwdCountdownTask extends TimerTask {

    final ForgetPwdActivity activity;

    ForgetPwdCountdownTask(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.handler.post(new ForgetPwdCountdownTick(this));
    }
}
