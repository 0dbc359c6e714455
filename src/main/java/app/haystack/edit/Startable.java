/*
 * Declares a single no-argument start() method for startable types.
 */
package app.haystack.edit;

public interface Startable {
    void start();
}
