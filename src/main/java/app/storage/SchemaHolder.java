/*
 * Declares SchemaHolder, a public final class with no members.
 */
package app.storage;

public final class SchemaHolder {}
