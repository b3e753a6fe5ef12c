/*
 * Runs on the Timer's thread at each tick and passes the countdown step to the activity's handler.
 */
package com.zaltatia.student.ui;

import java.util.TimerTask;

final class RegisterCountdownTask extends TimerTask {

    final RegisterActivity activity;

    RegisterCountdownTask(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.handler.post(new RegisterCountdownTick(this));
    }
}
