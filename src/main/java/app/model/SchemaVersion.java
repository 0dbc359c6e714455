/*
 * Exposes the schema version as a mutable static int, initialized to 1.
 */
package app.model;

public class SchemaVersion {
    public static int version = 1;
}
