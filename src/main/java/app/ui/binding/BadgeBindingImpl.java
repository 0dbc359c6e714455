/*
 * Concrete badge binding that records pending changes as bits in one flag word and applies them in
 * executeBindings. setTitle stores the value, sets its bit under the lock and requests a rebind.
 * executeBindings snapshots and clears the word, then updates only the views whose bits are set.
 * The constructor maps three views, clears their tags and calls invalidateAll, so the first pass
 * updates both the divider and the text.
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

/**
 * Bit 0 tracks visible and bit 1 title. Bit 2 (0x4) is the full rebind, included in both masks in
 * executeBindings.
 */
public class BadgeBindingImpl extends BadgeBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    
    private final LinearLayout layout;
    private final View divider;
    // bit 0: visible, bit 1: title, bit 2: full rebind pending
    private long mDirtyFlags = -1L;

    public BadgeBindingImpl(DataBindingComponent bindingComponent, View view) {
        // mapBindings collects three views: index 0 is the root LinearLayout, 1 the divider and 2
        // the badge text, matching the casts in the private constructor.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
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
            // 0x4 alone re-runs both updates in executeBindings.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int fieldId, Object obj, int fieldState) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 13 is the title variable, the one setTitle notifies.
        if (13 == variableId) {
            setTitle((String) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setTitle(String str) {
        // title is written before the flag bit is set under the lock, so an executeBindings that
        // sees bit 1 also reads the new title.
        title = str;
        synchronized (this) {
            mDirtyFlags |= 2L;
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
        Boolean visible = this.visible;
        String title = this.title;

        boolean showDivider = false;
        // 0x5 is visible plus full rebind, and safeUnbox maps a null visible to false, which makes
        // showDivider true. For example, after setTitle alone the word is 0x2. Since 0x2 & 0x5 is
        // zero, the divider is left as it is and only the 0x6 branch sets the text.
        if ((dirtyFlags & (0x5L)) != 0) {
            showDivider = !ViewDataBinding.safeUnbox(visible);
        }

        if ((dirtyFlags & (0x5L)) != 0) {
            ViewBindings.setVisibleIf(divider, showDivider);
        }
        if ((dirtyFlags & (0x6L)) != 0) {
            TextViewBindingAdapter.setText(badgeView, title);
        }
    }

    private BadgeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[2]);
        layout = (LinearLayout) bindings[0];
        layout.setTag(null);
        divider = (View) bindings[1];
        divider.setTag(null);
        badgeView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
