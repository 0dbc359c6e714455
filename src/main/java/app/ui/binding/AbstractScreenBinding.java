package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.changeemail.ConfirmEmailViewModel;
import app.resources3.LayoutIds;

/**
 *  Data binding class of the screen layout, bound to a
 *  {@link ConfirmEmailViewModel}.
 */
public abstract class AbstractScreenBinding extends ViewDataBinding {

    /**
     * Set through setState, which the subclass implements.
     */
    protected ConfirmEmailViewModel state;

    /**
     * Child bindings for parts of the screen layout, supplied by the subclass. They are final, set
     * once in the constructor and never replaced.
     */
    @NonNull
    public final LayoutInfoBinding submitBar;

    @NonNull
    public final AbstractLoginBinding formBinding;

    public abstract void setState(ConfirmEmailViewModel state);

    /**
     * Constructor ->
     *
     * @param dataComponent   - use to set up a connection between the view and the binding component
     * @param view            - the current view
     * @param localFieldCount - number of observables tracked by the binding
     * @param submitBar
     * @param formBinding
     */
    protected AbstractScreenBinding(Object dataComponent, View view, int localFieldCount,
                                    LayoutInfoBinding submitBar,
                                    AbstractLoginBinding formBinding) {
        super(dataComponent, view, localFieldCount);

        this.submitBar = submitBar;
        this.formBinding = formBinding;

    }

    /**
     * Inflates the layout with the default binding component
     *
     * @param inflater     - to handle views
     * @param container    - view group
     * @param isDetachable - whether to attach the layout to the container
     * @return a View Binding
     */
    @NonNull
    public static AbstractScreenBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup container, boolean isDetachable) {
        // Uses the default binding component held by DataBindingUtil.
        return inflate(inflater, container, isDetachable, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the layout with the given binding component
     *
     * @param inflater      - to handle views
     * @param container     - view group
     * @param isDetachable  - whether to attach the layout to the container
     * @param dataComponent - class for connecting binding and view
     * @return a View Binding
     */
    @Deprecated
    public static AbstractScreenBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup container, boolean isDetachable,
                                                @Nullable Object dataComponent) {

        // isDetachable is passed as the attach-to-parent flag. So true attaches the inflated
        // layout to container, which must then be non-null.
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.screen,
                container, isDetachable, dataComponent);

    }


}
