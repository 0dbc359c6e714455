package resources;

import com.alviRel.haystack.R;

/**
 * Plurals ids under the names callers use.
 */
public final class PluralIds {
    public static int RESULT_COUNT_PLURAL = R.plurals.RESULT_COUNT_PLURAL;
}
