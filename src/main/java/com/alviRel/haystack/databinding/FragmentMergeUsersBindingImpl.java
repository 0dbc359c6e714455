/*
 * Data binding for the merge-users fragment. It maps a ScrollView, a LinearLayout and two included
 * layouts, and pushes view-model and listener values into the included bindings. The setters and
 * the observed providers list each set a bit in dirtyFlags and request a rebind. executeBindings
 * then snapshots the bits, reads the view model and applies only the values whose bits are set.
 * invalidateAll marks everything dirty, and the constructor relies on that for the first full
 * pass. The two included bindings are invalidated, checked for pending work and executed together
 * with this one.
 */
package com.alviRel.haystack.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ViewDataBinding;

import com.alviRel.haystack.R;
import com.alviRel.haystack.model.Provider;
import com.alviRel.haystack.ui.changeEmail.MergeUsersViewModel;
import com.alviRel.haystack.ui.reauthenticate.OnProviderSelectedListener;

public class FragmentMergeUsersBindingImpl extends FragmentMergeUsersBinding {

  private static final IncludedLayouts includedLayouts;

  private static final SparseIntArray viewsWithIds;

  // views
  private final ScrollView scrollView;

  private final LinearLayout contentLayout;

  private final LayoutInfoBinding layoutInfoBinding;

  private final LayoutProviderListBinding providerListBinding;

  // 0x1: providers list, 0x2: listener, 0x4: view model, 0x8: invalidate all
  private long dirtyFlags = -1L;

  static {
      includedLayouts = new IncludedLayouts(4);
      // Declares that slot 1, the LinearLayout, contains two includes, layout_info and
      // layout_provider_list. Their bindings go into slots 2 and 3 of the array that mapBindings
      // builds.
      includedLayouts.setIncludes(1, new String[] {"layout_info", "layout_provider_list"}, new int[] {2, 3}, new int[] {R.layout.layout_info, R.layout.layout_provider_list});
      viewsWithIds = null;
  }

  public FragmentMergeUsersBindingImpl(DataBindingComponent bindingComponent, View root) {
      // mapBindings walks the inflated tree and fills a four-entry array, one entry per slot,
      // which the private constructor unpacks by index.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds));
  }

