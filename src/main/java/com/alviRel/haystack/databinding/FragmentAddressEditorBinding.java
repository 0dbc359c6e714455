/*
 * Holds typed references to the views of the address-editor layout, so callers reach each view
 * without repeating findViewById. A caller either goes through inflate, which inflates the layout
 * and then calls bind, or passes an already inflated root straight to bind. bind resolves eleven
 * child views by id in a fixed order and builds the object only when every lookup succeeds;
 * otherwise it throws, naming the first id not found. All fields are final and set once in the
 * private constructor, so an instance does not change after bind returns.
 */
package com.alviRel.haystack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.alviRel.haystack.R;

public final class FragmentAddressEditorBinding {
    /**
     * The same view that was passed to bind, kept under its CoordinatorLayout type and returned by
     * getRoot.
     */
    @NonNull
    private final CoordinatorLayout rootView;
    @NonNull
    public final ImageView addressIcon;
    @NonNull
    public final RelativeLayout addressLayout;
    /**
     * Filled from the editLocationButton id, so searching the layout for an id named pickerButton
     * finds nothing.
     */
    @NonNull
    public final Button pickerButton;
    @NonNull
    public final AutoCompleteTextView addressInput;
    /**
     * Declared as a plain View and filled from the mapButton id, so a caller has to cast it to use
     * any subtype method.
     */
    @NonNull
    public final View pickerLink;
    @NonNull
    public final FrameLayout mapFrame;
    @NonNull
    public final ImageView pickerIcon;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final RelativeLayout mapLayout;
    /**
     * Filled from the previewMapView id.
     */
    @NonNull
    public final MapView mapView;
    @NonNull
    public final Toolbar toolbar;
    // The fields carry the names AddressEditorFragment uses; bind looks the views up by the
    // layout ids (editText, previewMapView, mapLabel, editLocationButton, mapButton, mapIcon).
    private FragmentAddressEditorBinding(@NonNull CoordinatorLayout rootView,
            @NonNull ImageView addressIcon, @NonNull RelativeLayout addressLayout,
            @NonNull Button pickerButton, @NonNull AutoCompleteTextView addressInput,
            @NonNull View pickerLink, @NonNull FrameLayout mapFrame, @NonNull ImageView pickerIcon,
            @NonNull TextView subtitleView, @NonNull RelativeLayout mapLayout,
            @NonNull MapView mapView, @NonNull Toolbar toolbar) {
        // Only bind reaches this constructor, and only after every lookup has returned non-null,
        // which is what backs the @NonNull on each field.
        this.rootView = rootView;
        this.addressIcon = addressIcon;
        this.addressLayout = addressLayout;
        this.pickerButton = pickerButton;
        this.addressInput = addressInput;
        this.pickerLink = pickerLink;
        this.mapFrame = mapFrame;
        this.pickerIcon = pickerIcon;
        this.subtitleView = subtitleView;
        this.mapLayout = mapLayout;
        this.mapView = mapView;
        this.toolbar = toolbar;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToRoot false even when attaching is requested, so the inflater can still
     * use parent to build the root's layout params, and then adds the root itself. A true
     * attachToParent therefore needs a non-null parent, because addView is called on it.
     */
    @NonNull
    public static FragmentAddressEditorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_address_editor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Inflated and pre-inflated roots get the same checks, because both paths end in bind.
        return bind(root);
    }

    @NonNull
    public static FragmentAddressEditorBinding bind(@NonNull View rootView) {
        int id;
        // Each step writes its id into id before the lookup, so a break out of this labelled block
        // leaves id holding the first missing view. For example, if mapFrame and toolbar are both
        // absent, the break at mapFrame skips the toolbar lookup and only mapFrame's id is
        // reported.
        missingId: {
            id = R.id.addressIcon;
            ImageView addressIcon = ViewBindings.findChildViewById(rootView, id);
            if (addressIcon == null) {
                break missingId;
            }

            id = R.id.addressLayout;
            RelativeLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
            if (addressLayout == null) {
                break missingId;
            }

            id = R.id.editLocationButton;
            Button editLocationButton = ViewBindings.findChildViewById(rootView, id);
            if (editLocationButton == null) {
                break missingId;
            }

            id = R.id.editText;
            AutoCompleteTextView editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            id = R.id.mapButton;
            View mapButton = ViewBindings.findChildViewById(rootView, id);
            if (mapButton == null) {
                break missingId;
            }

            id = R.id.mapFrame;
            FrameLayout mapFrame = ViewBindings.findChildViewById(rootView, id);
            if (mapFrame == null) {
                break missingId;
            }

            id = R.id.mapIcon;
            ImageView mapIcon = ViewBindings.findChildViewById(rootView, id);
            if (mapIcon == null) {
                break missingId;
            }

            id = R.id.mapLabel;
            TextView mapLabel = ViewBindings.findChildViewById(rootView, id);
            if (mapLabel == null) {
                break missingId;
            }

            id = R.id.mapLayout;
            RelativeLayout mapLayout = ViewBindings.findChildViewById(rootView, id);
            if (mapLayout == null) {
                break missingId;
            }

            id = R.id.previewMapView;
            MapView previewMapView = ViewBindings.findChildViewById(rootView, id);
            if (previewMapView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a CoordinatorLayout. The arguments must
            // follow the constructor's parameter order, and several share a type (two ImageViews,
            // two RelativeLayouts, and a View slot that takes anything), so a swap would still
            // compile.
            return new FragmentAddressEditorBinding((CoordinatorLayout) rootView, addressIcon,
                    addressLayout, editLocationButton, editText, mapButton, mapFrame, mapIcon,
                    mapLabel, mapLayout, previewMapView, toolbar);
        }
        // Reached only through a break; getResourceName turns the numeric id into its
        // package:type/entry name so the message names the view.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws rather than returning null, which the @NonNull return type rules out.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
