/*
 * Holds two attribute-id arrays, with attrsTwo equal to the first and last entries of attrsThree,
 * and five position constants, each 0, 1 or 2.
 */
package app.resources2;

public final class StyleableResources {
    public static int[] attrsTwo = {16842755, 16842961};
    public static int[] attrsThree = {16842755, 16842960, 16842961};
    public static int index0 = 0;
    public static int index1 = 1;
    public static int index2 = 2;
    public static int index3 = 0;
    public static int index4 = 1;
}
