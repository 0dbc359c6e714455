/*
 * Holds only an empty final class that defines no members.
 */
package app.haystack.edit;

public final class PlaceholderTwo {}
