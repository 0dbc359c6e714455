/*
 * Holds three view identifiers as non-final static ints.
 */
package app.resources2;

public final class ViewResources {
    public static int viewId1 = 2131362351;
    public static int viewId2 = 2131362808;
    public static int viewId3 = 2131362940;
}
