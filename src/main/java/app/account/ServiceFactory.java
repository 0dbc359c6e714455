/*
 * Dagger factory for UserInfoStore with no dependencies: create() returns one shared factory held
 * in a holder class that is initialized on first use, while get() and newInstance() build a new
 * UserInfoStore on every call.
 */
package app.account;

import dagger.internal.Factory;

public final class ServiceFactory implements Factory<UserInfoStore> {

    public static ServiceFactory create() {
        return InstanceHolder.getInstance();
    }

    public static UserInfoStore newInstance() {
        return new UserInfoStore();
    }



    @Override
    public UserInfoStore get() {
        return newInstance();
    }

    private static final class InstanceHolder {
        private static final ServiceFactory INSTANCE = new ServiceFactory();

        static ServiceFactory getInstance() {
            return INSTANCE;
        }
    }
}
