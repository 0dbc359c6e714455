/*
 * Binds a form of two text fields, a submit button and a progress bar to a SearchViewModel and
 * five plain variables. Setters and observable callbacks set bits in dirtyFlags and request a
 * rebind. executeBindings later snapshots and clears those bits and updates only the views whose
 * mask overlaps them. The view model's observables are registered as local fields 0 to 4, typed
 * text flows back through two inverse listeners, and a submit click runs the view model's search.
 * invalidateAll sets bit 0x800, which is part of every mask, so it refreshes all views.
 */
package app.ui.binding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.alviRel.haystack.generated.callback.OnClickListener;
import app.ui.SearchViewModel;
import com.alviRel.haystack.ui.TextInputLayout_BindingAdapterKt;
import app.ui.ViewBindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class LoginFormBindingImpl extends AbstractLoginBinding implements OnClickListener.Listener {

    /**
     * With no included layouts and no id-only views, mapBindings fills its seven slots from the
     * tags the processed layout puts on each bound view.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // Store the bindings and load them in fields
    @Nullable
    private final View.OnClickListener clickListener;

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    private final TextInputLayout emailLayout;

    @NonNull
    private final TextInputEditText emailEditText;

    @NonNull
    private final TextInputLayout passwordLayout;

    @NonNull
    private final TextInputEditText passwordEditText;

    /**
     * Inverse half of the email field's two-way binding: each text change is copied into the view
     * model's searchQuery, the same observable that executeBindings writes into emailEditText.
     * With no view model, or a null searchQuery, the text is dropped.
     */
    private InverseBindingListener emailWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse binding of the email text
            String email = TextViewBindingAdapter.getTextString(emailEditText);
            // The current view model is read on every change, so setViewModel takes effect without
            // reinstalling the watcher.
            SearchViewModel viewModel = LoginFormBindingImpl.this.viewModel;

            if(viewModel != null) {
                ObservableField<String> searchQuery = viewModel.getSearchQuery();

                if(searchQuery != null) {
                    // Inverse binding
                    searchQuery.set(email);

                }

            }

        }
    };

    /**
     * Mirror of emailWatcher for the password field: text goes to filterQuery, the observable that
     * executeBindings writes into passwordEditText.
     */
    private InverseBindingListener passwordWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse binding of the password text
            String password = TextViewBindingAdapter.getTextString(passwordEditText);
            SearchViewModel viewModel = LoginFormBindingImpl.this.viewModel;

            if(viewModel != null) {
                ObservableField<String> filterQuery = viewModel.getFilterQuery();

                if(filterQuery != null) {
                    // Inverse binding
                    filterQuery.set(password);
                }

            }

        }
    };


    // Dirty flags of the pending bindings
    private long dirtyFlags = -1L;

    public LoginFormBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    /**
     * {@hide}
     */
    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, including the initial -1L before the constructor's
        // invalidateAll replaces it.
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    /**
     * {@hide}
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so other pending bits are dropped; nothing is lost, because
            // 0x800 is part of every mask executeBindings tests and the next pass refreshes every
            // view and reinstalls the listeners.
            dirtyFlags = 0x800L;
        }
        requestRebind();
    }

    /**
     * {@hide}
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers are those given to updateRegistration: 0 is getResult, 1 getSearchQuery, 2
        // getBusy, 3 getFilterQuery and 4 getEmpty. An unknown slot returns false, so no rebind is
        // requested.
        switch (localFieldId) {
            case 0 :
                return onChangeSearchEmail((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeSearchPassword((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeSearchButterKnife((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeSearchMessage((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeSearchEmpty((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    /**
     * {@hide}
     */
    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a change that arrives while views
        // are being updated sets fresh bits and requests another pass instead of being cleared
        // unseen.
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // Initialize the bindables
        Integer minLengthValue = this.minLength;
        // Bindable variables are read once into locals, so every view in this pass sees the same
        // values even if a setter runs meanwhile.
        String firstHintValue = this.firstHint;
        String secondHintValue = this.secondHint;
        String emailEditTextValue = this.emailValue;
        String passwordHintValue = this.passwordValue;
        SearchViewModel viewModel = this.viewModel;

        // Initialize local values
        boolean minLengthIsNull = false;
        int inputType = 0;

        String resultText = null;
        String editTextText = null;
        String passwordText = null;

        boolean isViewModelBusy = false;
        boolean isViewModelIdle = false;
        boolean isViewModelEmpty = false;


        // Batching #1
        long batch1 = (dirtyFlags & 0x820L);


        // Runs on a minLength change (0x20) or a full refresh (0x800); it records whether
        // minLength is null and ORs 0x2000 or 0x1000 into the local copy of the flags.
        if(batch1 !=0) {

            minLengthIsNull = minLengthValue == null;

            if (batch1 !=0 )
                dirtyFlags |= minLengthIsNull?0x2000L:0x1000L;

        }

        // Read the observable fields of the view model and track them
        long batch6 = (dirtyFlags & 0xe1fL);

        // 0xe1f is the union of the five sub-masks below: new view model 0x400, full refresh
        // 0x800, passwordValue 0x200 and the five field bits 0x1 to 0x10.
        if(batch6!=0) {

            long batch7 = (dirtyFlags & 0xc01L);
            // Each sub-mask is 0xc00 plus that observable's own bit; when only result changes, the
            // flags are 0x1, which only 0xc01 matches, so only result is reread and re-registered.
            if(batch7 != 0) {
                ObservableField<String> result = null;

                if(viewModel != null) {
                    result = viewModel.getResult();
                }
                // Tracks the field as local field 0
                updateRegistration(0, result);

                if(result != null) {
                    resultText = result.get();
                }

            }

            long batch8 = (dirtyFlags & 0xc02L);

            if(batch8 != 0) {
                ObservableField<String> searchQuery = null;

                if(viewModel != null){
                    searchQuery = viewModel.getSearchQuery();
                }

                // Registering slot 1 routes later searchQuery changes to onFieldChange(1, ...);
                // with no view model, passing null drops whatever the slot was watching.
                updateRegistration(1, searchQuery);

                if(searchQuery!=null) {
                    editTextText = searchQuery.get();
                }
            }

            long batch9 = (dirtyFlags & 0xc04L);

            if(batch9 != 0) {

                ObservableBoolean isBusy = null;

                if(viewModel !=null) {
                    isBusy = viewModel.getBusy();
                }

                updateRegistration(2, isBusy);

                if(isBusy != null) {
                    isViewModelBusy = isBusy.get();
                }

                // With no view model, busy stays false, so idle is true and batch15 leaves the
                // inputs enabled.
                isViewModelIdle = !isViewModelBusy;
            }

            long batch10 = (dirtyFlags & 0xc08L);

            if(batch10 != 0) {
                ObservableField<String> password = null;

                if(viewModel != null) {
                    password = viewModel.getFilterQuery();
                }

                updateRegistration(3, password);

                if(password != null) {
                    passwordText = password.get();
                }
            }

            long batch11 = (dirtyFlags & 0xe10L);

            // The mask includes passwordValue's bit 0x200 because batch20 passes both
            // passwordValue and empty; rereading empty whenever passwordValue changes keeps both
            // arguments current.
            if(batch11 != 0) {
                ObservableBoolean empty = null;

                if(viewModel !=null) {
                    empty = viewModel.getEmpty();
                }

                updateRegistration(4, empty);

                if(empty !=null) {
                    isViewModelEmpty = empty.get();
                }
            }

        }

        long batch12 = (dirtyFlags & 0x820L);

         // For minLength 8, inputType is 8; for null it is 1. The null check comes first, so
         // intValue is never called on null.
         if(batch12 != 0) {
            // Falls back to 1 when no value is set
            inputType = minLengthIsNull ? 1 : minLengthValue.intValue();
         }

         long batch13 = (dirtyFlags & 0x900L);

         if(batch13 != 0){
             // On an emailValue change (0x100) or a full refresh, emailValue becomes the submit
             // button's text.
             TextViewBindingAdapter.setText(submitButton,emailEditTextValue);

         }

         long batch14 = (dirtyFlags & 0x800L);

         // Only a full refresh installs the click listener and both inverse watchers, so field
         // changes do not reattach them; the null arguments leave no before, on or after text
         // hooks.
         if(batch14 != 0) {
             this.submitButton.setOnClickListener(clickListener);

             TextViewBindingAdapter.setTextWatcher(this.emailEditText, null,
                     null,null,emailWatcher);

             TextViewBindingAdapter.setTextWatcher(this.passwordEditText,null,
                     null,null,passwordWatcher);

         }

         long batch15 = (dirtyFlags & 0xc04L);

         // The busy mask drives all four views together: the button and both fields are enabled
         // only when idle, and the progress bar's visibility follows isViewModelBusy.
         if(batch15 != 0) {
             this.submitButton.setEnabled(isViewModelIdle);
             this.emailEditText.setEnabled(isViewModelIdle);
             this.passwordEditText.setEnabled(isViewModelIdle);
             ViewBindings.setVisibleIf(this.progressBar,isViewModelBusy);
         }

         long batch16 = (dirtyFlags & 0xc01L);

         if(batch16 != 0){
             TextInputLayout_BindingAdapterKt.setErrorMessage(this.emailLayout,resultText);
         }

         long batch17 = (dirtyFlags & 0xc02L);

         if(batch17 != 0) {
             // The data binding adapter skips setText when the text is unchanged, so emailWatcher
             // writing back the same value does not start a loop.
             TextViewBindingAdapter.setText(this.emailEditText,editTextText);
         }

         long batch18 = (dirtyFlags & 0x840L);

         if(batch18 != 0) {
            // firstHint (0x40) sets the email hint here, and secondHint (0x80) sets the password
            // hint below.
            this.emailEditText.setHint(firstHintValue);
         }

         long batch19 = (dirtyFlags & 0x820L);

         if(batch19 != 0) {
             ViewBindings.setInputTypePreservingFont(this.emailEditText, inputType);
             ViewBindings.setInputTypePreservingFont(this.passwordEditText,inputType);
         }

         long batch20 = (dirtyFlags & 0xe10L);

         if(batch20 != 0) {
             // Gives the password layout both passwordValue and the view model's empty flag, which
             // batch11 read.
             TextInputLayout_BindingAdapterKt.setErrorMessageAndEnabled(this.passwordLayout,
                     passwordHintValue,isViewModelEmpty);
         }

         long batch21 = (dirtyFlags & 0xc08L);

         if(batch21 != 0) {
             TextViewBindingAdapter.setText(this.passwordEditText,passwordText);
         }

         long batch22 = (dirtyFlags & 0x880L);

         if(batch22 != 0) {
             this.passwordEditText.setHint(secondHintValue);

         }
    }

    private LoginFormBindingImpl(DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Five local fields match registration slots 0 to 4; bindings 5 and 6 become the inherited
        // submitButton and progressBar.
        super(bindingComponent, root, 5,
                (Button) bindings[5],
                (ProgressBar) bindings[6]
                );

        // Each mapped view's tag is cleared once it is captured, and the root then gets this
        // binding as its tag.
        this.submitButton.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.emailLayout = (TextInputLayout) bindings[1];
        this.emailLayout.setTag(null);
        this.emailEditText = (TextInputEditText) bindings[2];
        this.emailEditText.setTag(null);
        this.passwordLayout = (TextInputLayout) bindings[3];
        this.passwordLayout.setTag(null);
        this.passwordEditText = (TextInputEditText) bindings[4];
        this.passwordEditText.setTag(null);

        this.progressBar.setTag(null);

        // Tag the root view with this binding
        setRootTag(root);

        // Created before invalidateAll, with this binding as its listener and id 1, so the
        // full-refresh branch of executeBindings has a listener to put on submitButton.
        this.clickListener = new OnClickListener(this,1);

        invalidateAll();

    }

    /**
     * Ignores sourceId and view; a click with no view model does nothing.
     */
    @Override
    public final void onClicked(int sourceId, View view) {

        SearchViewModel viewModel = this.viewModel;

        if (viewModel != null) {
            viewModel.runSearch();
        }

    }

    /**
     * Each setter stores the value, marks its own bit under the lock, notifies its property id (7,
     * 10, 1, 9 or 4, the same ids setVariable accepts) and requests a rebind; 0x40 here reaches
     * only the email hint mask.
     */
    @Override
    public void setFirstHint(String firstHint) {
        this.firstHint = firstHint;
        synchronized(this) {
            this.dirtyFlags |=0x40L;
        }

        notifyPropertyChanged(7);

        super.requestRebind();

    }

    @Override
    public void setSecondHint(String secondHint) {
        this.secondHint = secondHint;
        synchronized(this) {
            this.dirtyFlags |=0x80L;
        }

        notifyPropertyChanged(10);

        super.requestRebind();
    }

    /**
     * 0x100 matches only batch13, so an emailValue change touches the submit button's text and
     * nothing else.
     */
    @Override
    public void setEmailValue(String emailValue) {
        this.emailValue = emailValue;
        synchronized(this) {
            this.dirtyFlags |=0x100L;
        }

        notifyPropertyChanged(1);

        super.requestRebind();

    }

    @Override
    public void setPasswordValue(String passwordValue) {
        this.passwordValue = passwordValue;
        synchronized(this) {
            this.dirtyFlags |=0x200L;
        }

        notifyPropertyChanged(9);

        super.requestRebind();
    }

    /**
     * 0x20 matches batch1, batch12 and batch19, so inputType is recomputed for both fields.
     */
    @Override
    public void setMinLength(Integer minLength) {
        this.minLength = minLength;
        synchronized(this) {
            this.dirtyFlags |=0x20L;
        }

        notifyPropertyChanged(4);

        super.requestRebind();
    }

    /**
     * Ids match the setters' notifyPropertyChanged ids; a value of the wrong type fails its cast,
     * and an unknown id returns false without changing anything.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            case 1: setEmailValue((String) variable); return true;
            case 4: setMinLength((Integer) variable); return true;
            case 7: setFirstHint((String) variable); return true;
            case 9: setPasswordValue((String) variable); return true;
            case 10: setSecondHint((String) variable); return true;
            case 14: setViewModel((SearchViewModel) variable); return true;
        }
        return false;
    }

    @Override
    public void setViewModel(SearchViewModel viewModel) {

        // 0x400 is in every view-model sub-mask, so the next pass rereads all five observables
        // from the new model and moves each registration slot to them.
        this.viewModel = viewModel;
        synchronized(this) {
            this.dirtyFlags |=0x400L;
        }

        notifyPropertyChanged(14);

        super.requestRebind();
    }

    /**
     * The parameter named password carries the field id; only id 0, a change of the whole
     * observable, marks the bit, and returning true makes the base class request a rebind.
     */
    private boolean onChangeSearchEmail(ObservableField<String> field, int password) {
        if(password == 0) {
            synchronized(this) {
                this.dirtyFlags |= 0x1;
            }

            return true;
        }

        return false;
    }

    private boolean onChangeSearchPassword(ObservableField<String> field, int password) {
        if(password == 0) {
            synchronized(this) {
                this.dirtyFlags |= 0x2;
            }

            return true;
        }

        return false;
    }

    private boolean onChangeSearchButterKnife(ObservableBoolean field, int password) {
        if(password == 0) {
            synchronized(this) {
                this.dirtyFlags |=0x4;
            }

            return true;
        }

        return false;
    }


    private boolean onChangeSearchMessage(ObservableField<String> field, int password) {
        if(password == 0) {
            synchronized(this) {
                this.dirtyFlags |= 0x8;
            }

            return true;
        }

        return false;
    }

    private boolean onChangeSearchEmpty(ObservableBoolean field, int password) {
        if(password == 0) {
            synchronized(this) {
                this.dirtyFlags |=0x10L;
            }

            return true;
        }

        return false;
    }
}
