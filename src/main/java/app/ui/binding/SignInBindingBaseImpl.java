/*
 * Concrete data binding for the sign-in layout. It maps a scroll view root, an inner info layout,
 * an optional header bar and three included bindings, and pushes view model data into them.
 * Setters and observed fields set bits in mDirtyFlags and request a rebind. executeBindings later
 * snapshots and clears those bits under the lock, recomputes only the blocks whose masks match,
 * and then runs the included bindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources3.LayoutIds;
import app.resources3.ResourceIdsPrimary;
import app.changepassword.SignInViewModel;
import app.ui.SearchViewModel;

public class SignInBindingBaseImpl extends SignInBindingBase {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static  {
        // There are six binding slots in total. The three included layouts sit inside slot 1, the
        // info layout, and are placed in slots 3, 4 and 5, which the constructor reads back as the
        // confirmed-input, info and error bindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, new String[]{"view_confirmed_input", "layout_info_minor", "layout_sign_in_error"},
            new int[]{3, 4, 5},
            new int[]{LayoutIds.view_confirmed_input, LayoutIds.layout_info_minor,
                LayoutIds.layout_sign_in_error});
        sViewsWithIds = null;
    }
    @NonNull
    private final ScrollView scrollView;
    @NonNull
    private final LinearLayout infoLayout;
    @NonNull
    private final TitleBinding infoMinorBinding;
    /**
     * Nullable because slot 2 may be absent from the mapped views. When it is present, it is
     * wrapped with ButtonBarBinding.bind, which throws if its button is missing.
     */
    @Nullable
    private final ButtonBarBinding headerBinding;
    @NonNull
    private final SubtitleBinding signInErrorBinding;

    public SignInBindingBaseImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SignInBindingBaseImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 2 matches the two ids handled in onFieldChange. Slot 3 is
        // handed up so the base class field holds the confirmed-input binding.
        super(bindingComponent, root, 2
            , (AbstractLoginBinding) bindings[3]
            );
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.infoLayout = (LinearLayout) bindings[1];
        this.infoLayout.setTag(null);
        this.infoMinorBinding = (TitleBinding) bindings[4];
        setContainedBinding(infoMinorBinding);
        Object rawHeaderBinding = bindings[2];
        this.headerBinding = rawHeaderBinding != null ? ButtonBarBinding.bind((View) rawHeaderBinding) : null;
        this.signInErrorBinding = (SubtitleBinding) bindings[5];
        setContainedBinding(signInErrorBinding);
        setContainedBinding(confirmedInputBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so this replaces the all-ones initial flags and any
                // pending bits with the single full-refresh bit. Both masks 0xd and 0xc include
                // that bit, so the next executeBindings runs every block.
                mDirtyFlags = 0x8L;
        }
        confirmedInputBinding.invalidateAll();
        infoMinorBinding.invalidateAll();
        signInErrorBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (confirmedInputBinding.hasPendingBindings()) {
            return true;
        }
        if (infoMinorBinding.hasPendingBindings()) {
            return true;
        }
        if (signInErrorBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the error field registered in executeBindings and 1 is the
        // confirmed-input binding; any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onEmailChanged((androidx.databinding.ObservableField<String>) object, fieldId);
            case 1 :
                return onConfirmedInputChanged((AbstractLoginBinding) object, fieldId);
        }
        return false;
    }
    private boolean onEmailChanged(androidx.databinding.ObservableField<String> Email, int fieldId) {
        // fieldId 0 is the data binding catch-all property id, so only a whole-field change sets
        // bit 0x1; a change reported for any other id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onConfirmedInputChanged(AbstractLoginBinding ConfirmedInput, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (14 == variableId) {
            setViewModel((SignInViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable SignInViewModel Viewmodel) {
        this.mViewModel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(14);
        // Only bit 0x4 is added, so the next executeBindings reruns the error-text and nested view
        // model blocks but skips the resource string block.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String emailVal = null;
        SignInViewModel viewModel = this.mViewModel;
        SearchViewModel inputMailGettViewModel = null;
        androidx.databinding.ObservableField<String> viewModelEmail = null;
        androidx.databinding.ObservableField<String> emailGett = null;

        // Mask 0xd combines 0x1, 0x4 and 0x8. Example: after only setViewModel, dirtyFlags is 0x4.
        // 0x4 & 0xd is non-zero, so the error field is re-fetched, while 0x4 & 0x8 is zero, so the
        // resource strings are not reapplied.
        if ((dirtyFlags & 0xdL) != 0) {

                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                viewModelEmail = null;
                if (viewModelJavaLangObjectNull) {
                    viewModelEmail = viewModel.getErrorMessage();
                }

            // Registering local field 0, or clearing it with null, routes later changes of the
            // view model's error message field through onFieldChange case 0.
            updateRegistration(0, viewModelEmail);

            if (viewModelEmail != null) {
                emailGett = viewModelEmail;
                emailVal = emailGett.get();
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {

                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    inputMailGettViewModel = viewModel.getSearchViewModel();
                }
        }
        // Runs only on a full refresh, because these values come from string resources and a fixed
        // minimum length and do not depend on the view model.
        if ((dirtyFlags & 0x8L) != 0) {
                infoMinorBinding.setTitle(getRoot().getResources().getString(ResourceIdsPrimary.info_minor_title));
                confirmedInputBinding.setFirstHint(getRoot().getResources().getString(ResourceIdsPrimary.confirmed_input_first_hint));
                confirmedInputBinding.setSecondHint(getRoot().getResources().getString(ResourceIdsPrimary.confirmed_input_second_hint));
                confirmedInputBinding.setEmailValue(getRoot().getResources().getString(ResourceIdsPrimary.confirmed_input_email_value));
                confirmedInputBinding.setMinLength(129);
                confirmedInputBinding.setPasswordValue(getRoot().getResources().getString(ResourceIdsPrimary.confirmed_input_password_value));
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.signInErrorBinding.setSubtitle(emailVal);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.confirmedInputBinding.setViewModel(inputMailGettViewModel);
        }
        // Runs after every value above has been set on the included bindings, so they apply the
        // fresh values in this same pass.
        androidx.databinding.ViewDataBinding.executeBindingsOn(confirmedInputBinding);
        androidx.databinding.ViewDataBinding.executeBindingsOn(infoMinorBinding);
        androidx.databinding.ViewDataBinding.executeBindingsOn(signInErrorBinding);
    }
    // dirty bits: 0x1 observed text field, 0x2 confirmed input binding, 0x4 view model, 0x8 invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
