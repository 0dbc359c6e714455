package com.alviRel.haystack.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.alviRel.haystack.R;
import com.alviRel.haystack.widget.RoundedImageView;

public class ListDetailSelectorImageDetailBindingImpl extends ListDetailSelectorImageDetailBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout mboundView0;

    static {
        sIncludes = null;
        // The constructor casts slot 1 to image, 2 to title and 3 to checkbox. Changing a slot
        // here means changing that cast too.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.checkbox, 3);
    }

    public ListDetailSelectorImageDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root at 0 plus the three id-mapped views.
        this(bindingComponent, root, L(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ListDetailSelectorImageDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CheckBox) bindings[3]
            , (RoundedImageView) bindings[1]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        U(root);
        H();
    }

    @Override
    public void H() {
        synchronized(this) {
            // There are no variables, so a single bit stands for the whole refresh.
            mDirtyFlags = 0x1L;
        }
        Q();
    }

    @Override
    public boolean E() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean M(int localFieldId, Object variable, int variableId) {
        return false;
    }

    @Override
    protected void r() {
        // Nothing to apply. Clearing the flags only makes E() return false.
        synchronized(this) {
            this.mDirtyFlags = 0;
        }
    }
}
