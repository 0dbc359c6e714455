/*
 * Binds the logo-selection layout's list and no-logo button to final fields under a LinearLayout
 * root. inflate inflates the layout and passes the root to bind, which looks up each child by id.
 * The object is built only when both are present; otherwise bind throws, naming the missing id.
 */
package com.alviRel.haystack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.alviRel.haystack.R;

public final class FragmentBrandingLogoSelectionBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ListView logoSelectionList;
    @NonNull
    public final Button logoSelectionNoLogoButton;
    private FragmentBrandingLogoSelectionBinding(@NonNull LinearLayout rootView,
            @NonNull ListView logoSelectionList, @NonNull Button logoSelectionNoLogoButton) {
        this.rootView = rootView;
        this.logoSelectionList = logoSelectionList;
        this.logoSelectionNoLogoButton = logoSelectionNoLogoButton;
    }

    /**
     * Named getRoot, unlike the design-selection binding's getRootView.
     */
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * parent is passed only for layout params during inflation; the root is attached afterwards
     * when attachToParent is true, and that case needs a non-null parent.
     */
    @NonNull
    public static FragmentBrandingLogoSelectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_branding_logo_selection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBrandingLogoSelectionBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order written. If the list is missing, the button is never looked up,
        // and the list's id is the one reported.
        missingId: {
            id = R.id.logo_selection_list;
            ListView logoSelectionList = ViewBindings.findChildViewById(rootView, id);
            if (logoSelectionList == null) {
                break missingId;
            }

            id = R.id.logo_selection_no_logo_button;
            Button logoSelectionNoLogoButton = ViewBindings.findChildViewById(rootView, id);
            if (logoSelectionNoLogoButton == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout.
            return new FragmentBrandingLogoSelectionBinding((LinearLayout) rootView, logoSelectionList, logoSelectionNoLogoButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
