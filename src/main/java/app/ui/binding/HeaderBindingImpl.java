package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Binds one string to infoView. The flag bits decide what executeBindings reapplies; bit 1 makes every
 * update in executeBindings run again.
 */
public class HeaderBindingImpl extends LayoutInfoBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    
    private final LinearLayout layout;
    // bit 0: title changed, bit 1: full rebind pending
    private long mDirtyFlags = -1L;

    public HeaderBindingImpl(DataBindingComponent bindingComponent, View view) {
        // mapBindings fills a two-slot array: slot 0 is the root LinearLayout and slot 1 the
        // TextView.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the initial -1, means updates are still owed.
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than ORing into them, because bit 1 alone passes the 0x3
            // test in executeBindings.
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
        if (13 == variableId) {
            setTitle((String) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setTitle(String str) {
        mTitle = str;
        synchronized (this) {
            // Set after mTitle is stored, so executeBindings, which takes the same lock, sees the new value with
            // the flag.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock. A setter that runs while views update marks the
            // binding dirty again.
            dirtyFlags = mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String title = this.mTitle;

        if ((dirtyFlags & (0x3L)) != 0L) {
            TextViewBindingAdapter.setText(infoView, title);
        }
    }

    private HeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1]);
        infoView.setTag(null);
        layout = (LinearLayout) bindings[0];
        this.layout.setTag(null);
        setRootTag(root);
        // Overwrites the -1 from the field initializer with the full-rebind bit.
        invalidateAll();
    }
}
