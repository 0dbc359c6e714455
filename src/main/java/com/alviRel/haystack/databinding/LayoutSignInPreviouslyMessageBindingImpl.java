/*
 * Drives the previously-signed-in message layout from two variables. previouslySignedIn sets bit
 * 0x1, message sets 0x2, and invalidateAll sets 0x4 for a full refresh. executeBindings takes and
 * clears the flags, then updates the flag-driven view and the text under separate masks, so
 * changing one variable touches only its own view. setVariable routes ids 13 and 15 to the typed
 * setters.
 */
package com.alviRel.haystack.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.alviRel.haystack.ui.BindingUtils;

public class LayoutSignInPreviouslyMessageBindingImpl extends LayoutSignInPreviouslyMessageBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final View mboundView1;
    /**
     * Holds -1 until the constructor's invalidateAll() sets it to 0x4.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public LayoutSignInPreviouslyMessageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the LinearLayout, 1 is a plain View and 2 is the text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutSignInPreviouslyMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (View) bindings[1];
        this.mboundView1.setTag(null);
        this.text.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other id returns false, and a value of the wrong type for 13 or 15 fails at the
        // cast.
        if (13 == variableId) {
            setMessage((String) variable);
            return true;
        }
        if (15 == variableId) {
            setPreviouslySignedIn((Boolean) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setMessage(@Nullable String Message) {
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setPreviouslySignedIn(@Nullable Boolean PreviouslySignedIn) {
        this.mPreviouslySignedIn = PreviouslySignedIn;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear under the lock, so a setter called during the pass keeps its bit for the
        // next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean notPreviouslySignedIn = false;
        Boolean previouslySignedIn = mPreviouslySignedIn;
        String message = mMessage;

        if ((dirtyFlags & 0x5L) != 0) {
            // safeUnbox turns null into false, so a null value gives notPreviouslySignedIn true.
            // For example, setPreviouslySignedIn(true) yields dirtyFlags 0x1, and 0x1 & 0x5 is
            // nonzero, so false is passed to setVisible.
            notPreviouslySignedIn = !ViewDataBinding.safeUnbox(previouslySignedIn);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            BindingUtils.setVisible(this.mboundView1, notPreviouslySignedIn);
        }
        // 0x6 means message or full refresh, so a change to previouslySignedIn alone (0x1) skips
        // this block.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.text, message);
        }
    }
}
