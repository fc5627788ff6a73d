package com.fenronor.jedai.core.internal;

import android.os.Handler;
import android.os.Looper;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Runs the public API's blocking calls on the SDK's API thread: at once when already on it,
 * otherwise posted to it (at the front of its queue when asked).
 */
public final class TaskExecutor {
    private final Handler handler;

    @Inject
    public TaskExecutor(@Named("main") Handler handler) {
        this.handler = handler;
    }

    public void execute(Runnable task, boolean atFront) {
        if (Looper.myLooper() == handler.getLooper()) {
            task.run();
        } else if (atFront) {
            handler.postAtFrontOfQueue(task);
        } else {
            handler.post(task);
        }
    }
}
