/*
 * Single-method contract for reacting to a back press and returning a boolean to the caller.
 */
package common;

public interface BackPressHandler {
    boolean onBackPressed();
}
