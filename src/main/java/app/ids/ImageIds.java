package app.ids;

/**
 * Resource id kept as a mutable static field that callers read directly.
 */
public final class ImageIds {
    public static int imageResId = 2131230888;
}
