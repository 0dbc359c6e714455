package resources;

import com.alviRel.haystack.R;

/**
 * Colour ids under the names callers use.
 */
public final class Colors {
    public static int noticeIconTint = R.color.noticeIconTint;
}
