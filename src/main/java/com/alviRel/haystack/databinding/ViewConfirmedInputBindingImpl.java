/*
 * Binds a layout with two text inputs, a submit button and a progress bar to a
 * ConfirmedInputViewModel and five plain values (maxLength plus four strings). Setters and
 * observable callbacks only OR bits into dirtyFlags and request a rebind. executeBindings then
 * snapshots and clears those bits, re-reads only the values the bits cover, and writes them to the
 * views. The view model's five observables are registered under local ids 0 to 4, each owning one
 * low flag bit, and bit 0x800 requests a full rebind. Typed text flows back through two inverse
 * listeners, and a submit click reaches onSubmit through onClicked.
 */
package com.alviRel.haystack.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.alviRel.haystack.generated.callback.OnClickListener;
import com.alviRel.haystack.ui.BindingUtils;
import com.alviRel.haystack.ui.ConfirmedInputViewModel;
import com.alviRel.haystack.ui.TextInputLayout_BindingAdapterKt;

public class ViewConfirmedInputBindingImpl extends ViewConfirmedInputBinding implements OnClickListener.Listener {

    /**
     * Both are null, so mapBindings collects only views carrying binding tags, with no included
     * layouts and no extra id-to-slot map.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray SPARSE_INDEXES = null;

    private final LinearLayout rootLayout;
    private final TextInputLayout primaryInputLayout;
    private final TextInputEditText primaryInput;
    private final TextInputLayout secondaryInputLayout;
    private final TextInputEditText secondaryInput;
    /**
     * Generated listener created with source id 1; every click on the submit button is routed to
     * onClicked below.
     */
    private final android.view.View.OnClickListener clickListener;
    /**
     * Assigned in the public constructor only after the delegated constructor has returned;
     * executeBindings installs it as a text watcher on primaryInput during a full rebind (bit
     * 0x800).
     */
    private InverseBindingListener primaryTextListener;
    private InverseBindingListener secondaryTextListener;
    /**
     * Bits: 0x1 to 0x10 are the observables in slots 0 to 4, 0x20 maxLength, 0x40 title, 0x80
     * subtitle, 0x100 hint, 0x200 confirmText, 0x400 viewModel, 0x800 full rebind; 0x1000 and
     * 0x2000 record which maxLength branch ran. The -1 start value is overwritten with 0x800 when
     * the constructor calls invalidateAll.
     */
    private long dirtyFlags = -1L;

