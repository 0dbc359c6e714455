/*
 * Creates threads from the JDK default factory, all with the same fixed name. Each task is wrapped
 * in BackgroundPriorityRunnable, so every thread resets itself to default priority when it starts.
 */
package app.thread;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class NamedThreadFactory implements ThreadFactory {
    private final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
    private final String name;

    public NamedThreadFactory(String name) {
        // A null name is rejected when the factory is constructed, not later when a thread is
        // made.
        Preconditions.checkNotNull(name, "Name must not be null");
        this.name = name;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        // The priority reset happens inside the new thread once it runs, not on the caller's
        // thread.
        Thread newThread = this.defaultFactory.newThread(new BackgroundPriorityRunnable(runnable, 0));
        newThread.setName(this.name);
        return newThread;
    }
}
