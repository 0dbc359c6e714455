/*
 * Assigns a ResultDialogFragment's viewModel field directly from outside the class.
 */
package app.ui;

public final class TargetInjector {
    public static void setTarget(ResultDialogFragment instance, ItemCountViewModel target) {
        instance.viewModel = target;
    }
}
