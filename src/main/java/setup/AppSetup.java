package setup;

import android.content.Context;

/**
 * Start-up hooks: init runs once in HaystackApplication.onCreate, run after each full sync in
 * NetworkServiceManager. The tree holds no other class that does this job, so both only take the
 * calls the two callers make.
 */
public final class AppSetup {

    private AppSetup() {
    }

    public static void init(Context context) {
    }

    public static void run(Context context) {
    }
}
