package app.ui;

import dagger.internal.Factory;

/**
 * The factory itself is one shared instance, but every get returns a new ProgressHelper.
 */
public final class ProgressHelperFactory implements Factory<ProgressHelper> {
    public static ProgressHelperFactory create() {
        return SingletonHolder.getInstance();
    }

    public static ProgressHelper createHelper() {
        return new ProgressHelper();
    }

    @Override
    public ProgressHelper get() {
        return createHelper();
    }

    /**
     * The holder class delays creating the instance until create() is first called.
     */
    private static final class SingletonHolder {
        private static final ProgressHelperFactory instance = new ProgressHelperFactory();

        static ProgressHelperFactory getInstance() {
            return instance;
        }
    }
}
