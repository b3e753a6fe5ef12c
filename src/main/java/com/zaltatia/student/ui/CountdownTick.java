package com.zaltatia.student.ui;

final class CountdownTick implements Runnable {

    final CountdownTask task;

    CountdownTick(CountdownTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        ForgetPwdActivity.updateCountdown(task.activity);
    }
}
