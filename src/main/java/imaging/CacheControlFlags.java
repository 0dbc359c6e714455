package imaging;

/**
 * Flags for how an image load may use the HTTP cache: NO_CACHE skips reading it, NO_STORE skips
 * writing it, OFFLINE reads only from it.
 */
public final class CacheControlFlags {
    public static final int NO_CACHE = 1;
    public static final int NO_STORE = 1 << 1;
    public static final int OFFLINE = 1 << 2;

    private CacheControlFlags() {
    }

    public static boolean shouldReadFromCache(int flags) {
        return (flags & NO_CACHE) == 0;
    }

    public static boolean shouldWriteToCache(int flags) {
        return (flags & NO_STORE) == 0;
    }

    public static boolean isOfflineOnly(int flags) {
        return (flags & OFFLINE) != 0;
    }
}
