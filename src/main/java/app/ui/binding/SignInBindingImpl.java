/*
 * Binds the password sign-in screen to a PasswordEntryViewModel. Change notifications and
 * setViewModel set bits in dirtyFlags, and executeBindings later clears them and pushes only the
 * affected values to the views. Data flows back through a text watcher that writes the password
 * field's text into getPasswordInput, and through two click listeners that call submitPassword and
 * onProviderClicked. Two included bindings, errorLayout and errorInclude, travel with this one:
 * invalidateAll and hasPendingBindings cover them, and every executeBindings ends by running
 * theirs.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.alviRel.haystack.generated.callback.OnClickListener;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.alviRel.haystack.ui.signIn.HeaderLayout;
import androidx.appcompat.content.res.AppCompatResources;
import app.model.ProviderIdentity;
import reauthenticate.PasswordEntryViewModel;
import app.resources3.DrawableIds;
import app.resources3.LayoutIds;
import resources.StringIds;
import com.alviRel.haystack.ui.TextInputLayout_BindingAdapterKt;
import app.ui.ViewBindings;

  /**
   * Keeps the fragment_password_sign_in views in step with a PasswordEntryViewModel. Each change source owns one bit
   * of dirtyFlags: 0x1 errorLayout, 0x2 loading, 0x4 password error, 0x8 error message, 0x10
   * password input, 0x40 view model, 0x80 full rebind. executeBindings applies only the parts whose bits are
   * set.
   */
  public class SignInBindingImpl extends SignInBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    /**
     * Starts with every bit set; invalidateAll, run at the end of the constructor, narrows it to the
     * full-rebind bit 0x80.
     */
    private long dirtyFlags = -1L;

    private final LinearLayout buttonRow;

    private final LinearLayout container;

    /**
     * Binding for the included layout_sign_in_error layout at slot 9. executeBindings sets its
     * subtitle from the view model's error message.
     */
    private final SubtitleBinding errorInclude;

    private final TextInputLayout emailLayout;

    /**
     * Its text is two-way bound to the view model's getPasswordInput field: executeBindings writes
     * that value in, and the listener below writes typed text back.
     */
    private final TextInputEditText emailInput;

    private final Button signInButton;

    private final ScrollView scrollView;

    private final View.OnClickListener onForgotClickListener;

    private final View.OnClickListener onSignInClickListener;

    // Writes the text typed into the input field back to the view model.
    private InverseBindingListener dirtyFlagsListener = new InverseBindingListener() {
      // Reads the current text as a String and does nothing if either the view model or its
      // password field is null, so anything typed before setViewModel is not recorded.
      public void onChange() {
        String s = TextViewBindingAdapter.getTextString(emailInput);
        PasswordEntryViewModel v = viewModel;
        if (v != null) {
          ObservableField<String> o = v.getPasswordInput();
          if (o != null) {
            o.set(s);
          }
        }
      }
    };

    static {
      // Ten binding slots. The include at slot 9 sits inside slot 1 (the container) and the one at
      // slot 8 sits inside slot 5 (the button row), as the constructor casts confirm.
      ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(10);
      sIncludes = includedLayouts;
      includedLayouts.setIncludes(1, new String[]{"layout_sign_in_error"}, new int[]{9}, new int[]{LayoutIds.layout_sign_in_error});
      includedLayouts.setIncludes(5, new String[]{"view_forgot_password"}, new int[]{8}, new int[]{LayoutIds.view_forgot_password});
      SparseIntArray sparseIntArray = null;
      sViewsWithIds = sparseIntArray;
    }

    public SignInBindingImpl(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private SignInBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // localFieldCount 5 gives observable slots 0 to 4. onFieldChange dispatches on these slots,
      // and executeBindings registers them for loading (1), password error (2), error message (3)
      // and password input (4).
      super(bindingComponent, root, 5
          , (ClickableButtonBinding) bindings[8], (HeaderLayout) bindings[2]
          , (ProgressBar) bindings[7]
          );
      setContainedBinding(this.errorLayout);
      this.header.setTag(null);
      this.scrollView = (ScrollView) bindings[0];
      this.scrollView.setTag(null);
      this.container = (LinearLayout) bindings[1];
      this.container.setTag(null);
      this.errorInclude = (SubtitleBinding) bindings[9];
      setContainedBinding(this.errorInclude);
      this.emailLayout = (TextInputLayout) bindings[3];
      this.emailLayout.setTag(null);
      this.emailInput = (TextInputEditText) bindings[4];
      this.emailInput.setTag(null);
      this.buttonRow = (LinearLayout) bindings[5];
      this.buttonRow.setTag(null);
      this.signInButton = (Button) bindings[6];
      this.signInButton.setTag(null);
      this.progress.setTag(null);
      setRootTag(root);
      // The numbers given to each ClickCallback are the sourceId cases in
      // onClicked: 2 submits, 1 goes to onProviderClicked.
      this.onSignInClickListener = new OnClickListener(this, 2);
      this.onForgotClickListener = new OnClickListener(this, 1);
      // Runs last, after both listeners exist, because the first executeBindings, triggered by the
      // 0x80 bit set here, attaches them to the views.
      invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
      synchronized(this) {
          if (dirtyFlags != 0) {
              return true;
          }
      }
      // Pending work in either included binding counts as pending here, since this binding's
      // executeBindings also runs theirs.
      if (errorLayout.hasPendingBindings()) {
          return true;
      }
      if (errorInclude.hasPendingBindings()) {
          return true;
      }
      return false;
    }

    @Override
    public void invalidateAll() {
      synchronized(this) {
          dirtyFlags = 0x80L;
      }
      // The included layouts are invalidated too, so a full rebind also redraws them.
      errorLayout.invalidateAll();
      errorInclude.invalidateAll();
      requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // Slot numbers match the updateRegistration calls in executeBindings, and each handler sets
      // one bit. For example, a change to the loading flag in slot 1 goes through onChangeEnabled
      // and sets 0x2.
      switch (localFieldId) {
        case 0 :
            return onChangeErrorLayout((ClickableButtonBinding) object, fieldId);
        case 1 :
            return onChangeEnabled((ObservableBoolean) object, fieldId);
        case 2 :
            return onChangeErrorMessage((ObservableField<String>) object, fieldId);
        case 3 :
            return onChangeEmailText((ObservableField<String>) object, fieldId);
        case 4 :
            return onChangePasswordText((ObservableField<String>) object, fieldId);
      }
      return false;
    }
    private boolean onChangeErrorLayout(ClickableButtonBinding ErrorLayout, int fieldId) {
      // fieldId 0 means the whole observable changed. Any other property ID is ignored and returns
      // false.
      if (fieldId == 0) {
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        return true;
      }
      return false;
    }
    private boolean onChangeEnabled(ObservableBoolean Enabled, int fieldId) {
      if (fieldId == 0) {
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        return true;
      }
      return false;
    }
    private boolean onChangeErrorMessage(ObservableField<String> ErrorMessage, int fieldId) {
      if (fieldId == 0) {
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        return true;
      }
      return false;
    }
    private boolean onChangeEmailText(ObservableField<String> EmailText, int fieldId) {
      if (fieldId == 0) {
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        return true;
      }
      return false;
    }
    private boolean onChangePasswordText(ObservableField<String> PasswordText, int fieldId) {
      if (fieldId == 0) {
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        return true;
      }
      return false;
    }

    @Override
    public final void onClicked(int sourceId, View callbackArg_0) {
      switch(sourceId) {
        case 1: {
          PasswordEntryViewModel viewModel = this.viewModel;
          if (viewModel != null) {
            viewModel.onProviderClicked();
          }
          break;
        }
        case 2: {
          PasswordEntryViewModel viewModel = this.viewModel;
          if (viewModel != null) {
            viewModel.submitPassword();
          }
          break;
        }
      }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
      // 14 is the property ID that setViewModel passes to notifyPropertyChanged. Any other ID is
      // rejected with false.
      if (14 == variableId) {
        setViewModel((PasswordEntryViewModel) variable);
        return true;
      }
      return false;
    }

    @Override
    public void setViewModel(PasswordEntryViewModel Viewmodel) {
      // Only marks 0x40 and requests a rebind. The views change on the next executeBindings, which
      // re-reads every value from the new view model.
      this.viewModel = Viewmodel;
      synchronized(this) {
          dirtyFlags |= 0x40L;
      }
      notifyPropertyChanged(14);
      super.requestRebind();
    }

    @Override
    protected void executeBindings() {
      long dirtyFlags;
      synchronized(this) {
        // Takes and clears the flags under the lock, so any change arriving during this pass sets
        // fresh bits for the next pass.
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
      }
      String errorMessage = this.errorMessage;
      PasswordEntryViewModel viewModel = this.viewModel;
      boolean emailInputEnabledLoading1 = false;
      // 0xa0 is the full-rebind bit plus 0x20, the only bits that affect the sign-in button's
      // text.
      long errorMessageDirty = dirtyFlags & 0xa0L;
      int errorMessageJavaLangObjectnull1;
      if (errorMessageDirty != 0L) {
        // Example: after invalidateAll the flags are 0x80, so 0x80 & 0xa0 is nonzero; with
        // errorMessage null, this marker becomes 1 and the default label is used further down.
        if (errorMessage == null) {
          errorMessageJavaLangObjectnull1 = 1;
        } else {
          errorMessageJavaLangObjectnull1 = 0;
        }
        if (errorMessageDirty != 0L) {
          dirtyFlags |= errorMessageJavaLangObjectnull1 != 0 ? 0x200L : 0x100L;
        }
      } else {
        errorMessageJavaLangObjectnull1 = 0;
      }
      boolean progressVisible;
      String viewModelDisplayName;
      String viewModelSubtitle;
      String viewModelPasswordErrorGetValue;
      String viewModelErrorMessageGetValue;
      String viewModelPasswordInputGetValue;
      String viewModelProviderInfoPhotoUrl;
      // 0xde covers every bit except 0x1 and 0x20. A change only in errorLayout therefore skips
      // all view-model reads and just runs the included bindings at the end.
      if ((dirtyFlags & 0xdeL) != 0L) {
        // Each inner mask adds one field bit to 0xc0. A new view model or a full rebind therefore
        // re-reads every field, while a single field change re-reads only that field.
        if ((dirtyFlags & 0xc2L) != 0L) {
          ObservableBoolean viewModelLoading;
          if (viewModel != null) {
            viewModelLoading = viewModel.getLoading();
          } else {
            viewModelLoading = null;
          }
          // Re-registering slot 1 on the current loading observable also moves observation off one
          // from a previous view model. A null view model clears the slot.
          updateRegistration(1, viewModelLoading);
          if (viewModelLoading != null) {
            emailInputEnabledLoading1 = viewModelLoading.get();
          }
          // Example: loading true gives progressVisible true and, after the XOR, enabled false, so
          // the password field and sign-in button are disabled while the progress bar shows. With
          // no view model or loading observable, loading reads as false: the progress bar is
          // hidden and the inputs are enabled.
          progressVisible = emailInputEnabledLoading1;
          emailInputEnabledLoading1 ^= true;
        } else {
          progressVisible = false;
        }
        if ((dirtyFlags & 0xc0L) != 0L) {
          ProviderIdentity viewModelProviderInfo;
          if (viewModel != null) {
            viewModelDisplayName = viewModel.getDisplayName();
            viewModelSubtitle = viewModel.getSubtitle();
            viewModelProviderInfo = viewModel.getProviderInfo();
          } else {
            viewModelDisplayName = null;
            viewModelSubtitle = null;
            viewModelProviderInfo = null;
          }
          // Null when the view model or its provider info is missing. The header receives it
          // together with the avatar_placeholder drawable.
          viewModelProviderInfoPhotoUrl = viewModelProviderInfo != null ? viewModelProviderInfo.getPhotoUrl() : null;
        } else {
          viewModelDisplayName = null;
          viewModelSubtitle = null;
          viewModelProviderInfoPhotoUrl = null;
        }
        if ((dirtyFlags & 0xc4L) != 0L) {
          ObservableField<String> viewModelPasswordError = (viewModel != null) ? viewModel.getPasswordError() : null;
          updateRegistration(2, viewModelPasswordError);
          viewModelPasswordErrorGetValue = (viewModelPasswordError != null) ? viewModelPasswordError.get() : null;
        } else {
          viewModelPasswordErrorGetValue = null;
        }
        if ((dirtyFlags & 0xc8L) != 0L) {
          ObservableField<String> viewModelErrorMessage = (viewModel != null) ? viewModel.getErrorMessage() : null;
          updateRegistration(3, viewModelErrorMessage);
          viewModelErrorMessageGetValue = (viewModelErrorMessage != null) ? viewModelErrorMessage.get() : null;
        } else {
          viewModelErrorMessageGetValue = null;
        }
        if ((dirtyFlags & 0xd0L) != 0L) {
          ObservableField<String> viewModelPasswordInput = (viewModel != null) ? viewModel.getPasswordInput() : null;
          updateRegistration(4, viewModelPasswordInput);
          viewModelPasswordInputGetValue = (viewModelPasswordInput != null) ? viewModelPasswordInput.get() : null;
        } else {
          viewModelPasswordInputGetValue = null;
        }
      } else {
        viewModelPasswordErrorGetValue = null;
        viewModelErrorMessageGetValue = null;
        viewModelPasswordInputGetValue = null;
        viewModelProviderInfoPhotoUrl = null;
        viewModelDisplayName = null;
        viewModelSubtitle = null;
        progressVisible = false;
      }
      // The button shows the bound text, or the default label when none is set.
      long buttonTextDirty = dirtyFlags & 0xa0L;
      if (buttonTextDirty != 0L) {
        if (errorMessageJavaLangObjectnull1 != 0) {
          // Substitutes the default label only when the marker computed above says errorMessage
          // was null. A non-null message is shown as it is.
          errorMessage = signInButton.getResources().getString(StringIds.sign_in_button_text);
        }
      } else {
        // When neither 0x80 nor 0x20 is set, the text is not applied below, so clearing it here
        // has no visible effect.
        errorMessage = null;
      }
      if ((dirtyFlags & 0x80L) != 0) {
         // Listeners and the text watcher are attached only on a full rebind; setViewModel alone
         // never reattaches them.
         this.errorLayout.setClickListener(onForgotClickListener);
          TextViewBindingAdapter.setTextWatcher(this.emailInput, null, null, null, this.dirtyFlagsListener);
         this.signInButton.setOnClickListener(onSignInClickListener);
      }
      if ((dirtyFlags & 0xc0L) != 0) {
        HeaderLayout.setTitleFor(this.header, viewModelDisplayName);
        HeaderLayout.setSubtitleFor(this.header, viewModelSubtitle);
        HeaderLayout.loadAvatarFor(this.header, viewModelProviderInfoPhotoUrl, AppCompatResources.getDrawable(header.getContext(), DrawableIds.avatar_placeholder));
      }
      if ((dirtyFlags & 0xc8L) != 0) {
        this.errorInclude.setSubtitle(viewModelErrorMessageGetValue);
      }
      if ((dirtyFlags & 0xc4L) != 0) {
          // The password error text is applied to emailLayout, the TextInputLayout at slot 3.
          TextInputLayout_BindingAdapterKt.setErrorMessage(this.emailLayout, viewModelPasswordErrorGetValue);
      }
      if ((dirtyFlags & 0xd0L) != 0) {
          TextViewBindingAdapter.setText(this.emailInput, viewModelPasswordInputGetValue);
      }
      if ((dirtyFlags & 0xc2L) != 0) {
        this.emailInput.setEnabled(emailInputEnabledLoading1);
       this.signInButton.setEnabled(emailInputEnabledLoading1);
        ViewBindings.setVisibleIf(this.progress, progressVisible);
      }
      if (buttonTextDirty != 0) {
        TextViewBindingAdapter.setText(this.signInButton, errorMessage);
      }
      // Runs the included bindings last on every pass, whether or not any bit of this binding was
      // set.
      executeBindingsOn(errorLayout);
      executeBindingsOn(errorInclude);
    }
}
