/*
 * Creates threads from the JDK default factory, named with a base name plus a running index. Each
 * task is wrapped in BackgroundPriorityRunnable, so every thread resets itself to default priority
 * when it starts.
 */
package app.thread;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NumberedThreadFactory implements ThreadFactory {
    private final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
    private final String name;
    /**
     * The counter starts at 0, so the first thread gets index 0.
     */
    private final AtomicInteger threadCount = new AtomicInteger();

    public NumberedThreadFactory(String name) {
        Preconditions.checkNotNull(name, "Name must not be null");
        this.name = name;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread newThread = this.defaultFactory.newThread(new BackgroundPriorityRunnable(runnable, 0));
        // With the name "io", successive threads are named "io[0]", "io[1]" and so on.
        // getAndIncrement is atomic, so concurrent calls still get distinct indices.
        newThread.setName(this.name + "[" + this.threadCount.getAndIncrement() + "]");
        return newThread;
    }
}
