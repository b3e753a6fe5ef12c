package com.zaltatia.student.ui;

final class CountdownTick2 implements Runnable {

    final CountdownTask2 task;

    CountdownTick2(CountdownTask2 task) {
        this.task = task;
    }

    @Override
    public final void run() {
        RegisterActivity.tickCountdown(task.activity);
    }
}
