/*
 * Dagger factory for ProgressDialogHelper. create hands out the one shared factory held by a
 * nested holder class, while get simply delegates to createHelper.
 */
package app.ui;

import app.util2.ProgressDialogHelper;
import dagger.internal.Factory;

/**
 * The factory itself is one shared instance, but every get returns a new ProgressDialogHelper.
 */
public final class ProgressHelperFactory implements Factory<ProgressDialogHelper> {
    public static ProgressHelperFactory create() {
        return SingletonHolder.getInstance();
    }

    public static ProgressDialogHelper createHelper() {
        return new ProgressDialogHelper();
    }

    @Override
    public ProgressDialogHelper get() {
        return createHelper();
    }

    /**
     * The holder class is initialized only when create first calls getInstance, and JVM class
     * initialization builds the instance exactly once.
     */
    private static final class SingletonHolder {
        private static final ProgressHelperFactory instance = new ProgressHelperFactory();

        static ProgressHelperFactory getInstance() {
            return instance;
        }
    }
}
