/*
 * Data-binding implementation for the panel layout that feeds a MergeAccountsViewModel and a
 * selection listener into two included data bindings. Setters and the observed provider list only
 * set bits in mDirtyFlags and request a rebind. executeBindings takes a snapshot of the bits,
 * clears them, and then uses masks so each input refreshes only the views that depend on it.
 * invalidateAll sets the full-rebind bit and cascades to both included bindings, and each pass
 * ends by flushing them.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.changeemail.MergeAccountsViewModel;
import app.model.ProviderIdentity;
import app.resources3.LayoutIds;
import app.resources3.ResourceIdsPrimary;
import reauthenticate.ProviderSelectionListener;

@SuppressWarnings("all")
public class ScrollFormBinding extends PanelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;

    @Nullable
    private static final SparseIntArray viewsIdMap;

    static {
        // Four slots: the scroll view in 0, the container in 1, and the container's two includes
        // in 2 and 3; no views are mapped by id alone.
        includes = new ViewDataBinding.IncludedLayouts(4);
        includes.setIncludes(1, new String[]{"layout_info", "layout_provider_list"}, new int[]{2, 3}, new int[]{LayoutIds.layout_info, LayoutIds.layout_provider_list});
        viewsIdMap = null;
    }

    private final ScrollView scroll;

    private final LinearLayout container;

    private final LayoutInfoBinding layoutInfo;

    private final ComposeStatusBinding layoutProviderList;

    public ScrollFormBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, includes, viewsIdMap));
    }

    private ScrollFormBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // One observed field, id 0, which onFieldChange handles.
        super(bindingComponent, view, 1);
        this.scroll = (ScrollView) bindings[0];
        this.scroll.setTag(null);
        this.container = (LinearLayout) bindings[1];
        this.container.setTag(null);
        this.layoutInfo = (LayoutInfoBinding) bindings[2];
        setContainedBinding(this.layoutInfo);
        this.layoutProviderList = (ComposeStatusBinding) bindings[3];
        setContainedBinding(this.layoutProviderList);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 alone still passes the 0xA, 0xD and 0xC masks, so a full rebind refreshes
            // status, items, titles and loading.
            mDirtyFlags = 0x8L;
        }
        this.layoutInfo.invalidateAll();
        this.layoutProviderList.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutInfo.hasPendingBindings()) {
            return true;
        }
        if (layoutProviderList.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int setVariableId) {
        switch (localFieldId) {
            case 0: {
                return onInfoChanged((androidx.databinding.ObservableList<ProviderIdentity>) variable, setVariableId);
            }
        }
        return false;
    }

    private boolean onInfoChanged(androidx.databinding.ObservableList<ProviderIdentity> ProviderModel, int fieldId) {
        // Only property id 0 sets the list bit 0x1; any other id returns false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 6 matches the id setCallbacks passes to notifyPropertyChanged and 14 matches
        // setViewModel's; any other id returns false.
        if (6 == variableId) {
            setCallbacks((ProviderSelectionListener) variable);
            return true;
        }
        if (14 == variableId) {
            setViewModel((MergeAccountsViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setCallbacks(ProviderSelectionListener variable) {
        // Bit 0x2 is tested only by the 0xA mask, so new callbacks reach setStatus and nothing
        // else.
        this.callbacks = variable;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setViewModel(MergeAccountsViewModel variable) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ProviderSelectionListener callbacks = this.callbacks;
        MergeAccountsViewModel viewModel = this.viewModel;
        // 0xA is callbacks (0x2) plus full (0x8). Setting only callbacks gives 0x2, which passes
        // here but fails 0xD and 0xC, so only setStatus runs.
        long statusDatabind = dirtyFlags & 0xAL;
        String changeEmailViewModelInfoOffsetFive = null;
        String resourceStringPrimaryEditorPasswordFormatted = null;
        androidx.databinding.ObservableList<ProviderIdentity> mergeAccountsViewModelProviderIdentities = null;
        // 0xD covers list, view model and full. A list change alone (0x1) re-reads and
        // re-registers the list and calls setItems, while the titles under 0xC stay as they were.
        long viewModelDatabind = dirtyFlags & 0xDL;
        if (viewModelDatabind != 0) {
            // A null view model yields a null list, and updateRegistration with null drops any
            // earlier list listener.
            mergeAccountsViewModelProviderIdentities = (viewModel != null) ? viewModel.getLinkedProviders() : null;
            // Field id 0 here matches case 0 in onFieldChange.
            updateRegistration(0, mergeAccountsViewModelProviderIdentities);
            if ((dirtyFlags & 0xCL) != 0) {
                changeEmailViewModelInfoOffsetFive = (viewModel != null) ? viewModel.getFirstProviderId() : null;
                // The format string receives the first provider id as its argument, which is null
                // when the view model is null.
                resourceStringPrimaryEditorPasswordFormatted = String.format(getRoot().getResources().getString(ResourceIdsPrimary.info_format), changeEmailViewModelInfoOffsetFive);
            }
        }

        if ((dirtyFlags & 0xCL) != 0) {
            this.layoutInfo.setTitle(resourceStringPrimaryEditorPasswordFormatted);
            // The raw provider id goes to the list binding, while the formatted text goes to
            // layoutInfo.
            this.layoutProviderList.setTitle(changeEmailViewModelInfoOffsetFive);
        }
        if (viewModelDatabind != 0) {
            this.layoutProviderList.setItems(mergeAccountsViewModelProviderIdentities);
        }
        if (statusDatabind != 0) {
            this.layoutProviderList.setStatus(callbacks);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Only invalidateAll() sets 0x8, so loading is reset only on a full rebind.
            this.layoutProviderList.setLoading(false);
        }
        // Included bindings are flushed after their values are set, so they show the new values in
        // this same pass.
        ViewDataBinding.executeBindingsOn(layoutInfo);
        ViewDataBinding.executeBindingsOn(layoutProviderList);
    }

    // dirty flag
    private long mDirtyFlags = -1;

/* flag mapping
        flag 0 (0x1L): viewModel provider identities
        flag 1 (0x2L): callbacks
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
