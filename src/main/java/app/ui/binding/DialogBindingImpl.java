/*
 * Data-binding implementation for the dialog layout that pushes a ChangeEmailViewModel into three
 * included data bindings and one view binding. Setters and observed-field callbacks only set bits
 * in mDirtyFlags and request a rebind. executeBindings later takes a snapshot of the bits, clears
 * them, and uses masks to decide which values to re-read and push. invalidateAll sets the
 * full-rebind bit and cascades to the included bindings, and executeBindings ends by flushing
 * those bindings, so one pass updates the whole tree.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.changeemail.ChangeEmailViewModel;
import app.ui.SearchViewModel;
import app.resources3.LayoutIds;
import app.resources3.ResourceIdsPrimary;

@SuppressWarnings("all")
public class DialogBindingImpl extends DialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;

    @Nullable
    private static final SparseIntArray viewsIdMap;

    static {
        // Six slots in all: the container in slot 1 holds the includes placed in slots 3, 4 and 5,
        // and viewsIdMap is null because no views are mapped by id alone.
        includes = new ViewDataBinding.IncludedLayouts(6);
        includes.setIncludes(1, new String[]{"view_confirmed_input", "layout_info_minor", "layout_sign_in_error"}, new int[]{3, 4, 5}, new int[]{LayoutIds.view_confirmed_input, LayoutIds.layout_info_minor, LayoutIds.layout_sign_in_error});
        viewsIdMap = null;
    }

    private final ScrollView scroll;

    private final LinearLayout container;

    private final TitleBinding confirmedInput;

    private final ButtonBarBinding infoMinor;

    private final SubtitleBinding signInError;

    public DialogBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, includes, viewsIdMap));
    }

    private DialogBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Two observed field ids, 0 and 1, which onFieldChange handles. Slot 3 becomes infoLayout.
        super(bindingComponent, view, 2, (AbstractLoginBinding) bindings[3]
        );
        this.scroll = (ScrollView) bindings[0];
        this.scroll.setTag(null);
        this.container = (LinearLayout) bindings[1];
        this.container.setTag(null);
        this.confirmedInput = (TitleBinding) bindings[4];
        setContainedBinding(this.confirmedInput);
        // Slot 2 is a plain view, wrapped with ButtonBarBinding only when present; as a view
        // binding it is not registered as contained and is never invalidated or flushed here.
        this.infoMinor = (bindings[2] != null) ? ButtonBarBinding.bind((View) bindings[2]) : null;
        this.signInError = (SubtitleBinding) bindings[5];
        setContainedBinding(this.signInError);
        // Registering each included data binding as contained means a rebind it requests is
        // scheduled through this binding.
        setContainedBinding(this.infoLayout);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 0x8 alone, which still passes the 0xD and 0xC masks
            // in executeBindings, so every value is re-read.
            mDirtyFlags = 0x8L;
        }
        this.infoLayout.invalidateAll();
        this.confirmedInput.invalidateAll();
        this.signInError.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Included bindings are checked outside the lock, so a pending change anywhere in the tree
        // counts.
        if (infoLayout.hasPendingBindings()) {
            return true;
        }
        if (confirmedInput.hasPendingBindings()) {
            return true;
        }
        if (signInError.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int setVariableId) {
        switch (localFieldId) {
            case 0: {
                return onTextChanged((androidx.databinding.ObservableField<String>) variable, setVariableId);
            }
            case 1: {
                return onInfoLayoutChanged((AbstractLoginBinding) variable, setVariableId);
            }
        }
        return false;
    }

    private boolean onTextChanged(androidx.databinding.ObservableField<String> changeEmailViewModelConfirm_a, int fieldId) {
        // Only property id 0 marks the message dirty; any other id returns false and sets no bit.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onInfoLayoutChanged(AbstractLoginBinding infoLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 14 is the same id setViewModel reports through notifyPropertyChanged; any other id is
        // declined with false.
        if (14 == variableId) {
            setViewModel((ChangeEmailViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(ChangeEmailViewModel variable) {
        // The view model is stored before the bit is set, so the pass the rebind schedules reads
        // the new value.
        this.viewModel = variable;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the bits under the lock means a change that arrives during this
            // pass sets fresh bits and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ChangeEmailViewModel viewModel = this.viewModel;
        SearchViewModel changeEmailViewModelConfirmedInput = null;
        String changeEmailViewModelSignInErrorMessageGet = null;
        // 0xD covers the error-message bit 0x1, the view-model bit 0x4 and the full bit 0x8. A
        // message change alone (0x1) passes it but fails the 0xC test below, so infoLayout keeps
        // its view model.
        long viewModelDatabind = dirtyFlags & 0xDL;
        if (viewModelDatabind != 0) {
            if ((dirtyFlags & 0xCL) != 0) {
                changeEmailViewModelConfirmedInput = (viewModel != null)
                        ? viewModel.getConfirmedInput()
                        : null;
            }

            // With a null view model the message field is null, updateRegistration drops any
            // earlier listener, and the subtitle is later set to null.
            androidx.databinding.ObservableField<String> changeEmailViewModelSignInErrorMessage
                    = (viewModel != null)
                    ? viewModel.getErrorMessage()
                    : null;
            // Field id 0 here matches case 0 in onFieldChange.
            updateRegistration(0, changeEmailViewModelSignInErrorMessage);

            if (changeEmailViewModelSignInErrorMessage != null) {
                changeEmailViewModelSignInErrorMessageGet = changeEmailViewModelSignInErrorMessage.get();
            }
        }

        // These fixed resource values are pushed only after invalidateAll(), never on plain data changes.
        if ((dirtyFlags & 0x8L) != 0) {
            this.confirmedInput.setTitle(getRoot().getResources().getString(ResourceIdsPrimary.info_minor_text));
            this.infoLayout.setFirstHint(getRoot().getResources().getString(ResourceIdsPrimary.first_hint));
            this.infoLayout.setSecondHint(getRoot().getResources().getString(ResourceIdsPrimary.second_hint));
            this.infoLayout.setEmailValue(getRoot().getResources().getString(ResourceIdsPrimary.email_value));
            this.infoLayout.setMinLength(33);
            this.infoLayout.setPasswordValue(getRoot().getResources().getString(ResourceIdsPrimary.password_value));
        }
        if (viewModelDatabind != 0) {
            // Uses the same 0xD mask, so the subtitle is refreshed whenever the message was
            // re-read.
            this.signInError.setSubtitle(changeEmailViewModelSignInErrorMessageGet);
        }
        if ((dirtyFlags & 0xCL) != 0) {
            this.infoLayout.setViewModel(changeEmailViewModelConfirmedInput);
        }
        // Included bindings are flushed last, after this pass has pushed their new values, so they
        // show them in the same pass.
        ViewDataBinding.executeBindingsOn(infoLayout);
        ViewDataBinding.executeBindingsOn(confirmedInput);
        ViewDataBinding.executeBindingsOn(signInError);
    }

    // dirty flag
    private long mDirtyFlags = -1;

/* flag mapping
        flag 0 (0x1L): viewModel error message
        flag 1 (0x2L): infoLayout
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
