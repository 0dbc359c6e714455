/*
 * Implements a data-bound screen whose ScrollView root holds a LinearLayout with three included
 * layouts: layout_info, view_confirmed_input and layout_sign_in_error. Changes arrive as dirty
 * bits. setState sets 0x8, a change in the observed errorMessage field sets 0x2, the included
 * layout-info and confirm-input bindings set 0x1 and 0x4, and invalidateAll sets 0x10.
 * executeBindings snapshots and clears the bits, reads the state, and pushes the email, form view
 * model, error text and fixed strings into the views and child bindings. It then runs each child's
 * pending bindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.changeemail.ConfirmEmailViewModel;
import app.resources3.LayoutIds;
import app.resources3.ResourceIdsPrimary;
import app.ui.SearchViewModel;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ScreenBindingImpl extends AbstractScreenBinding  {

    /**
     * Describes the three layouts included inside the view at index 1; their bindings land in
     * slots 4, 5 and 6 of the seven views collected by mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(7);
    private static final SparseIntArray viewsWithIds;
    static {
        includes.setIncludes(1,
                new String[] {"layout_info", "view_confirmed_input", "layout_sign_in_error"},
                new int[] {4, 5, 6},
                new int[] {LayoutIds.layout_info, LayoutIds.view_confirmed_input, LayoutIds.layout_sign_in_error});
        viewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final ScrollView mboundView0;
    @Nullable
    private final ButtonBarBinding infoBinding;
    @NonNull
    private final SubtitleBinding errorBinding;
    // variables
    private long mDirtyFlags = -1L;

    public ScreenBindingImpl(DataBindingComponent aBindingComponent, @NonNull View aRoot) {
        this(aBindingComponent, aRoot, mapBindings(aBindingComponent, aRoot, 7, includes, viewsWithIds));
    }

    private ScreenBindingImpl(DataBindingComponent aBindingComponent, View aRoot, Object[] aBindings) {
        // 3 is the number of locally observed fields, matching the three cases handled in
        // onFieldChange.
        super(aBindingComponent, aRoot, 3
                , (LayoutInfoBinding) aBindings[4]
                , (AbstractLoginBinding) aBindings[5]
        );
        // Registering each included binding as contained routes its rebind requests through this
        // binding.
        setContainedBinding(submitBar);
        this.mboundView0 = (ScrollView) aBindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) aBindings[1];
        this.mboundView1.setTag(null);
        Object infoBinding = aBindings[3];
        // This slot is optional: when the view is absent the field stays null instead of throwing.
        this.infoBinding = (infoBinding != null) ? ButtonBarBinding.bind((View) infoBinding) : null;
        this.errorBinding = (SubtitleBinding) aBindings[6];
        setContainedBinding(errorBinding);
        this.mboundView5 = (TextView) aBindings[2];
        this.mboundView5.setTag(null);
        setContainedBinding(formBinding);
        setRootTag(aRoot);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checks its own flags under the lock first, then asks each child, so pending work in any
        // included binding makes this one report as pending too.
        if (this.submitBar.hasPendingBindings()) {
            return true;
        }
        if (this.formBinding.hasPendingBindings()) {
            return true;
        }
        if (this.errorBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns 0x10 alone. That bit falls inside both the 0x1a and 0x18 masks and also
            // drives the fixed-string block, so a full pass recomputes everything; each child is
            // invalidated as well.
            mDirtyFlags = 0x10L;
        }
        submitBar.invalidateAll();
        formBinding.invalidateAll();
        errorBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int aLocalFieldId, Object aObject, int aFieldId) {
        // Local field ids: 0 is the layout-info binding, 1 is the errorMessage ObservableField
        // registered in executeBindings, and 2 is the confirm-input binding. Only field id 0 on
        // each sets a bit and returns true.
        switch (aLocalFieldId) {
            case 0 :
                return onChangeLayoutInfo((LayoutInfoBinding) aObject, aFieldId);
            case 1 :
                return onChangeInputText((ObservableField) aObject, aFieldId);
            case 2 :
                return onChangeConfirmInputBinding((AbstractLoginBinding) aObject, aFieldId);
        }
        return false;
    }
    private boolean onChangeLayoutInfo(LayoutInfoBinding aLayoutInfo, int aFieldId) {
        switch (aFieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeInputText(ObservableField<String> aInputText, int aFieldId) {
        switch (aFieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeConfirmInputBinding(AbstractLoginBinding aConfirmInputBinding, int aFieldId) {
        switch (aFieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (14 == variableId) {
            setState((ConfirmEmailViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setState(@Nullable ConfirmEmailViewModel aState) {
        this.state = aState;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // 14 is the state variable id, the same id setVariable accepts.
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // message
        String message = null;
        // state
        ConfirmEmailViewModel state = this.state;
        // errorMessage
        ObservableField<String> errorMessage = null;
        // state.email
        String StateEmail = null;
        // state or errorMessage changed
        long dirtyFlagsStateOrMessage = dirtyFlags & 0x1aL;
        // state.confirmedInputViewModel
        SearchViewModel StateConfirmedInputViewModel = null;

        // 0x1a = 0x2 | 0x8 | 0x10, so the error text is recomputed when errorMessage, the state or
        // everything changed.
        if (dirtyFlagsStateOrMessage != 0) {

            // read state
            if ((dirtyFlags & 0x18L) != 0) {

                // With no state, email and view model stay null and are still pushed to the views
                // below.
                if (state != null) {
                    // read state.email
                    StateEmail = state.getEmail();
                    // read state.confirmedInputViewModel
                    StateConfirmedInputViewModel = state.getConfirmedInputViewModel();
                }


            }
            // read state.errorMessage
            errorMessage = state != null ? state.getErrorMessage() : null;
            // Re-registering slot 1 on each such pass keeps the observer on the current
            // errorMessage field, so a later change to it sets 0x2 and leads back here.
            updateRegistration(1, errorMessage);
            if (errorMessage != null) {
                // read state.errorMessage.get()
                message = errorMessage.get();
            }
        }
        if(dirtyFlagsStateOrMessage != 0) {
            this.errorBinding.setSubtitle(message);
        }

        // 0x18 = 0x8 | 0x10, so the email text and form view model are updated only when the state
        // itself changed or on a full rebind.
        if ((dirtyFlags & 0x18L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView5, StateEmail);
            this.formBinding.setViewModel(StateConfirmedInputViewModel);
        }

        // These inputs are constants, so they are set only on a full rebind; 129 is passed as
        // given.
        if ((dirtyFlags & 0x10L) != 0) {
            this.formBinding.setFirstHint(getRoot().getResources().getString(ResourceIdsPrimary.first_hint));
            this.formBinding.setSecondHint(getRoot().getResources().getString(ResourceIdsPrimary.second_hint));
            this.formBinding.setEmailValue(getRoot().getResources().getString(ResourceIdsPrimary.email_value));
            this.formBinding.setMinLength(129);
            this.formBinding.setPasswordValue(getRoot().getResources().getString(ResourceIdsPrimary.password_value));
        }

        // Children run after their inputs are set, so these updates land in the same pass.
        executeBindingsOn(this.submitBar);
        executeBindingsOn(this.formBinding);
        executeBindingsOn(this.errorBinding);
    }
}