    public ViewConfirmedInputBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings returns 7 views in slot order: 0 the root layout, 1 and 2 the primary layout
        // and input, 3 and 4 the secondary layout and input, 5 the submit button, 6 the progress
        // bar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, INCLUDES, SPARSE_INDEXES));
        this.primaryTextListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Pushes the edited primary text back into the view model
                String callbackArg_0 = TextViewBindingAdapter.getTextString(primaryInput);
                // localize variables for thread safety
                ConfirmedInputViewModel viewModel = ViewConfirmedInputBindingImpl.this.viewModel;
                // If there is no view model, or its primaryText getter returns null, the typed
                // text is not stored anywhere.
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    ObservableField<String> viewModelPrimaryText = viewModel.getPrimaryText();
                    boolean viewModelPrimaryTextJavaLangObjectNull = (viewModelPrimaryText) != (null);
                    if (viewModelPrimaryTextJavaLangObjectNull) {
                        viewModelPrimaryText.set(((String) callbackArg_0));
                    }
                }
            }
        };
        this.secondaryTextListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Pushes the edited secondary text back into the view model
                String callbackArg_0 = TextViewBindingAdapter.getTextString(secondaryInput);
                // localize variables for thread safety
                ConfirmedInputViewModel viewModel = ViewConfirmedInputBindingImpl.this.viewModel;
                // Same guard as the primary listener: the secondary text is written only when both
                // the view model and its secondaryText field exist.
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    ObservableField<String> viewModelSecondaryText = viewModel.getSecondaryText();
                    boolean viewModelSecondaryTextJavaLangObjectNull = (viewModelSecondaryText) != (null);
                    if (viewModelSecondaryTextJavaLangObjectNull) {
                        viewModelSecondaryText.set(((String) callbackArg_0));
                    }
                }
            }
        };
    }

        private ViewConfirmedInputBindingImpl(DataBindingComponent bindingComponent, View root, Object[]bindings) {
            // The 5 is the number of observable slots available to updateRegistration, matching
            // cases 0 to 4 in onFieldChange; slots 5 and 6 of the array fill the base class's
            // submitButton and progressBar.
            super(bindingComponent, root, 5
            , ((Button) bindings[5])
            , ((ProgressBar) bindings[6])
            );
            // Clearing each view's tag removes the binding marker that mapBindings used to locate
            // it.
            this.submitButton.setTag(null);
            this.rootLayout = (LinearLayout) bindings[0];
            this.rootLayout.setTag(null);
            this.primaryInputLayout = (TextInputLayout) bindings[1];
            this.primaryInputLayout.setTag(null);
            this.primaryInput = (TextInputEditText) bindings[2];
            this.primaryInput.setTag(null);
            this.secondaryInputLayout = (TextInputLayout) bindings[3];
            this.secondaryInputLayout.setTag(null);
            this.secondaryInput = (TextInputEditText) bindings[4];
            this.secondaryInput.setTag(null);
            this.progressBar.setTag(null);
            // Associates the root view with this binding object so it can later be looked up from
            // the view.
            setRootTag(root);
            // listeners
            this.clickListener = new OnClickListener(this, 1);
            // invalidate all
            invalidateAll();
        }

        @Override
        public void invalidateAll() {
            // Assigns rather than ORs: 0x800 by itself selects every write branch in
            // executeBindings, because each mask there includes it.
            synchronized(this) {
                // invalidate all.
                this.dirtyFlags = 0x800L;
            }
            requestRebind();
        }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            // localFieldId is the slot passed to updateRegistration in executeBindings: 0
            // primaryError, 1 primaryText, 2 sending, 3 secondaryText, 4 secondaryError. Returning
            // true reports that the binding became dirty and needs a rebind.
            switch (localFieldId) {
                case 0: {
                    return onPrimaryTextChanged(((ObservableField<String>) object), fieldId);
                }
                case 1: {
                    return onPrimaryInputChanged(((ObservableField<String>) object), fieldId);
                }
                case 2: {
                    return onEnabledChanged(((ObservableBoolean) object), fieldId);
                }
                case 3: {
                    return onSecondaryTextChanged(((ObservableField<String>) object), fieldId);
                }
                case 4: {
                    return onStateFlagChanged(((ObservableBoolean) object), fieldId);
                }
            }
            return false;
        }
        @Override
        public void setTitle(String Title) {
            // The value is stored in the hint field, which executeBindings writes as the submit
            // button's text (mask 0x900).
            this.hint = Title;
            synchronized(this) {
                this.dirtyFlags |= 0x100L;
            }
            // Notifies listeners on this binding of property id 1 before scheduling the rebind.
            notifyPropertyChanged(1);
            super.requestRebind();
        }
        @Override
        public void setMaxLength(Integer MaxLength) {
            // Null is accepted; executeBindings turns a null maxLength into 1.
            this.maxLength = MaxLength;
            synchronized(this) {
                this.dirtyFlags |= 0x20L;
            }
            notifyPropertyChanged(4);
            super.requestRebind();
        }
        @Override
        public void setSubtitle(String Subtitle) {
            // The value is stored in the title field, which executeBindings applies as
            // primaryInput's hint (mask 0x840).
            this.title = Subtitle;
            synchronized(this) {
                this.dirtyFlags |= 0x40L;
            }
            notifyPropertyChanged(7);
            super.requestRebind();
        }
        @Override
        public void setHint(String Hint) {
            // The value is stored in confirmText, which executeBindings hands to setErrorIf for
            // the secondary layout (mask 0xe10).
            this.confirmText = Hint;
            synchronized(this) {
                this.dirtyFlags |= 0x200L;
            }
            notifyPropertyChanged(9);
            super.requestRebind();
        }
        @Override
        public void setConfirmText(String ConfirmText) {
            // The value is stored in the subtitle field, which becomes secondaryInput's hint (mask
            // 0x880).
            this.subtitle = ConfirmText;
            synchronized(this) {
                this.dirtyFlags |= 0x80L;
            }
            notifyPropertyChanged(10);
            super.requestRebind();
        }
        @Override
        public void setViewModel(ConfirmedInputViewModel ViewModel) {
            // Bit 0x400 is in all five observable masks, so the next pass re-reads every getter
            // and moves each registration to the new view model's observables; a null view model
            // clears them all.
            this.viewModel = ViewModel;
            synchronized(this) {
                this.dirtyFlags |= 0x400L;
            }
            notifyPropertyChanged(14);
            super.requestRebind();
        }

        @Override
        public boolean hasPendingBindings() {
            synchronized(this) {
                // True right after construction, because invalidateAll leaves 0x800 set until the
                // first executeBindings.
                if (this.dirtyFlags != 0) {
                    return true;
                }
            }
            return false;
        }

        @Override
        protected void executeBindings() {
            long dirtyFlags = 0;
            // Copying and clearing under the lock means a change arriving while views are written
            // sets fresh bits and triggers another pass instead of being lost.
            synchronized(this) {
                dirtyFlags = this.dirtyFlags;
                this.dirtyFlags = 0;
            }
            androidx.databinding.ObservableField<String> viewModelPrimaryError = null;
            androidx.databinding.ObservableField<String> viewModelPrimaryText = null;
            androidx.databinding.ObservableBoolean viewModelSending = null;
            androidx.databinding.ObservableField<String> viewModelSecondaryText = null;
            androidx.databinding.ObservableBoolean viewModelSecondaryError = null;
            String primaryErrorText = null;
            String primaryText = null;
            String secondaryText = null;
            boolean sending = false;
            boolean notSending = false;
            boolean secondaryError = false;
            boolean maxLengthIsNull = false;
            int inputTypeValue;
            // Fields are read once into locals so one pass works with a single consistent set of
            // values even if setters run meanwhile.
            java.lang.Integer maxLength = this.maxLength;
            java.lang.String title = this.title;
            java.lang.String subtitle = this.subtitle;
            java.lang.String hint = this.hint;
            java.lang.String confirmText = this.confirmText;
            com.alviRel.haystack.ui.ConfirmedInputViewModel viewModel = this.viewModel;
            // Example: setMaxLength(null) sets 0x20, so this branch records 0x2000 and yields
            // inputTypeValue 1; setMaxLength(40) records 0x1000 and yields 40. The else value 0 is
            // never applied, since the write below uses the same mask.
            final long dirtyFlagsMaxLength = dirtyFlags & 0x820L;
            if (dirtyFlagsMaxLength != 0) {
                maxLengthIsNull = maxLength == null;
                if (dirtyFlagsMaxLength != 0) {
                    dirtyFlags |= maxLengthIsNull ? 0x2000L : 0x1000L;
                }
                // falls back to 1 when no value was set
                inputTypeValue = maxLengthIsNull ? 1 : maxLength;
            } else {
                inputTypeValue = 0;
            }
            final long dirtyFlagsSubtitle = dirtyFlags & 0x840L;
            final long dirtyFlagsSecondaryHint = dirtyFlags & 0x880L;
            final long dirtyFlagsConfirmText = dirtyFlags & 0x900L;
            final long dirtyFlagsConfirmTextSecondaryErrorSendingError = dirtyFlags & 0xe10L;
            // 0xe1f is the union of the five observable bits with 0x200, 0x400 and 0x800, so the
            // view model is consulted only when one of those changed.
            if ((dirtyFlags & 0xe1fL) != 0) {
                // In each branch the observable is fetched and registered under its slot so later
                // changes reach onFieldChange; with a null view model, null is registered, which
                // drops the earlier registration and leaves the value null or false.
                if ((dirtyFlags & 0xc01L) != 0) {
                    if (viewModel != null) {
                        viewModelPrimaryError = viewModel.getPrimaryError();
                    }
                    updateRegistration(0, viewModelPrimaryError);
                    if (viewModelPrimaryError != null) {
                        primaryErrorText = viewModelPrimaryError.get();
                    }
                }
                if ((dirtyFlags & 0xc02L) != 0) {
                    if (viewModel != null) {
                        viewModelPrimaryText = viewModel.getPrimaryText();
                    }
                    updateRegistration(1, viewModelPrimaryText);
                    if (viewModelPrimaryText != null) {
                        primaryText = viewModelPrimaryText.get();
                    }
                }
                if ((dirtyFlags & 0xc04L) != 0) {
                    if (viewModel != null) {
                        viewModelSending = viewModel.getSending();
                    }
                    updateRegistration(2, viewModelSending);
                    if (viewModelSending != null) {
                        sending = viewModelSending.get();
                    }
                    // When there is no sending observable, sending stays false, so notSending is
                    // true and the controls stay enabled.
                    notSending = !sending;
                }
                if ((dirtyFlags & 0xc08L) != 0) {
                    if (viewModel != null) {
                        viewModelSecondaryText = viewModel.getSecondaryText();
                    }
                    updateRegistration(3, viewModelSecondaryText);
                    if (viewModelSecondaryText != null) {
                        secondaryText = viewModelSecondaryText.get();
                    }
                }
                // The mask also contains confirmText's bit 0x200, so changing confirmText re-reads
                // secondaryError as well; both values feed the same setErrorIf call.
                if (dirtyFlagsConfirmTextSecondaryErrorSendingError != 0) {
                    if (viewModel != null) {
                        viewModelSecondaryError = viewModel.getSecondaryError();
                    }
                    updateRegistration(4, viewModelSecondaryError);
                    if (viewModelSecondaryError != null) {
                        secondaryError = viewModelSecondaryError.get();
                    }
                }
            }
            if (dirtyFlagsConfirmText != 0) {
                TextViewBindingAdapter.setText(this.submitButton, hint);
            }
            // Click and text listeners are installed only on a full rebind, which invalidateAll
            // guarantees for the first pass; the three null arguments leave only the inverse
            // listener attached.
            if ((dirtyFlags & 0x800L) != 0) {
                this.submitButton.setOnClickListener(this.clickListener);
                TextViewBindingAdapter.setTextWatcher(this.primaryInput, null, null, null, primaryTextListener);
                TextViewBindingAdapter.setTextWatcher(this.secondaryInput, null, null, null, secondaryTextListener);
            }
            // While sending is true, the button and both inputs are disabled and true is passed to
            // setVisible for the progress bar.
            if ((dirtyFlags & 0xc04L) != 0) {
                this.submitButton.setEnabled(notSending);
                this.primaryInput.setEnabled(notSending);
                this.secondaryInput.setEnabled(notSending);
                BindingUtils.setVisible(this.progressBar, sending);
            }
            if ((dirtyFlags & 0xc01L) != 0) {
                TextInputLayout_BindingAdapterKt.setError(this.primaryInputLayout, primaryErrorText);
            }
            if ((dirtyFlags & 0xc02L) != 0) {
                TextViewBindingAdapter.setText(this.primaryInput, primaryText);
            }
            if (dirtyFlagsSubtitle != 0) {
                this.primaryInput.setHint(title);
            }
            // Both inputs receive the same value derived from maxLength.
            if (dirtyFlagsMaxLength != 0) {
                BindingUtils.setInputType(this.primaryInput, inputTypeValue);
                BindingUtils.setInputType(this.secondaryInput, inputTypeValue);
            }
            if (dirtyFlagsConfirmTextSecondaryErrorSendingError != 0) {
                TextInputLayout_BindingAdapterKt.setErrorIf(this.secondaryInputLayout, confirmText, secondaryError);
            }
            if ((dirtyFlags & 0xc08L) != 0) {
                TextViewBindingAdapter.setText(this.secondaryInput, secondaryText);
            }
            if (dirtyFlagsSecondaryHint != 0) {
                this.secondaryInput.setHint(subtitle);
            }
        }
        /**
         * sourceId is not checked, because the one generated listener always passes 1; the clicked
         * view is unused, and nothing happens without a view model.
         */
        @Override
        public final void onClicked(int sourceId , android.view.View callbackArg_0) {
            // localize variables for thread safety
            ConfirmedInputViewModel viewModel = this.viewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.onSubmit();
            }
        }
        // fieldId 0 means every property of the observable changed
        private boolean onPrimaryTextChanged(ObservableField<String> primaryText, int fieldId) {
            // Slot 0 holds the view model's primaryError observable, so this marks bit 0x1; other
            // field ids are ignored and cause no rebind.
            if (fieldId == 0) {
                synchronized(this) {
                    this.dirtyFlags |= 0x1L;
                }
                return true;
            }
            return false;
        }
        /**
         * Handles slot 3, the secondaryText observable, by marking bit 0x8, which refreshes
         * secondaryInput's text.
         */
        private boolean onSecondaryTextChanged(ObservableField<String> secondaryText, int fieldId) {
            if (fieldId == 0) {
                synchronized(this) {
                    this.dirtyFlags |= 0x8L;
                }
                return true;
            }
            return false;
        }
        /**
         * Handles slot 2, the sending observable, by marking bit 0x4, which drives the enabled
         * states and the progress bar.
         */
        private boolean onEnabledChanged(ObservableBoolean sending, int fieldId) {
            if (fieldId == 0) {
                synchronized(this) {
                    this.dirtyFlags |= 0x4L;
                }
                return true;
            }
            return false;
        }
        /**
         * Handles slot 4, the secondaryError observable, by marking bit 0x10, which reruns
         * setErrorIf on the secondary layout.
         */
        private boolean onStateFlagChanged(ObservableBoolean secondaryError, int fieldId) {
            if (fieldId == 0) {
                synchronized(this) {
                    this.dirtyFlags |= 0x10L;
                }
                return true;
            }
            return false;
        }
        /**
         * Handles slot 1, the primaryText observable, by marking bit 0x2, which refreshes
         * primaryInput's text.
         */
        private boolean onPrimaryInputChanged(ObservableField<String> primaryInput, int fieldId) {
            if (fieldId == 0) {
                synchronized(this) {
                    this.dirtyFlags |= 0x2L;
                }
                return true;
            }
            return false;
        }
}
