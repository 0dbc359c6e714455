package resources;

import com.alviRel.haystack.R;

/**
 * String ids under the names callers use.
 */
public final class StringIds {
    public static int sign_in_button_text = R.string.sign_in_button_text;
}
