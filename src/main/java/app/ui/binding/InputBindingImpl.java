package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.alviRel.haystack.widget.TextInputAutoCompleteTextView;

import app.resources3.ResourceIds;

/**
 * Binding implementation for the input layout
 */
public class InputBindingImpl extends AbstractInputBinding  {
    // No included layouts
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    // Additional views with Ids
    private static final SparseIntArray sViewsWithIds;

    // Store the bindings and load them in fields
    @NonNull
    private final LinearLayout rootLayout;

    // Maps view ids to their index in the bindings array
    static {
        sViewsWithIds = new SparseIntArray();
        // Index 0 of the bindings array holds the root layout, so mapped ids start at 1. The
        // private constructor casts by these same indices, so the two must change together.
        sViewsWithIds.put(ResourceIds.txt_input_layout,1);
        sViewsWithIds.put(ResourceIds.input_1_edt_txt,2);
        sViewsWithIds.put(ResourceIds.btn_sign_in,3);
        sViewsWithIds.put(ResourceIds.loading_bar,4);
    }

    // Dirty flags of the pending bindings
    private long dirtyFlags = -1L;

    public InputBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 5 covers the root at index 0 plus the four mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    /**
     * {@hide}
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    /**
     * {@hide}
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One dirty bit is enough because nothing is bound. Any nonzero value counts as
            // pending.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return true;
    }

    /**
     * {@hide}
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so there is never a field change to handle.
        return false;
    }

    /**
     * {@hide}
     */
    @Override
    protected void executeBindings() {
        // Nothing to bind; only clears the dirty flags
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    /**
     * Creates the binding from the views mapped out of the layout
     * @param bindingComponent
     * @param root
     * @param bindings
     */
    private InputBindingImpl(DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 0,
                (Button) bindings[3],
                (TextInputAutoCompleteTextView) bindings[2],
                (TextInputLayout) bindings[1],
                (ProgressBar) bindings[4]
        );

        this.rootLayout = (LinearLayout) bindings[0];

        // Clear the root layout tag
        this.rootLayout.setTag(null);

        // Tag the root view with this binding
        setRootTag(root);

        // dirtyFlags already starts at -1, so the binding reports pending from creation. This call
        // also schedules the first rebind.
        invalidateAll();
    }

}
