package com.zaltatia.student.ui;

import java.util.TimerTask;

final class CountdownTask extends TimerTask {

    final ForgetPwdActivity activity;

    CountdownTask(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.handler.post(new CountdownTick(this));
    }
}
