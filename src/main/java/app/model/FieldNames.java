/*
 * Holds three profile field keys as public static strings.
 */
package app.model;

public class FieldNames {
    public static String companyKey = "company";
    public static String roleKey = "role";
    public static String fullNameKey = "full_name";
}
