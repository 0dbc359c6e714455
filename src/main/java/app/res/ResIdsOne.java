package app.res;

/**
 * Fields are non-final, so readers load the value at run time rather than an inlined copy.
 */
public final class ResIdsOne {
    public static int primaryId = 0x7f0700eb;

    public static int secondaryId = 0x7f0700ec;
}
