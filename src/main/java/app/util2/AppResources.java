package app.util2;

import android.content.Context;

/**
 * Exposes localized app-level resources in places where it cannot be retrieved from Activity context.
 */
public class AppResources {
    /**
     * Held statically for the life of the process, so any context passed in stays referenced.
     */
    private static Context appContext;

    /**
     * Lookups return an empty string until this has been called with a context.
     */
    public static void setAppContext(Context appContext) {
        AppResources.appContext = appContext;
    }

    /**
     * Returns the formatted string for the resource id, or an empty string while no context with
     * resources is set.
     *
     * <p> Javadoc is at {@link Context#getString(int, Object...)}
     */
    public static String getString(int resId, Object... formatArgs) {
        if (appContext != null && appContext.getResources() != null) {
            return appContext.getString(resId, formatArgs);
        }

        return "";
    }
}
