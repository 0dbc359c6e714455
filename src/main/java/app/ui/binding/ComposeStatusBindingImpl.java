/*
 * Binds four values to a status card and tracks each with its own bit, so a pass touches only the
 * affected views. Each setter stores its value, ORs its bit under the lock, notifies its property
 * ID and asks for a rebind. executeBindings takes and zeroes the word atomically, then runs each
 * of the progress-bar, provider-list and subtitle updates whose mask intersects it. Status and
 * items feed one call, so changing either re-sends both. The constructor maps four views, clears
 * their tags and invalidates, so the first pass runs all three updates.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.List;

import app.model.ProviderIdentity;
import app.ui.ViewBindings;
import reauthenticate.ProviderSelectionListener;
import reauthenticate.ReauthenticateOptionsContent;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Four variables share one dirty word. Bit 4 (0x10) is the full rebind, and every mask in
 * executeBindings includes it.
 */
public class ComposeStatusBindingImpl extends ComposeStatusBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    
    private final CardView cardView;
    private final ProgressBar progressBar;
    // bit 0: status, bit 1: title, bit 2: loading, bit 3: items, bit 4: full rebind pending
    private long mDirtyFlags = -1L;

    public ComposeStatusBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Slots: 0 is the root CardView, 1 the subtitle text, 2 the progress bar and 3 the
        // ComposeView.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 alone re-runs all three updates, since each mask in executeBindings contains it.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int fieldId, Object obj, int fieldState) { return false; }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // IDs 2, 6, 8 and 11 map to title, status, items and loading; any other ID returns false
        // and stores nothing. Case 11 unboxes, so a null value throws NullPointerException there.
        switch (variableId) {
            case 2: setTitle((String) variable); return true;
            case 6: setStatus((ProviderSelectionListener) variable); return true;
            case 8: setItems((List<ProviderIdentity>) variable); return true;
            case 11: setLoading((Boolean) variable); return true;
        }
        return false;
    }

    @Override
    public void setTitle(String str) {
        title = str;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setStatus(ProviderSelectionListener cls) {
        status = cls;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setItems(List<ProviderIdentity> list) {
        items = list;
        synchronized (this) {
            mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setLoading(boolean loading) {
        this.loading = loading;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ProviderSelectionListener cls = this.status;
        String title = this.title;
        boolean loading = this.loading;
        List<ProviderIdentity> list = this.items;

        // 0x14 is loading plus full rebind, so only setLoading or invalidateAll moves the progress
        // bar.
        if ((dirtyFlags & 0x14L) != 0) {
            ViewBindings.setVisibleIf(progressBar, loading);
        }
        
        // 0x19 covers status, items and full rebind. For example, setItems alone leaves 0x8, and
        // 0x8 & 0x19 is 0x8, so setProviders runs with the new list and the current listener.
        // Meanwhile 0x8 & 0x14 and 0x8 & 0x12 are both zero.
        if ((dirtyFlags & 0x19L) != 0) {
            ReauthenticateOptionsContent.INSTANCE.setProviders(composeView, list, cls);
        }
        
        // 0x12 is title plus full rebind.
        if ((dirtyFlags & 0x12L) != 0) {
            TextViewBindingAdapter.setText(subtitleView, title);
        }
    }

    private ComposeStatusBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ComposeView) bindings[3], (TextView) bindings[1]);
        cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        progressBar = (ProgressBar) bindings[2];
        this.progressBar.setTag(null);
        composeView.setTag(null);
        subtitleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
