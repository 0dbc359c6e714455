/*
 * Binds the fragment's views in the ButterKnife pattern: the constructor finds four required views
 * in the inflated layout by id and assigns them to the fragment's fields, and unbind clears those
 * fields again, so unbind may run only once per binding.
 */
package com.alviRel.haystack.ui.signIn.providerSignIn;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alviRel.haystack.R;

public class ProviderSignInFragment_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can reach the fragment; set to null on unbind, which marks the bindings as
     * cleared.
     */
    private ProviderSignInFragment fragment;

    @UiThread
    public ProviderSignInFragment_ViewBinding(ProviderSignInFragment fragment, View view) {
        this.fragment = fragment;
        // Fails if the id is missing or the view has another type; the quoted field name goes into
        // that error.
        fragment.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'",
                Toolbar.class);
        fragment.signingInWithText = Utils.findRequiredViewAsType(view, R.id.text_signing_in_subtitle,
                "field 'signingInWithText'", TextView.class);
        fragment.providerIconImageView = Utils.findRequiredViewAsType(view,
                R.id.img_provider_icon, "field 'providerIconImageView'", ImageView.class);
        fragment.progressBar = Utils.findRequiredViewAsType(view, R.id.progress_bar,
                "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        ProviderSignInFragment fragment = this.fragment;
        // A second unbind call throws instead of doing nothing.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.fragment = null;

        // Drops the fragment's references to the bound views.
        fragment.toolbar = null;
        fragment.signingInWithText = null;
        fragment.providerIconImageView = null;
        fragment.progressBar = null;
    }
}
