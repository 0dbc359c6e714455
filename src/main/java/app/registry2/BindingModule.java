/*
 * Declares a final module type that adds no members to ModuleBase.
 */
package app.registry2;

public final class BindingModule extends ModuleBase {}
