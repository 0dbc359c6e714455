/*
 * Binds the two required children of the design-selection layout, a ListView and a reselect-logo
 * Button, to final fields under a LinearLayout root. inflate inflates the layout and hands the
 * root to bind. bind looks up each child by id and throws, naming the first one absent, so a
 * returned binding always has both views.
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

public final class FragmentBrandingDesignSelectionBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ListView designSelectionList;
    @NonNull
    public final Button designSelectionReselectLogoButton;
    private FragmentBrandingDesignSelectionBinding(@NonNull LinearLayout rootView,
            @NonNull ListView designSelectionList,
            @NonNull Button designSelectionReselectLogoButton) {
        this.rootView = rootView;
        this.designSelectionList = designSelectionList;
        this.designSelectionReselectLogoButton = designSelectionReselectLogoButton;
    }

    /**
     * The root accessor here is named getRootView rather than getRoot, so callers must use this
     * name.
     */
    @NonNull
    public LinearLayout getRootView() {
        return rootView;
    }

    /**
     * Inflates detached so that parent can still supply layout params, then attaches by hand when
     * asked; a true attachToParent with a null parent fails at addView.
     */
    @NonNull
    public static FragmentBrandingDesignSelectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_branding_design_selection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBrandingDesignSelectionBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup so that, after a break, it holds the id that was not found.
        missingId: {
            id = R.id.design_selection_list;
            ListView designSelectionList = ViewBindings.findChildViewById(rootView, id);
            if (designSelectionList == null) {
                break missingId;
            }

            id = R.id.design_selection_reselect_logo_button;
            Button designSelectionReselectLogoButton = ViewBindings.findChildViewById(rootView, id);
            if (designSelectionReselectLogoButton == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout.
            return new FragmentBrandingDesignSelectionBinding((LinearLayout) rootView, designSelectionList, designSelectionReselectLogoButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
