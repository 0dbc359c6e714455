/*
 * Connects the minor info layout, a LinearLayout with one text view, to one string variable.
 * Storing text through setInfoText or setVariable sets bit 1 and schedules a rebind. A later
 * executeBindings call takes and zeroes the flags, then writes the stored string into the text
 * view. No observable objects are watched: the constructor passes zero local fields, and
 * onFieldChange returns false for every input.
 */
package com.alviRel.haystack.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class LayoutInfoMinorBindingImpl extends LayoutInfoMinorBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout mboundView0;
    /**
     * Bit 1 means a new info text has been stored and bit 2 means everything was invalidated; both
     * lead to the text being written.
     */
    private long dirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public LayoutInfoMinorBindingImpl(DataBindingComponent dataBindingComponent, View root) {
        // Two views are mapped: the root LinearLayout at index 0 and the text view at index 1.
        this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private LayoutInfoMinorBindingImpl(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        super(dataBindingComponent, root, 0, (TextView) bindings[1]);
        // The -1 start is overwritten by invalidateAll in the last constructor step, leaving bit 2
        // set for the first pass.
        this.dirtyFlags = -1;
        this.infoTextView.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 2 instead of OR-ing drops a pending bit 1, which changes nothing, because
            // mask 3 still rewrites the stored text.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setInfoText(String infoText) {
        this.infoText = infoText;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 12 is handled; every other id leaves the binding untouched and returns
        // false.
        if (12 == variableId) {
            setInfoText((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long pendingFlags;
        synchronized (this) {
            // The flags are read and reset together under the lock so a setter running meanwhile
            // is not lost.
            pendingFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String text = this.infoText;
        if ((pendingFlags & 3) != 0) {
            // The stored text is written on either bit, so an invalidation alone re-applies the
            // current value.
            TextViewBindingAdapter.setText(this.infoTextView, text);
        }
    }
}
