/*
 * Applies one string to a title text view. setTitle stores it, sets bit 0 under the lock, notifies
 * property 13 and requests a rebind. executeBindings takes and zeroes the flags atomically, then
 * sets the text if bit 0 or the full-rebind bit 1 was set. The constructor maps two views, clears
 * their tags and invalidates, so a first pass always runs.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class TitleBindingImpl extends TitleBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    
    private final LinearLayout layout;
    // bit 0: title changed, bit 1: full rebind pending
    private long mDirtyFlags = -1L;

    public TitleBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Slot 0 is the root LinearLayout and slot 1 the title text view, matching how the private
        // constructor casts them.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Zero only after executeBindings has cleared the flags. Until then, including the initial -1, this
            // reports pending work.
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 alone covers the whole rebind, since executeBindings tests 0x3.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int fieldId, Object obj, int fieldState) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 13 is the ID setTitle notifies; any other ID returns false without storing anything.
        if (13 == variableId) {
            setTitle((String) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setTitle(String str) {
        title = str;
        synchronized (this) {
            // Set after title is stored, so executeBindings reads the new value once it sees the flag.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Read after the lock is released. A setTitle racing this pass leaves bit 0 set, so the
        // next pass reapplies the newer value.
        String title = this.title;

        if ((dirtyFlags & (0x3L)) != 0L) {
            TextViewBindingAdapter.setText(titleView, title);
        }
    }

    private TitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1]);
        titleView.setTag(null);
        layout = (LinearLayout) bindings[0];
        this.layout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
