package com.zaltatia.student.ui;

import java.util.TimerTask;

final class CountdownTask2 extends TimerTask {

    final RegisterActivity activity;

    CountdownTask2(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.handler.post(new CountdownTick2(this));
    }
}
