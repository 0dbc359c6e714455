/*
 * Shows one GalleryImage full screen, lets the user draw coloured annotations on it, and hands the
 * possibly annotated image back to the hosting activity. A subclass supplies an Injector, from
 * which onCreate takes the image loader, the colour list and whether annotation is on.
 * onViewCreated loads the image, then setupAnnotations wires the undo button and setupColorPickers
 * adds one animated picker per colour. Pressing send composites any drawn paths into a new image
 * before setting an OK result, and both send and close leave through the activity's back handling.
 */
package com.renriro.input.gallery;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renriro.composer.ImageLoader;

import java.util.List;

public abstract class GalleryLightBoxFragment extends Fragment implements View.OnClickListener {

    /**
     * Fade-in length for each colour picker; pickers start INTRO_ANIMATION_STAGGER_DELAY_MS apart,
     * so with four colours the last one begins 150 ms after the first.
     */
    private static final int INTRO_ANIMATION_DURATION_MS = 800;
    private static final int INTRO_ANIMATION_STAGGER_DELAY_MS = 50;
    private static final float INITIAL_UNDO_BUTTON_SCALE = 0.9f;
    /**
     * Scale a picker grows to while pressed, shrinking back to 1 on release or cancel.
     */
    private static final float HIGHLIGHTED_COLOR_SCALE = 2.5f;
    /**
     * Alpha of every picker except the selected one, which stays fully opaque.
     */
    private static final float UNSELECTED_COLOR_ALPHA = 0.3f;
    /**
     * Picker size in dp including padding, converted with dpToPx; 12 dp of padding on each side
     * leaves a 24 dp colour circle.
     */
    private static final int COLOR_PICKER_DIAMETER_DP = 48;
    private static final int COLOR_PICKER_PADDING_DP = 12;

    private AnnotatedImageView annotatedImageView;
    private ImageLoader imageLoader;
    private List<Integer> annotationColors;
    /**
     * True only if the injector enables annotation and at least one colour exists, which
     * setupColorPickers relies on for colors.get(0).
     */
    private boolean isAnnotationEnabled;
    /**
     * The picker whose colour is current; the touch handlers compare each picker against it to
     * choose full or dimmed alpha.
     */
    private View selectedColorView;

    /**
     * Starts as the argument image and is replaced by the composited image when send is pressed
     * with paths drawn.
     */
    GalleryImage galleryImage;

    /**
     * Supplies the collaborators that onCreate reads once, obtained through getInjector.
     */
    public interface Injector {

        ImageLoader getImageLoader(GalleryLightBoxFragment fragment);

        List<Integer> getAnnotationColors(GalleryLightBoxFragment fragment);

        boolean isAnnotationEnabled(GalleryLightBoxFragment fragment);
    }

    /**
     * onCreate reads the image back under this same key.
     */
    public static Bundle createArgs(GalleryImage galleryImage) {
        Bundle args = new Bundle();
        args.putParcelable("gallery_image", galleryImage);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        galleryImage = arguments.getParcelable("gallery_image");

        // Runs before onViewCreated, so the loader, colours and enabled flag are ready when the
        // view is wired.
        Injector injector = getInjector(this);
        imageLoader = injector.getImageLoader(this);
        annotationColors = injector.getAnnotationColors(this);
        isAnnotationEnabled = injector.isAnnotationEnabled(this) && !annotationColors.isEmpty();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.intercom_composer_gallery_lightbox_fragment, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        annotatedImageView = (AnnotatedImageView) view.findViewById(R.id.lightbox_image);
        imageLoader.loadImageIntoView(galleryImage, annotatedImageView);

        view.findViewById(R.id.lightbox_send_button).setOnClickListener(this);
        view.findViewById(R.id.lightbox_close_button).setOnClickListener(this);
        setupAnnotations(view, isAnnotationEnabled, annotationColors);
    }

