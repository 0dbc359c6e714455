package resources;

import com.alviRel.haystack.R;

/**
 * Bool ids under the names callers use.
 */
public final class BoolIds {
    public static int component_flag = R.bool.component_flag;
}