  private FragmentMergeUsersBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // The count of 1 reserves one observed-field slot. Slot 0 is used for the view model's
      // providers list.
      super(bindingComponent, root, 1);
      this.scrollView = (ScrollView)bindings[0];
      // Clears the marker that the mapping step used to place this view in the bindings array.
      this.scrollView.setTag(null);
      this.contentLayout = (LinearLayout)bindings[1];
      this.contentLayout.setTag(null);
      this.layoutInfoBinding = (LayoutInfoBinding)bindings[2];
      setContainedBinding(layoutInfoBinding);
      this.providerListBinding = (LayoutProviderListBinding)bindings[3];
      setContainedBinding(providerListBinding);
      setRootTag(root);
      // Forces a complete first pass, since no setter has run yet.
      invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
      synchronized(this) {
              // The flags are read under the lock. The included bindings are then asked in turn,
              // so pending work at either level counts.
              if (dirtyFlags != 0) {
                  return true;
              }
          }
          if (layoutInfoBinding.hasPendingBindings()) {
              return true;
          }
          if (providerListBinding.hasPendingBindings()) {
              return true;
          }
          return false;
      }

  @Override
  public void invalidateAll() {
      synchronized(this) {
          // Assigns rather than ORs, which replaces the initial -1 and any partial bits. Bit 0x8
          // alone selects every branch of executeBindings, because each mask tested there (0xd,
          // 0xc, 0xa, 0x8) contains 0x8.
          dirtyFlags = 8L;
      }
      layoutInfoBinding.invalidateAll();
      providerListBinding.invalidateAll();
      requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      switch (localFieldId) {
        case 0 :
            // Slot 0 is the only observed field. Any other id returns false, which requests no
            // rebind.
            return onProvidersChanged((ObservableArrayList<Provider>) object, fieldId);
      }
      return false;
  }
  private boolean onProvidersChanged(ObservableArrayList<Provider> providers, int fieldId) {
      // Only fieldId 0 marks the list dirty. With just 0x1 set, executeBindings re-reads and
      // re-binds the providers but skips the message, since 0x1 & 0xc is 0.
      if (fieldId == 0) {
          synchronized(this) {
                  dirtyFlags |= 0x1L;
              }
              return true;
      }
      return false;
  }

  @Override
  public void setProviderSelectedListener(OnProviderSelectedListener providerSelectedListener) {
      this.providerSelectedListener = providerSelectedListener;
      synchronized(this) {
          dirtyFlags |= 0x2L;
      }
      // Observers are notified and a rebind is scheduled. The new listener reaches the included
      // binding only when executeBindings runs.
      notifyPropertyChanged(6);
      super.requestRebind();
  }

  @Override
  public void setViewModel(MergeUsersViewModel viewModel) {
      this.viewModel = viewModel;
      synchronized(this) {
          dirtyFlags |= 0x4L;
      }
      notifyPropertyChanged(14);
      super.requestRebind();
  }

  @Override
  protected void executeBindings() {
      long dirtyFlags = 0;
      synchronized(this) {
          // Reading and clearing the flags in one locked step means that a setter called while
          // bindings run sets fresh bits for the next pass instead of being lost.
          dirtyFlags = this.dirtyFlags;
          this.dirtyFlags = 0;
      }
      java.lang.String viewModelNormalMessageCon = null;
      com.alviRel.haystack.ui.reauthenticate.OnProviderSelectedListener providerSelectedListener = this.providerSelectedListener;
      com.alviRel.haystack.ui.changeEmail.MergeUsersViewModel viewModel = this.viewModel;
      java.lang.String viewModelNormalMessage = null;
      androidx.databinding.ObservableArrayList<com.alviRel.haystack.model.Provider> viewModelProviders = null;

      // 0xd covers the providers bit, the view-model bit and invalidate-all. For example, after
      // only setViewModel, dirtyFlags is 0x4. Then 0x4 & 0xd and 0x4 & 0xc are non-zero, so the
      // list and message are refreshed. But 0x4 & 0xa is 0, so the listener is not pushed again.
      if ((dirtyFlags & 0xdL) != 0) {

          if (viewModel != null) {
              // read viewModel.providers
              viewModelProviders = viewModel.getProviders();
          }
          // Moves the slot-0 observer to the current list. With a null view model the list is null
          // and the slot observes nothing.
          updateRegistration(0, viewModelProviders);

          // The message depends only on the view model, so it is recomputed for bit 0x4 or 0x8 but
          // not for a providers-only change. A null view model passes null into String.format.
          if ((dirtyFlags & 0xcL) != 0) {

              if (viewModel != null) {
                  // read viewModel.normalMessage
                  viewModelNormalMessage = viewModel.getNormalMessage();
              }

              // read String.format(@string/account_settings_merge_account_message, viewModel.normalMessage)
              viewModelNormalMessageCon = java.lang.String.format(getRoot().getResources().getString(R.string.account_settings_merge_account_message), viewModelNormalMessage);
          }
      }
      if ((dirtyFlags & 0xcL) != 0) {

          this.layoutInfoBinding.setText(viewModelNormalMessageCon);
          this.providerListBinding.setMessage(viewModelNormalMessage);
      }
      if ((dirtyFlags & 0xdL) != 0) {

          this.providerListBinding.setProviders(viewModelProviders);
      }
      // The listener is pushed on its own bit 0x2, or on invalidate-all.
      if ((dirtyFlags & 0xaL) != 0) {

          this.providerListBinding.setListener(providerSelectedListener);
      }
      if ((dirtyFlags & 0x8L) != 0) {

          // Reached only on a full invalidation, such as the first pass after construction.
          this.providerListBinding.setShowProgress(false);
      }
      // The included bindings run after their inputs are set, so the values just assigned reach
      // their views in this same pass.
      executeBindingsOn(layoutInfoBinding);
      executeBindingsOn(providerListBinding);
  }

}
