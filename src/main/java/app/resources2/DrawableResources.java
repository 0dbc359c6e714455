/*
 * Holds six drawable resource identifiers as consecutive, non-final static ints.
 */
package app.resources2;

public final class DrawableResources {
    public static int drawableRes1 = 2130837507;
    public static int drawableRes2 = 2130837508;
    public static int drawableRes3 = 2130837509;
    public static int drawableRes4 = 2130837510;
    public static int drawableRes5 = 2130837511;
    public static int drawableRes6 = 2130837512;
}
