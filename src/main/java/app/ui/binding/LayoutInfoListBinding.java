/*
 * Data binding for a scrolling screen whose container includes an info block and a provider list.
 * Two view models arrive through their setters or setVariable; each sets a dirty bit and requests
 * a rebind. executeBindings reads the reason, provider email, provider list and loading flag from
 * the primary view model and subscribes to the observable ones, so their later changes set their
 * own bits through onFieldChange. It then pushes the values into the two included bindings and
 * flushes them. Dirty-flag updates are guarded by synchronized(this).
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import app.model.ProviderIdentity;
import reauthenticate.ProviderOptionsViewModel;
import reauthenticate.ProviderSelectionListener;
import com.alviRel.haystack.R;

public class LayoutInfoListBinding extends BaseScreenBinding {
  /**
   * Tells mapBindings that the view at binding index 1 holds two includes, layout_info and
   * layout_provider_list, whose bindings fill slots 2 and 3 of the four-slot array.
   */
  private static final IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final ScrollView scrollView;

  @NonNull
  private final LinearLayout providerListContainer;

  @NonNull
  private final LayoutInfoBinding layoutInfoBinding;

  @NonNull
  private final ComposeStatusBinding providerListBinding;

  /**
   * Pending-work bits: 0x1 title, 0x2 provider list and 0x4 loading observables changed; 0x8 and
   * 0x10 secondary and primary view model replaced; 0x20 rebind everything. Starting at -1 sets
   * every bit until invalidateAll in the constructor replaces it with 0x20.
   */
  private long mDirtyFlags = -1;

  static {
    sIncludes = new IncludedLayouts(4);
    sIncludes.setIncludes(1, 
            new String[] {"layout_info", "layout_provider_list"},
            new int[] {2, 3},
            new int[] {R.layout.layout_info, R.layout.layout_provider_list});
    sViewsWithIds = null;
  }

  public LayoutInfoListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private LayoutInfoListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Three observable slots: 0 title field, 1 provider list, 2 loading flag, matching
    // updateRegistration and onFieldChange.
    super(bindingComponent, root, 3
        );
    this.scrollView = (ScrollView) bindings[0];
    this.scrollView.setTag(null);
    this.providerListContainer = (LinearLayout) bindings[1];
    this.providerListContainer.setTag(null);
    this.layoutInfoBinding = (LayoutInfoBinding) bindings[2];
    setContainedBinding(this.layoutInfoBinding);
    this.providerListBinding = (ComposeStatusBinding) bindings[3];
    setContainedBinding(this.providerListBinding);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
            // Assigning 0x20 is enough: every mask tested in executeBindings includes 0x20, so all
            // five setter blocks run on the next pass.
            mDirtyFlags = 0x20L;
    }
    layoutInfoBinding.invalidateAll();
    providerListBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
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
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeTitle((ObservableField<java.lang.String>) object, fieldId);
      case 1 :
        return onChangeProviderList((ObservableList<ProviderIdentity>) object, fieldId);
      case 2 :
        return onChangeLoading((ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onChangeTitle(ObservableField<java.lang.String> TitleObservableField, int fieldId) {
    // Only fieldId 0, the whole-object change, marks the title dirty; other property ids return
    // false and cause no rebind.
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeProviderList(ObservableList<ProviderIdentity> providerList, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeLoading(ObservableBoolean LoadingObservableBoolean, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // These are the ids each setter passes to notifyPropertyChanged; any other id returns false,
    // telling the caller this binding does not hold that variable.
    if (6 == variableId) {
      setSecondaryViewModel((ProviderSelectionListener) variable);
      return true;
    }
    if (14 == variableId) {
      setPrimaryViewModel((ProviderOptionsViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setSecondaryViewModel(@Nullable ProviderSelectionListener secondaryViewModel) {
    this.secondaryViewModel = secondaryViewModel;
    synchronized(this) {
      // Only the 0x28 mask tests bit 0x8, so replacing this listener re-runs setStatus alone.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }
  @Override
  public void setPrimaryViewModel(@Nullable ProviderOptionsViewModel primaryViewModel) {
    this.primaryViewModel = primaryViewModel;
    synchronized(this) {
      // Bit 0x10 is in the 0x30, 0x31, 0x32 and 0x34 masks, so a new primary view model refreshes
      // info, title, list and loading and re-subscribes all three observables.
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(14);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Snapshot and clear under the lock, so a change arriving mid-binding sets fresh bits for
    // another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ProviderSelectionListener secondaryViewModel = this.secondaryViewModel;
    ProviderOptionsViewModel primaryViewModel = this.primaryViewModel;
    boolean infoIsNull = false;
    java.lang.String info;
    java.lang.String title;
    ObservableList<ProviderIdentity> providerList;
    boolean loading;

    // Example: only the title field changed, so dirtyFlags is 0x1; 0x37 matches, 0x30 misses and
    // info stays null, 0x31 matches and the title is re-read, 0x32 and 0x34 miss, and below only
    // providerListBinding.setTitle runs.
    if ((dirtyFlags & 0x37L) != 0) {
      if ((dirtyFlags & 0x30L) != 0) {
        if (primaryViewModel != null) {
          info = primaryViewModel.getReason();
        } else {
          info = null;
        }
        infoIsNull = info == null;
        if ((dirtyFlags & 0x30L) != 0) {
          dirtyFlags |= infoIsNull ? 0x80L : 0x40L;
        }
      } else {
        info = null;
        infoIsNull = false;
      }
      if ((dirtyFlags & 0x31L) != 0) {
        ObservableField<java.lang.String> titleObservableField;
        if (primaryViewModel != null) {
          titleObservableField = primaryViewModel.getProviderEmail();
        } else {
          titleObservableField = null;
        }
        // updateRegistration moves slot 0 onto the current field and drops any listener on an
        // earlier one; a null field only unregisters.
        updateRegistration(0, titleObservableField);
        if (titleObservableField != null) {
          title = titleObservableField.get();
        } else {
          title = null;
        }
      } else {
        title = null;
      }
      if ((dirtyFlags & 0x32L) != 0) {
        if (primaryViewModel != null) {
          providerList = primaryViewModel.getProviderList();
        } else {
          providerList = null;
        }
        updateRegistration(1, providerList);
      } else {
        providerList = null;
      }
      if ((dirtyFlags & 0x34L) != 0) {
        ObservableBoolean loadingObservableBoolean;
        if (primaryViewModel != null) {
          loadingObservableBoolean = primaryViewModel.getLoading();
        } else {
          loadingObservableBoolean = null;
        }
        updateRegistration(2, loadingObservableBoolean);
        if (loadingObservableBoolean != null) {
          loading = loadingObservableBoolean.get();
        } else {
          loading = false;
        }
      } else {
        loading = false;
      }
    } else {
      loading = false;
      info = null;
      title = null;
      providerList = null;
    }
    // a missing info text falls back to the default string resource
    java.lang.String infoText = (dirtyFlags & 0x30L) != 0
        ? infoIsNull ? getRoot().getResources().getString(R.string.acct1) : info
        : null;
    // The reason is read through a plain getter, not an observable, so the info block updates only
    // when the primary view model changes or everything is invalidated.
    if ((dirtyFlags & 0x30L) != 0) {
        layoutInfoBinding.setTitle(infoText);
    }
    if ((dirtyFlags & 0x31L) != 0) {
        providerListBinding.setTitle(title);
    }
    if ((dirtyFlags & 0x32L) != 0) {
        providerListBinding.setItems(providerList);
    }
    if ((dirtyFlags & 0x28L) != 0) {
        providerListBinding.setStatus(secondaryViewModel);
    }
    if ((dirtyFlags & 0x34L) != 0) {
        providerListBinding.setLoading(loading);
    }
    // The children flush their own pending bindings after receiving the new values, within this
    // same pass.
    executeBindingsOn(layoutInfoBinding);
    executeBindingsOn(providerListBinding);
  }
}
