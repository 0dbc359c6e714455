/*
 * Gathers the nineteen child views of the card-capture layout, plus its root, into final fields so
 * a screen can work with them by name. inflate inflates the layout and passes the root to bind.
 * bind resolves each id in a fixed order and wraps the permission overlay in its own binding,
 * building the object only when every lookup succeeds. When a lookup fails, bind stops at once and
 * throws with that view's resource name, so a partly filled binding is never returned.
 */
package com.alviRel.haystack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.alviRel.haystack.R;
import com.alviRel.haystack.widget.HintedImageButton;
import com.alviRel.haystack.widget.RatioFrameLayout;

public final class FragmentCardCaptureBinding {
    /**
     * The view passed to bind, cast to LinearLayout, and returned by getRootView.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final HintedImageButton backButton;
    /**
     * The four blinder fields take, in order, the ids blinder1 through blinder4. All four are
     * plain Views in adjacent constructor slots, so swapping two arguments would compile and go
     * unnoticed.
     */
    @NonNull
    public final View blinderOne;
    @NonNull
    public final View blinderTwo;
    @NonNull
    public final View blinderThree;
    @NonNull
    public final View blinderFour;
    @NonNull
    public final LinearLayout bottomControlBar;
    @NonNull
    public final ImageView cameraPreviewImageView;
    /**
     * Declared as an ImageView, not a Button, matching the type that the flash_button lookup is
     * assigned to.
     */
    @NonNull
    public final ImageView flashButton;
    @NonNull
    public final HintedImageButton galleryButton;
    @NonNull
    public final ImageView galleryPreviewImageView;
    /**
     * Typed as LinearLayout despite its name. The declared type must match the view in the layout,
     * or the assignment from the generic lookup in bind fails with ClassCastException.
     */
    @NonNull
    public final LinearLayout languageButton;
    /**
     * Holds the nested ViewCameraPermissionsBinding built from the permission_overlay view, not
     * the raw view.
     */
    @NonNull
    public final ViewCameraPermissionsBinding permissionOverlay;
    @NonNull
    public final ImageView placeholderImageView;
    @NonNull
    public final RelativeLayout previewContainer;
    @NonNull
    public final ProgressBar progressSpinner;
    @NonNull
    public final LinearLayout rightControlBar;
    /**
     * A plain View, so only View methods are available without a cast.
     */
    @NonNull
    public final View shutterView;
    @NonNull
    public final FloatingActionButton triggerButton;
    @NonNull
    public final RatioFrameLayout viewFinderFrame;
    /**
     * Private, so instances come only from bind, after every null check has passed.
     */
    private FragmentCardCaptureBinding(@NonNull LinearLayout rootView,
            @NonNull HintedImageButton backButton, @NonNull View blinderOne,
            @NonNull View blinderTwo, @NonNull View blinderThree, @NonNull View blinderFour,
            @NonNull LinearLayout bottomControlBar, @NonNull ImageView cameraPreviewImageView,
            @NonNull ImageView flashButton, @NonNull HintedImageButton galleryButton,
            @NonNull ImageView galleryPreviewImageView, @NonNull LinearLayout languageButton,
            @NonNull ViewCameraPermissionsBinding permissionOverlay,
            @NonNull ImageView placeholderImageView, @NonNull RelativeLayout previewContainer,
            @NonNull ProgressBar progressSpinner, @NonNull LinearLayout rightControlBar,
            @NonNull View shutterView, @NonNull FloatingActionButton triggerButton,
            @NonNull RatioFrameLayout viewFinderFrame) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.blinderOne = blinderOne;
        this.blinderTwo = blinderTwo;
        this.blinderThree = blinderThree;
        this.blinderFour = blinderFour;
        this.bottomControlBar = bottomControlBar;
        this.cameraPreviewImageView = cameraPreviewImageView;
        this.flashButton = flashButton;
        this.galleryButton = galleryButton;
        this.galleryPreviewImageView = galleryPreviewImageView;
        this.languageButton = languageButton;
        this.permissionOverlay = permissionOverlay;
        this.placeholderImageView = placeholderImageView;
        this.previewContainer = previewContainer;
        this.progressSpinner = progressSpinner;
        this.rightControlBar = rightControlBar;
        this.shutterView = shutterView;
        this.triggerButton = triggerButton;
        this.viewFinderFrame = viewFinderFrame;
    }

    /**
     * Returns the LinearLayout root; this class names the accessor getRootView.
     */
    @NonNull
    public LinearLayout getRootView() {
        return rootView;
    }

    /**
     * Inflates without attaching so parent can shape the root's layout params, then adds the root
     * by hand if asked; that path calls addView on parent, so parent must not be null there.
     */
    @NonNull
    public static FragmentCardCaptureBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_card_capture, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCardCaptureBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id before looking it up, so a break leaves id at the failing view.
        // For example, if flash_button and trigger_button are both absent, the break at
        // flash_button fires first and only its name reaches the message.
        missingId: {
            id = R.id.back_button;
            HintedImageButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.blinder1;
            View blinderOne = ViewBindings.findChildViewById(rootView, id);
            if (blinderOne == null) {
                break missingId;
            }

            id = R.id.blinder2;
            View blinderTwo = ViewBindings.findChildViewById(rootView, id);
            if (blinderTwo == null) {
                break missingId;
            }

            id = R.id.blinder3;
            View blinderThree = ViewBindings.findChildViewById(rootView, id);
            if (blinderThree == null) {
                break missingId;
            }

            id = R.id.blinder4;
            View blinderFour = ViewBindings.findChildViewById(rootView, id);
            if (blinderFour == null) {
                break missingId;
            }

            id = R.id.bottom_control_bar;
            LinearLayout bottomControlBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomControlBar == null) {
                break missingId;
            }

            id = R.id.camera_preview_image_view;
            ImageView cameraPreviewImageView = ViewBindings.findChildViewById(rootView, id);
            if (cameraPreviewImageView == null) {
                break missingId;
            }

            id = R.id.flash_button;
            ImageView flashButton = ViewBindings.findChildViewById(rootView, id);
            if (flashButton == null) {
                break missingId;
            }

            id = R.id.gallery_button;
            HintedImageButton galleryButton = ViewBindings.findChildViewById(rootView, id);
            if (galleryButton == null) {
                break missingId;
            }

            id = R.id.gallery_preview_image_view;
            ImageView galleryPreviewImageView = ViewBindings.findChildViewById(rootView, id);
            if (galleryPreviewImageView == null) {
                break missingId;
            }

            id = R.id.language_button;
            LinearLayout languageButton = ViewBindings.findChildViewById(rootView, id);
            if (languageButton == null) {
                break missingId;
            }

            id = R.id.permission_overlay;
            // The overlay is first found as a plain View and null-checked, and only then handed to
            // the nested bind. That call therefore never receives null, and a missing overlay is
            // reported under permission_overlay.
            View permissionOverlay = ViewBindings.findChildViewById(rootView, id);
            if (permissionOverlay == null) {
                break missingId;
            }
            // The nested binding, not the raw View, is what goes into the constructor call below.
            ViewCameraPermissionsBinding binding_permissionOverlay = ViewCameraPermissionsBinding.bind(permissionOverlay);

            id = R.id.placeholder_image_view;
            ImageView placeholderImageView = ViewBindings.findChildViewById(rootView, id);
            if (placeholderImageView == null) {
                break missingId;
            }

            id = R.id.preview_container;
            RelativeLayout previewContainer = ViewBindings.findChildViewById(rootView, id);
            if (previewContainer == null) {
                break missingId;
            }

            id = R.id.progress_spinner;
            ProgressBar progressSpinner = ViewBindings.findChildViewById(rootView, id);
            if (progressSpinner == null) {
                break missingId;
            }

            id = R.id.right_control_bar;
            LinearLayout rightControlBar = ViewBindings.findChildViewById(rootView, id);
            if (rightControlBar == null) {
                break missingId;
            }

            id = R.id.shutter_view;
            View shutterView = ViewBindings.findChildViewById(rootView, id);
            if (shutterView == null) {
                break missingId;
            }

            id = R.id.trigger_button;
            FloatingActionButton triggerButton = ViewBindings.findChildViewById(rootView, id);
            if (triggerButton == null) {
                break missingId;
            }

            id = R.id.view_finder_frame;
            RatioFrameLayout viewFinderFrame = ViewBindings.findChildViewById(rootView, id);
            if (viewFinderFrame == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout. The arguments must stay
            // in constructor order, since many share types such as View and ImageView.
            return new FragmentCardCaptureBinding((LinearLayout) rootView, backButton, blinderOne,
                    blinderTwo, blinderThree, blinderFour, bottomControlBar, cameraPreviewImageView,
                    flashButton, galleryButton, galleryPreviewImageView, languageButton,
                    binding_permissionOverlay, placeholderImageView, previewContainer, progressSpinner,
                    rightControlBar, shutterView, triggerButton, viewFinderFrame);
        }
        // Only a break reaches here; getResourceName converts the stored id into its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
