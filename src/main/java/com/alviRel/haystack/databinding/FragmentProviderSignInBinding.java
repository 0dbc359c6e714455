/*
 * Holds direct references to the provider sign-in screen's views, found once by ID, with no bound
 * variables or observers. inflate builds the layout and hands it to bind, which looks up five
 * required children in a fixed order and throws if any is absent.
 */
package com.alviRel.haystack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.alviRel.haystack.R;

public final class FragmentProviderSignInBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ImageView providerIcon;

    @NonNull
    public final TextView signingInSubtitle;

    @NonNull
    public final TextView signingInHeader;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Private, so instances come only from bind, after every view has been found.
     */
    private FragmentProviderSignInBinding(@NonNull CoordinatorLayout rootView,
            @NonNull ProgressBar progressBar, @NonNull ImageView providerIcon,
            @NonNull TextView signingInSubtitle, @NonNull TextView signingInHeader,
            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.providerIcon = providerIcon;
        this.signingInSubtitle = signingInSubtitle;
        this.signingInHeader = signingInHeader;
        this.toolbar = toolbar;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentProviderSignInBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach set to false, then added by hand when attachToParent is true, which
        // requires a non-null parent; bind runs after that.
        View root = inflater.inflate(R.layout.fragment_provider_sign_in, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentProviderSignInBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its ID in id before searching, so a break leaves id naming the first
        // missing view; the block returns only when all five are found.
        missingId: {
            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.provider_icon_image_view;
            ImageView providerIcon = ViewBindings.findChildViewById(rootView, id);
            if (providerIcon == null) {
                break missingId;
            }

            id = R.id.signing_in_subtitle_text;
            TextView signingInSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (signingInSubtitle == null) {
                break missingId;
            }

            id = R.id.text_signing_in_header;
            TextView signingInHeader = ViewBindings.findChildViewById(rootView, id);
            if (signingInHeader == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root is cast to CoordinatorLayout, so the layout's top view must be of that
            // type.
            return new FragmentProviderSignInBinding((CoordinatorLayout) rootView, progressBar,
                    providerIcon, signingInSubtitle, signingInHeader, toolbar);
        }
        // Example: with no toolbar in the layout, id ends as R.id.toolbar and the exception
        // message carries that resource's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
