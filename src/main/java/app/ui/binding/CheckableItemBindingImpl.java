/*
 * Resolves a row layout into its check box and two text views once, at construction. The views
 * come from mapBindings at the indices set in sViewsWithIds, and the root RelativeLayout is index
 * 0.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources3.ResourceIds;

/**
 * No variables to bind. The only flag is the full-rebind bit, and executeBindings just clears it.
 */
public class CheckableItemBindingImpl extends CheckableItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The values 1 to 3 are slots in the mapBindings array, and the private constructor reads them
     * back by number: slot 1 (item_text) becomes titleView, slot 2 (item_detail) subtitleView and
     * slot 3 (check_box) checkBox.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.item_text, 1);
        sViewsWithIds.put(ResourceIds.item_detail, 2);
        sViewsWithIds.put(ResourceIds.check_box, 3);
    }
    
    private final RelativeLayout layout;
    private long mDirtyFlags = -1L;

    public CheckableItemBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Four slots: the root plus the three IDs above.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings has run once.
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The single bit marks that executeBindings has not yet run.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every ID is rejected, so any setVariable call returns false and stores nothing.
        return false;
    }

    @Override
    protected boolean onFieldChange(int fieldId, Object obj, int fieldState) { return false; }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    private CheckableItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (CheckBox) bindings[3], (TextView) bindings[1], (TextView) bindings[2]);
        layout = (RelativeLayout) bindings[0];
        layout.setTag(null);
        setRootTag(root);
        // Leaves mDirtyFlags at 1 in place of the initial -1 and schedules the pass that will zero
        // it.
        invalidateAll();
    }
}