    private void setupAnnotations(View view, boolean enabled, List<Integer> colors) {
        final View undoButton = view.findViewById(R.id.lightbox_undo_button);
        // Hidden from the start in every case; with annotation off it stays gone, and with it on
        // it appears only once a path exists.
        undoButton.setVisibility(View.GONE);

        if (enabled) {
            annotatedImageView.setAnnotationEnabled(true);
            undoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    annotatedImageView.undo();
                }
            });
            // Starts transparent and slightly shrunk so its first appearance grows and fades in;
            // afterwards it stays at full alpha and scale, so later reappearances show no
            // animation.
            undoButton.setAlpha(0);
            undoButton.setScaleX(INITIAL_UNDO_BUTTON_SCALE);
            undoButton.setScaleY(INITIAL_UNDO_BUTTON_SCALE);

            annotatedImageView.setListener(new AnnotatedImageView.Listener() {
                @Override
                public void onPathCountChanged(int totalPaths) {
                    // Visibility follows the path count: undoing the last path gives a count of 0
                    // and hides the button again.
                    undoButton.setVisibility(totalPaths > 0 ? View.VISIBLE : View.GONE);
                    if (totalPaths > 0) {
                        undoButton.animate().alpha(1f).scaleX(1f).scaleY(1f).start();
                    }
                }
            });

            setupColorPickers(view, colors, annotatedImageView, undoButton);
        }

        // The spacer is shown exactly when annotation is on, regardless of the undo button's
        // state.
        view.findViewById(R.id.lightbox_annotation_controls_space).setVisibility(
                enabled ? View.VISIBLE : View.GONE);
    }

    private void setupColorPickers(View view, List<Integer> colors, final AnnotatedImageView imageView, View undoButton) {
        final ViewGroup colorPickerContainer = (ViewGroup) view.findViewById(R.id.lightbox_button_layout);
        // color pickers are inserted before the undo button
        final int paddedColorPickerIndex = colorPickerContainer.indexOfChild(undoButton);
        final int diameter = dpToPx(COLOR_PICKER_DIAMETER_DP);
        final int padding = dpToPx(COLOR_PICKER_PADDING_DP);
        // Kept so each picker's ACTION_UP can re-dim all its siblings.
        final View[] colorPickers = new View[colors.size()];

        // Shared by every picker's listener: overshoot for press and release scaling,
        // fast-out-slow-in for the alpha change after a selection.
        final OvershootInterpolator scaleInterpolator = new OvershootInterpolator();
        final FastOutSlowInInterpolator alphaInterpolator = new FastOutSlowInInterpolator();
        for (int i = 0; i < colors.size(); i++) {
            final ImageView colorPicker = new ImageView(view.getContext());
            colorPickers[i] = colorPicker;
            colorPicker.setPadding(padding, padding, padding, padding);
            colorPicker.setLayoutParams(new LinearLayout.LayoutParams(diameter, diameter));

            // Captured per iteration so each listener sets its own colour.
            final int color = colors.get(i);

            // reused for every MotionEvent
            final Rect hitRect = new Rect();

            colorPicker.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View pickerView, MotionEvent event) {
                    // Returning true for a press keeps the rest of the gesture coming to this
                    // listener; actions not listed return false.
                    switch (MotionEventCompat.a(event)) {
                        case MotionEvent.ACTION_DOWN: {
                            // Pressing enlarges the picker 2.5 times and makes it fully opaque,
                            // even if it is not the selected colour.
                            pickerView.animate()
                                    .scaleX(HIGHLIGHTED_COLOR_SCALE)
                                    .scaleY(HIGHLIGHTED_COLOR_SCALE)
                                    .alpha(1f)
                                    .setDuration(200)
                                    .setInterpolator(scaleInterpolator)
                                    .start();
                            return true;
                        }
                        case MotionEvent.ACTION_UP: {
                            pickerView.animate()
                                    .scaleX(1)
                                    .scaleY(1)
                                    .setDuration(200)
                                    .setInterpolator(scaleInterpolator)
                                    .start();

                            // The colour changes only if the finger lifts inside the picker;
                            // sliding off and lifting outside keeps the previous selection.
                            if (hitTest(pickerView, (int) event.getX(), (int) event.getY())) {
                                imageView.setColor(color);
                                selectedColorView = pickerView;
                                // The touch listener consumes the gesture, so performClick is
                                // called to still run click handling and accessibility click
                                // events.
                                pickerView.performClick();
                            }
                            // Runs whether or not the tap hit, so a pressed but unselected picker
                            // drops back to dimmed alpha.
                            for (View colorPicker : colorPickers) {
                                colorPicker.animate()
                                        .alpha(colorPicker == selectedColorView ? 1 : UNSELECTED_COLOR_ALPHA)
                                        .setInterpolator(alphaInterpolator)
                                        .setDuration(200)
                                        .start();
                            }
                            return true;
                        }
                        case MotionEvent.ACTION_CANCEL: {
                            // A cancelled press never changes the colour; the picker returns to
                            // normal size and to the alpha its selection state calls for.
                            pickerView.animate()
                                    .scaleX(1)
                                    .scaleY(1)
                                    .alpha(pickerView == selectedColorView ? 1 : UNSELECTED_COLOR_ALPHA)
                                    .setInterpolator(scaleInterpolator)
                                    .setDuration(200)
                                    .start();
                            return true;
                        }
                        default:
                            return false;
                    }
                }

                // getHitRect gives bounds in the parent's coordinates while the event's x and y
                // are relative to the picker, so the rectangle is moved to the origin: bounds
                // (120, 8, 216, 104) become (0, 0, 96, 96), and a release at (50, 60) counts as a
                // hit.
                private boolean hitTest(View pickerView, int x, int y) {
                    pickerView.getHitRect(hitRect);
                    //Converting to view coordinate system
                    hitRect.offset(-hitRect.left, -hitRect.top);
                    return hitRect.contains(x, y);
                }
            });

            colorPicker.setImageDrawable(new CircleDrawable(color));

            // don't show then animate, only animate
            colorPicker.setAlpha(0f);
            // The first picker fades to full alpha as the initial selection and the rest to 0.3;
            // with the stagger, the picker at i = 2 starts 100 ms in and finishes at 900 ms.
            colorPicker.animate()
                    .alpha(i == 0 ? 1f : UNSELECTED_COLOR_ALPHA)
                    .setDuration(INTRO_ANIMATION_DURATION_MS)
                    .setStartDelay(i * INTRO_ANIMATION_STAGGER_DELAY_MS)
                    .start();

            // The insertion point is fixed before the loop, so pickers land in list order ahead of
            // the undo button: with the undo button at index 3, three pickers take indexes 3, 4
            // and 5 and push it to 6.
            colorPickerContainer.addView(colorPicker, paddedColorPickerIndex + i);
        }
        // Matches the fully opaque first picker; colors is non-empty here because
        // isAnnotationEnabled requires it.
        imageView.setColor(colors.get(0));
        selectedColorView = colorPickers[0];
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lightbox_send_button) {
            // Compositing is skipped when annotation is off or nothing was drawn, so the original
            // image is returned unchanged.
            boolean hasPaths = isAnnotationEnabled && this.annotatedImageView.getPathCount() > 0;
            if (hasPaths) {
                // Uses the activity cache directory; the returned GalleryImage replaces the field
                // and is what goes into the result.
                ImageCompositor compositor = new ImageCompositor(getActivity().getCacheDir(), imageLoader);
                galleryImage = compositor.composite(this.annotatedImageView, galleryImage);
            }

            Intent intent = new Intent();
            intent.putExtra("gallery_image", galleryImage);
            // RESULT_OK is set only for send; close, or any other view using this listener,
            // reaches onBackPressed without setting a result.
            getActivity().setResult(Activity.RESULT_OK, intent);
        }
        // Every click ends here, leaving through the host's back handling; in
        // GalleryLightBoxActivity this also plays the slide-down exit.
        getActivity().onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Drawn paths are dropped on a configuration change; the null check covers a change
        // arriving before onViewCreated has set the view.
        if (annotatedImageView != null) {
            annotatedImageView.clear();
        }
    }

    /**
     * Truncates toward zero: 12 dp at density 1.5 gives 18 px, and 48 dp at 2.625 gives 126 px.
     */
    private int dpToPx(int dp) {
        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        return (int) (dp * displayMetrics.density);
    }

    /**
     * Called once from onCreate; each subclass decides where the image loader, colours and enabled
     * flag come from.
     */
    protected abstract Injector getInjector(GalleryLightBoxFragment fragment);
}
