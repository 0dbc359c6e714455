/*
 * Resolves an image row into its three child views once, at construction, and then has nothing
 * left to apply. mapBindings fills slots at the indices set in sViewsWithIds, and the private
 * constructor casts them to the base's types.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alviRel.haystack.widget.RoundedImageView;

import app.resources3.ResourceIds;

/**
 * No variables to bind. The only flag is the full-rebind bit, and executeBindings just clears it.
 */
public class ImageItemBindingImpl extends ImageItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 1 (item_image) becomes imageView, slot 2 (item_text) titleView and slot 3 (check_box)
     * checkBox. Slot 0 is the root RelativeLayout, which has no entry here.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.item_image, 1);
        sViewsWithIds.put(ResourceIds.item_text, 2);
        sViewsWithIds.put(ResourceIds.check_box, 3);
    }
    
    private final RelativeLayout layout;
    private long mDirtyFlags = -1L;

    public ImageItemBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Four slots, one more than the table above because of the root.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings has cleared the flag once.
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the initial -1 with a single pending bit.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Always false, since there is no variable to accept.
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

    private ImageItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (CheckBox) bindings[3], (RoundedImageView) bindings[1], (TextView) bindings[2]);
        layout = (RelativeLayout) bindings[0];
        layout.setTag(null);
        setRootTag(root);
        // Schedules the pass whose executeBindings zeroes the flag, which ends the pending state.
        invalidateAll();
    }
}
