/*
 * Applies one nullable string to the subtitle layout. setSubtitle stores it in title, flags bit 0
 * and requests a rebind. executeBindings then sets the text and passes a null check on the string
 * to setInvisibleIf for the layout. The constructor invalidates, so the first pass runs even if no
 * value was set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.ViewBindings;

public class SubtitleBindingImpl extends SubtitleBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    
    // bit 0: subtitle changed, bit 1: full rebind pending
    private long mDirtyFlags = -1L;

    public SubtitleBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Two slots: 0 is the LinearLayout and 1 the subtitle text view.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs, because bit 1 alone passes the 0x3 test below, so any
            // earlier bit 0 adds nothing.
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
        // Variable ID 13 routes to setSubtitle; other IDs return false.
        if (13 == variableId) {
            setSubtitle((String) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setSubtitle(String str) {
        title = str;
        synchronized (this) {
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
        String title = this.title;
        // After invalidateAll with no subtitle set, the flags are 0x2 and title is null, so
        // hideLayout is true and setInvisibleIf receives true. After setSubtitle("x") the flags
        // are 0x1 and it receives false.
        boolean hideLayout = (dirtyFlags & (0x3L)) != 0 && title == null;

        if ((dirtyFlags & (0x3L)) != 0) {
            ViewBindings.setInvisibleIf(layout, hideLayout);
            TextViewBindingAdapter.setText(subtitleView, title);
        }
    }

    private SubtitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[0], (TextView) bindings[1]);
        layout.setTag(null);
        subtitleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
