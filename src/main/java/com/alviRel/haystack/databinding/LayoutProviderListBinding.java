/*
 * Abstract binding for the provider list card. It exposes the title text view and the container
 * that receives provider buttons, and declares four setters. The subclass implements each setter
 * by storing the value in the matching protected field and flagging it for the next binding pass.
 */
package com.alviRel.haystack.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alviRel.haystack.model.Provider;
import com.alviRel.haystack.ui.reauthenticate.OnProviderSelectedListener;

import java.util.List;

public abstract class LayoutProviderListBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView title;
    /**
     * These fields hold the latest values passed to the setters, and the subclass reads them when
     * it applies bindings. All of them except mShowProgress may be null.
     */
    protected OnProviderSelectedListener mListener;
    protected String mMessage;
    protected List<Provider> mProviders;
    protected boolean mShowProgress;

    protected LayoutProviderListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout container, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.title = title;
    }

    public abstract void setListener(@Nullable OnProviderSelectedListener listener);

    public abstract void setMessage(@Nullable String message);

    public abstract void setProviders(@Nullable List<Provider> providers);

    public abstract void setShowProgress(boolean showProgress);
}
