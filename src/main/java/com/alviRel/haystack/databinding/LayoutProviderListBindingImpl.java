/*
 * Concrete binding for the provider list layout. Each setter stores its value, ORs one bit into
 * mDirtyFlags, then calls g and Q. r() later takes and clears the flags and updates only the views
 * whose inputs changed. The bits are listener 0x1, message 0x2, showProgress 0x4 and providers
 * 0x8, with 0x10 as the full refresh set by H(). Flag reads and writes happen under the instance
 * lock, while r() reads the value fields outside it.
 */
package com.alviRel.haystack.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.alviRel.haystack.model.Provider;
import com.alviRel.haystack.ui.BindingUtils;
import com.alviRel.haystack.ui.reauthenticate.OnProviderSelectedListener;
import com.alviRel.haystack.ui.reauthenticate.ReauthenticateOptionsFragmentKt;

import java.util.List;

public class LayoutProviderListBindingImpl extends LayoutProviderListBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final CardView mboundView0;
    @NonNull
    private final ProgressBar mboundView2;
    /**
     * Starts at -1, so every bit is set until the constructor's H() call replaces it with 0x10.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public LayoutProviderListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The resulting array holds the CardView at 0, the title at 1, the progress bar at 2 and
        // the container at 3, which is how the private constructor's casts read it.
        this(bindingComponent, root, L(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutProviderListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[3]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (ProgressBar) bindings[2];
        this.mboundView2.setTag(null);
        this.container.setTag(null);
        this.title.setTag(null);
        U(root);
        // Marks a full refresh, so the first r() pass applies every binding, because all three
        // mask tests in r() include 0x10.
        H();
    }

    @Override
    public void H() {
        synchronized(this) {
            // This assigns rather than ORs, so any pending per-variable bits are replaced by 0x10,
            // which every mask in r() already covers.
            mDirtyFlags = 0x10L;
        }
        Q();
    }

    @Override
    public boolean E() {
        synchronized(this) {
            // True from any setter or H() call until r() clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean M(int localFieldId, Object variable, int variableId) {
        // No observable fields are tracked, so this reports no change for every field id.
        return false;
    }

    @Override
    public void setMessage(@Nullable String Message) {
        this.mMessage = Message;
        synchronized(this) {
            // Only bit 0x2 is set here, so r() re-applies the title and skips the other two
            // updates unless their bits are also pending.
            mDirtyFlags |= 0x2L;
        }
        g(2);
        super.Q();
    }

    @Override
    public void setListener(@Nullable OnProviderSelectedListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        g(6);
        super.Q();
    }

    @Override
    public void setProviders(@Nullable List<Provider> Providers) {
        this.mProviders = Providers;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        g(8);
        super.Q();
    }

    @Override
    public void setShowProgress(boolean ShowProgress) {
        this.mShowProgress = ShowProgress;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        g(11);
        super.Q();
    }

    @Override
    protected void r() {
        // The flags are copied and zeroed under the lock, so a setter running during the rest of
        // this pass leaves its bit for a later pass instead of losing it.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OnProviderSelectedListener listener = mListener;
        String message = mMessage;
        boolean showProgress = mShowProgress;
        List<Provider> providers = mProviders;

        // 0x14 means showProgress or a full refresh. For example, setShowProgress(true) alone
        // leaves dirtyFlags at 0x4, and 0x4 & 0x14 = 0x4, so only this block runs.
        if ((dirtyFlags & 0x14) != 0) {
            BindingUtils.setVisible(this.mboundView2, showProgress);
        }
        if ((dirtyFlags & 0x12) != 0) {
            TextViewBindingAdapter.c(this.title, message);
        }
        // 0x19 combines listener, providers and full refresh. Changing either the list or the
        // listener therefore rebuilds the buttons with both current values, either of which may be
        // null.
        if ((dirtyFlags & 0x19) != 0) {
            ReauthenticateOptionsFragmentKt.addProviderButtons(this.container, providers, listener);
        }
    }
}
