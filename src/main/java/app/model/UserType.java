/*
 * Tells an existing user apart from a new one.
 */
package app.model;

public enum UserType {
    EXISTING_USER,
    NEW_USER
}
