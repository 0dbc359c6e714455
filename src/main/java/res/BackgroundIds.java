package res;

import com.alviRel.haystack.R;

/**
 * Resource id kept as a mutable static field that callers read directly.
 */
public final class BackgroundIds {
    public static int imageResId = 2131230888;

    public static int corner_capture = R.drawable.corner_capture;
    public static int corner_preview = R.drawable.corner_preview;
}
