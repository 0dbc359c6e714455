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

public class ListDetailSelectorDetailBindingImpl extends ListDetailSelectorDetailBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout mboundView0;

    static {
        sIncludes = null;
        // Maps view ids to slots in bindings. The constructor casts slots 3, 2 and 1 to checkbox,
        // subtitle and title, so the two must change together.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.subtitle, 2);
        sViewsWithIds.put(R.id.checkbox, 3);
    }

    public ListDetailSelectorDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root at 0 plus the three id-mapped views.
        this(bindingComponent, root, L(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ListDetailSelectorDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CheckBox) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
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
        // With no variables there is nothing to apply. Clearing the flags only makes E() return
        // false.
        synchronized(this) {
            this.mDirtyFlags = 0;
        }
    }
}
