package app.res;

/**
 * Values skip numbers (itemIdC 0x7f080141, itemIdD 0x7f080144), so one cannot be derived from
 * another by offset.
 */
public final class ResIdsTwo {
    public static int itemIdA = 0x7f08013f;

    public static int itemIdB = 0x7f080140;

    public static int itemIdC = 0x7f080141;

    public static int itemIdD = 0x7f080144;

    public static int itemIdE = 0x7f080145;

    public static int itemIdF = 0x7f080147;

    public static int itemIdG = 0x7f08014b;
}
