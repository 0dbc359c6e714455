package resources;

import com.alviRel.haystack.R;

public final class Drawables {
    /**
     * Public and non-final, so any code can reassign it at run time.
     */
    public static int iconId = 2131230842;

    public static int ic_scan_back = R.drawable.ic_scan_back;
    public static int ic_scan_front = R.drawable.ic_scan_front;
}
