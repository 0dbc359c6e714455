/*
 * Keeps the dialog's views in step with the model through dirty flags. setViewModel and count
 * changes set bits and ask for a rebind; executeBindings then reads and clears the bits,
 * re-registers on the count and rewrites the message. Every access to mDirtyFlags happens under
 * the instance lock.
 */
package com.alviRel.haystack.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.alviRel.haystack.R;
import com.alviRel.haystack.generated.callback.OnClickListener;
import app.ui.ItemCountViewModel;

/**
 * Binds ItemCountViewModel to the sign-in warning dialog: the message text follows the model's
 * count, and the two buttons forward clicks.
 */
public class DialogSignInWarningBindingImpl extends DialogSignInWarningBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the title has an id mapped here, to slot 4, so mapBindings places it at bindings[4]
        // for the superclass field; slots 0 to 3 hold the root, the message and the two buttons
        // taken below.
        sViewsWithIds.put(R.id.title, 4);
    }
    private final LinearLayout rootLayout;
    private final TextView messageText;
    private final Button signInButton;
    private final Button cancelButton;
    private final View.OnClickListener signInClickListener;
    private final View.OnClickListener cancelClickListener;
    // dirty bits: 0x1 count changed, 0x2 view model set, 0x4 rebind everything
    private long mDirtyFlags = -1L;

    public DialogSignInWarningBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogSignInWarningBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, index 0, which executeBindings uses for the model's
        // count.
        super(bindingComponent, root, 1
            , (TextView) bindings[4]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.messageText = (TextView) bindings[1];
        this.messageText.setTag(null);
        this.signInButton = (Button) bindings[2];
        this.signInButton.setTag(null);
        this.cancelButton = (Button) bindings[3];
        this.cancelButton.setTag(null);
        setRootTag(root);
        // The ids 1 and 2 come back as callbackId in onClicked, which is how sign-in and cancel
        // are told apart.
        signInClickListener = new OnClickListener(this, 1);
        cancelClickListener = new OnClickListener(this, 2);
        // Replaces the initial all-ones flags with 0x4, so the first executeBindings computes the
        // message and attaches both listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough because 0x4 alone passes both the 0x7 and the 0x4
                // checks in executeBindings.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onCountChanged((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onCountChanged(ObservableInt ViewModelCount, int fieldId) {
        // Only fieldId 0 marks the count dirty; for any other field id the method returns false
        // without touching the flags.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 14 is the id of the viewModel variable
        if (14 == variableId) {
            setViewModel((ItemCountViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(ItemCountViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under the lock means a change that arrives during
            // binding sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String message = null;
        ObservableInt viewModelCount = null;
        ItemCountViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    viewModelCount = viewModel.getCount();
                }
                // Re-registering slot 0 on every pass moves the listener to the current model's
                // count, or drops it when the model or its count is null.
                updateRegistration(0, viewModelCount);

                // A missing model or count shows as 0. With a count of 3, the string resource is
                // formatted with 3 as its argument.
                int count = viewModelCount != null ? viewModelCount.get() : 0;

                message = messageText.getResources().getString(R.string.dialog_sign_in_warning_message, Integer.valueOf(count));
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.messageText, message);
        }
        // Listeners are attached only on a full rebind, since onClicked reads mViewModel at click
        // time and so needs no update when the model changes.
        if ((dirtyFlags & 0x4L) != 0) {
            this.signInButton.setOnClickListener(signInClickListener);
            this.cancelButton.setOnClickListener(cancelClickListener);
        }
    }

    @Override
    public final void onClicked(int callbackId, View callbackArg_0) {

        // In both cases a click is ignored while no model is set.
        switch(callbackId) {
            case 1: {
                ItemCountViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onSignInClicked();
                }
                break;
            }
            case 2: {
                ItemCountViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onCancelClicked();
                }
                break;
            }
        }
    }
}
