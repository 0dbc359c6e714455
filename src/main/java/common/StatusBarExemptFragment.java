/*
 * Marker interface with no methods, so code can single out a fragment with instanceof.
 */
package common;

public interface StatusBarExemptFragment {
}
