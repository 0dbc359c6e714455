/*
 * Implements the clickable_button binding with a single word of dirty flags. Setting the listener
 * marks bit 0x1 and a full invalidation sets 0x2. requestRebind schedules executeBindings, which
 * takes and clears the flags under the object lock and then applies the listener to the root
 * button, so setters never touch the view directly.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ClickableButtonBindingImpl extends ClickableButtonBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;

    @NonNull
    private final Button mboundView0;

    /**
     * Starts at -1 (all bits set), so the object already counts as dirty before the constructor's
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public ClickableButtonBindingImpl(DataBindingComponent aBindingComponent, @NonNull View aRoot) {
        // mapBindings collects one view into the array; with no includes and no id table, index 0
        // is the root button.
        this(aBindingComponent, aRoot, mapBindings(aBindingComponent, aRoot, 1, includes, viewsWithIds));
    }

    private ClickableButtonBindingImpl(DataBindingComponent aBindingComponent, View aRoot, Object[] aBindings) {
        super(aBindingComponent, aRoot, 0);
        this.mboundView0 = (Button) aBindings[0];
        this.mboundView0.setTag(null);
        setRootTag(aRoot);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }

            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, which replaces a pending listener bit with the full-rebind
            // bit; both bits fall inside the 0x3 mask tested in executeBindings, so the listener
            // is still applied.
            mDirtyFlags = 0x2L;
        }

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int aLocalFieldId, Object aObject, int aFieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int aVariableId, @Nullable Object aVariable) {
        // 5 is the clickListener variable id.
        if (5 == aVariableId) {
            setClickListener((View.OnClickListener) aVariable);
            return true;
        }
        return false;
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener aClickListener) {

        this.clickListener = aClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();

    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears under the lock, so flags set while the view is being updated are
            // kept for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // clickListener
        View.OnClickListener aClickListener = this.clickListener;

        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView0.setOnClickListener(aClickListener);
        }

    }
}
