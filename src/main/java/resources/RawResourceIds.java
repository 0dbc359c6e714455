package resources;

import com.alviRel.haystack.R;

/**
 * Raw resource ids under the names callers use.
 */
public final class RawResourceIds {
    public static int defaulttagdata = R.raw.defaulttagdata;
}
