package app.drawable;

public final class IconResource {
    /**
     * Public and non-final, so any code can reassign it at run time.
     */
    public static int iconId = 2131230842;
}
