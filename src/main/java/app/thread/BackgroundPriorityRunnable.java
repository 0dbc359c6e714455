/*
 * Wraps a task so that the thread running it first resets its own priority to 0, the default level
 * on Android, and then runs the task. The int constructor argument is ignored.
 */
package app.thread;

final class BackgroundPriorityRunnable implements Runnable {
    private final Runnable delegate;

    public BackgroundPriorityRunnable(Runnable runnable, int ignored) {
        this.delegate = runnable;
    }

    @Override
    public final void run() {
        // Process.setThreadPriority(int) acts on the calling thread, so the reset applies to
        // whichever thread runs this wrapper.
        android.os.Process.setThreadPriority(0);
        this.delegate.run();
    }
}
