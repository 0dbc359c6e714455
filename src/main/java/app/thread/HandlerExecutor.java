/*
 * Runs submitted tasks on the thread of the given Looper by posting them to a handler bound to
 * that looper.
 */
package app.thread;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.common.zzi;

import java.util.concurrent.Executor;

public class HandlerExecutor implements Executor {
    private final android.os.Handler handler;

    public HandlerExecutor(Looper looper) {
        // A zzi is created on the looper and held through a Handler field.
        this.handler = new zzi(looper);
    }

    @Override
    public final void execute(Runnable runnable) {
        // The task runs later on the looper's thread, and tasks run in the order they were posted.
        this.handler.post(runnable);
    }
}
