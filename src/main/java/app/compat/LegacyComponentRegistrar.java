/*
 * Declares a deprecated subclass that adds no members to its parent.
 */
package app.compat;

@Deprecated
public class LegacyComponentRegistrar extends f6.a_2 {
}
