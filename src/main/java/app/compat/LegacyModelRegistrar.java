/*
 * Declares a deprecated subclass that adds no members to its parent.
 */
package app.compat;

@Deprecated
public class LegacyModelRegistrar extends e6.b_2 {
}
