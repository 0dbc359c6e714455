/*
 * Binds the reauthenticate options screen, which is a scroll view whose linear layout holds an
 * included info layout and an included provider list layout. Its data comes from a
 * ReauthenticateOptionsViewModel and a provider-selected listener. Setters and observable-change
 * callbacks only set bits in dirtyFlags and request a rebind. executeBindings later reads and
 * clears those bits, pulls the matching view-model values and pushes them into the two child
 * bindings, which then run their own pending bindings. The observers for the providers list, the
 * email field and the progress flag are re-registered on each pass that reads them.
 */
package com.alviRel.haystack.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.alviRel.haystack.R;
import com.alviRel.haystack.model.Provider;
import com.alviRel.haystack.ui.reauthenticate.OnProviderSelectedListener;
import com.alviRel.haystack.ui.reauthenticate.ReauthenticateOptionsViewModel;

public class FragmentReauthenticateOptionsBindingImpl extends FragmentReauthenticateOptionsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ScrollView scrollView;
    private final LinearLayout mboundView0;
    private final LayoutInfoBinding mboundView03;
    private final LayoutProviderListBinding mboundView1;
    /**
     * Bit set of pending work: 1 providers list, 2 email field, 4 progress flag, 8 listener, 16
     * view model, 32 full invalidation. Every mask tested in executeBindings includes 32, so an
     * invalidation refreshes everything.
     */
    private long dirtyFlags;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // Both included layouts sit inside the view at index 1, the LinearLayout, and take binding
        // slots 2 and 3, which is why the constructor reads them from those positions.
        sIncludes.setIncludes(1, new String[]{"layout_info", "layout_provider_list"}, new int[]{2, 3}, new int[]{R.layout.layout_info, R.layout.layout_provider_list});
        sViewsWithIds = null;
    }

    public FragmentReauthenticateOptionsBindingImpl(DataBindingComponent dataBindingComponent, View root) {
        this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentReauthenticateOptionsBindingImpl(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        // Three local observable slots: 0 providers, 1 email, 2 progress, matching the ids
        // dispatched in onFieldChange.
        super(dataBindingComponent, root, 3);
        this.dirtyFlags = -1;
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[1];
        this.mboundView0.setTag(null);
        this.mboundView03 = (LayoutInfoBinding) bindings[2];
        setContainedBinding(this.mboundView03);
        this.mboundView1 = (LayoutProviderListBinding) bindings[3];
        setContainedBinding(this.mboundView1);
        setRootTag(root);
        // dirtyFlags starts at -1 and invalidateAll replaces it with 32, so the first pass fills
        // every bound value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment rather than an OR, because bit 32 alone already selects every
            // branch in executeBindings.
            this.dirtyFlags = 32;
        }
        // The child bindings keep their own flags, so they are invalidated separately and redraw
        // even if no new value reaches them.
        this.mboundView03.invalidateAll();
        this.mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // A pending child setter also counts as pending work for this screen.
        if (this.mboundView03.hasPendingBindings()) {
            return true;
        }
        if (this.mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings; a slot outside
        // 0 to 2 reports no change.
        if (localFieldId == 0) {
            return onProvidersChanged((ObservableArrayList) object, fieldId);
        }
        if (localFieldId == 1) {
            return onFieldChanged((ObservableField) object, fieldId);
        }
        if (localFieldId != 2) {
            return false;
        }
        return onLoadingChanged((ObservableBoolean) object, fieldId);
    }

    private boolean onProvidersChanged(ObservableArrayList<Provider> observableArrayList, int localFieldId) {
        // The parameter holds the reported property id, and only id 0 marks the list dirty.
        // Returning true lets the base class schedule a rebind.
        if (localFieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    private boolean onFieldChanged(ObservableField<String> changedValue, int localFieldId) {
        if (localFieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    private boolean onLoadingChanged(ObservableBoolean changedValue, int localFieldId) {
        if (localFieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        return true;
    }

    @Override
    public void setProviderSelectedListener(OnProviderSelectedListener providerSelectedListener) {
        this.mProviderSelectedListener = providerSelectedListener;
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        // Notifies observers of this binding variable by its numeric id before scheduling the
        // rebind that applies bit 8.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setViewModel(ReauthenticateOptionsViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags2;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a change that arrives mid-pass sets
            // fresh bits and triggers another pass instead of being lost.
            dirtyFlags2 = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        OnProviderSelectedListener onProviderSelectedListener = this.mProviderSelectedListener;
        ReauthenticateOptionsViewModel reauthenticateOptionsViewModel = this.mViewModel;
        boolean reason2Null = false;
        String viewModelReason2;
        ObservableArrayList<Provider> viewModelProviders;
        String viewModelReason;
        boolean showProgress;
        // 55 covers every bit that needs view-model data, so a pass caused only by the listener
        // (bit 8) skips all reads here.
        if ((dirtyFlags2 & 55) != 0) {
            long reasonDirty = dirtyFlags2 & 48;
            if (reasonDirty != 0) {
                if (reauthenticateOptionsViewModel != null) {
                    viewModelReason2 = reauthenticateOptionsViewModel.getReason();
                } else {
                    viewModelReason2 = null;
                }
                // A null view model and a null reason both end up as the default resource string
                // below.
                reason2Null = viewModelReason2 == null;
                if (reasonDirty != 0) {
                    dirtyFlags2 |= reason2Null ? 128L : 64L;
                }
            } else {
                viewModelReason2 = null;
                reason2Null = false;
            }
            if ((dirtyFlags2 & 49) != 0) {
                if (reauthenticateOptionsViewModel != null) {
                    viewModelProviders = reauthenticateOptionsViewModel.getProviders();
                } else {
                    viewModelProviders = null;
                }
                // Re-registering slot 0 moves the list observer to the current view model's list,
                // so after the view model is replaced, the old list no longer triggers updates.
                updateRegistration(0, viewModelProviders);
            } else {
                viewModelProviders = null;
            }
            if ((dirtyFlags2 & 50) != 0) {
                ObservableField<String> viewModelEmail;
                if (reauthenticateOptionsViewModel != null) {
                    viewModelEmail = reauthenticateOptionsViewModel.getEmail();
                } else {
                    viewModelEmail = null;
                }
                updateRegistration(1, viewModelEmail);
                if (viewModelEmail != null) {
                    // viewModelReason here carries the email field's current value, which later
                    // becomes the provider list header text.
                    viewModelReason = viewModelEmail.get();
                } else {
                    viewModelReason = null;
                }
            } else {
                viewModelReason = null;
            }
            if ((dirtyFlags2 & 52) != 0) {
                ObservableBoolean viewModelShowProgress;
                if (reauthenticateOptionsViewModel != null) {
                    viewModelShowProgress = reauthenticateOptionsViewModel.getShowProgress();
                } else {
                    viewModelShowProgress = null;
                }
                updateRegistration(2, viewModelShowProgress);
                if (viewModelShowProgress != null) {
                    showProgress = viewModelShowProgress.get();
                } else {
                    // A missing view model or progress flag shows as not loading.
                    showProgress = false;
                }
            } else {
                showProgress = false;
            }
        } else {
            showProgress = false;
            viewModelReason2 = null;
            viewModelReason = null;
            viewModelProviders = null;
        }
        // Example: after an email change alone the flags are 2. Since 2 & 48 is 0 the info text is
        // left untouched, while 2 & 50 is nonzero, so only the header text is updated.
        long reasonDirty2 = dirtyFlags2 & 48;
        if (reasonDirty2 != 0) {
            if (reason2Null) {
                viewModelReason2 = getRoot().getResources().getString(R.string.reauthenticate_options_reason_default);
            }
        } else {
            viewModelReason2 = null;
        }
        if (reasonDirty2 != 0) {
            this.mboundView03.setInfoText(viewModelReason2);
        }
        if ((dirtyFlags2 & 50) != 0) {
            this.mboundView1.setHeaderText(viewModelReason);
        }
        if ((dirtyFlags2 & 49) != 0) {
            this.mboundView1.setProviders(viewModelProviders);
        }
        // 40 is bits 8 and 32, so the listener is pushed only when it was set or everything was
        // invalidated, not when only the view model changes.
        if ((dirtyFlags2 & 40) != 0) {
            this.mboundView1.setProviderSelectedListener(onProviderSelectedListener);
        }
        if ((dirtyFlags2 & 52) != 0) {
            this.mboundView1.setLoading(showProgress);
        }
        // The children run after receiving their values, so their text and list updates land in
        // this same pass.
        ViewDataBinding.executeBindingsOn(this.mboundView03);
        ViewDataBinding.executeBindingsOn(this.mboundView1);
    }
}
