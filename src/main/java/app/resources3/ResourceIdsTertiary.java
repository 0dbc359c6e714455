package app.resources3;

/**
 * The names spell their values in hex: 0x7f160006 = 2132148230.
 */
public final class ResourceIdsTertiary {

    public static int id7f160006 = 2132148230;
    public static int id7f160007 = 2132148231;
    public static int id7f160008 = 2132148232;

}
