/*
 * Holds resource IDs as static ints: three literal numbers plus two XML preference resource IDs
 * read from R.
 */
package app.resources3;

import com.alviRel.haystack.R;

public final class ResourceIdsTertiary {

    public static int id7f160006 = 2132148230;
    public static int id7f160007 = 2132148231;
    public static int id7f160008 = 2132148232;

    public static int integration_preferences = R.xml.integration_preferences;
    public static int preferences = R.xml.preferences;
}
