/*
 * Posted once per tick, so the static tickCountdown runs on the handler's thread.
 */
package com.zaltatia.student.ui;

final class RegisterCountdownTick implements Runnable {

    final RegisterCountdownTask task;

    RegisterCountdownTick(RegisterCountdownTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        RegisterActivity.tickCountdown(task.activity);
    }
}
