/*
 * Runs a card-scanning camera screen. It shows a live camera preview, sends preview frames on a
 * background thread to a detector that only reads QR codes, takes still pictures, and sets up its
 * buttons for each step that the CardCaptureHeadlessFragment presenter reports. onCreate builds
 * the detector and the FrameProcessor, onCreateView inflates the layout and inserts a
 * CameraPreview, and onActivityCreated finds the presenter by its "headless" tag. When the step
 * becomes CAPTURE, startCamera configures the camera, queues four callback buffers and starts the
 * processing thread, and startPreview then attaches the preview. Preview buffers pass between the
 * camera, bufferMap and FrameProcessor, and onStop stops that thread, clears the map and releases
 * the camera.
 */
package com.alviRel.haystack.ui.cardCapture;

import app.model.AppPreferences;
import app.model.LanguageOption;

import com.alviRel.haystack.ui.BaseFragment;

import kotlin.collections.CollectionsKt;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.RectF;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.vision.barcode.Barcode;
import com.alviRel.haystack.widget.CameraPreview;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;

import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia;

import androidx.appcompat.content.res.AppCompatResources;

import java.util.Objects;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URI;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import res.BackgroundIds;
import app.resources3.DrawableIds;
import app.resources3.ResourceIdsPrimary;

import app.util2.AppLogger;
import app.util2.AppResources;
import com.alviRel.haystack.utils.CameraHolder;
import com.alviRel.haystack.utils.CameraUtils;
import com.alviRel.haystack.utils.DialogUtils;

import settings.HideScanLanguagesFlag;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import app.di.AndroidInjection;

import app.ui.binding.CameraBinding;

import com.google.android.gms.common.images.Size;

import app.featureflag.FeatureFlagSource;

/**
 * Implements StepListener so the presenter can push step changes and resets to it. It also
 * implements Camera.PictureCallback, so takePicture can pass this fragment as the JPEG callback
 * whose bytes arrive in onPictureTaken.
 */
public class CaptureFragment extends BaseFragment
        implements CardCaptureHeadlessFragment.StepListener, Camera.PictureCallback
{
    /**
     * View binding for the camera layout. It is set in onCreateView and set to null in
     * onDestroyView, so code that may run after the view is gone must check it for null, as
     * setTorch does.
     */
    private CameraBinding binding;

    /**
     * Stores the chosen scanning languages. showSelectionMenu and updateSelectionIcons read it,
     * and closing the menu writes it. This class never assigns it; onCreate calls
     * AndroidInjection.inject before any view code reads it.
     */
    AppPreferences selectionStore;

    /**
     * Read only in onCreateView, to decide whether the language selector is shown.
     */
    FeatureFlagSource featureFlags;

    /**
     * Dedicated thread and associated runnable for calling into the detector with frames, as the frames become available from the camera.
     */
    private Thread processingThread;
    /**
     * Width and height of the chosen camera preview. startCamera sets it before it creates any
     * buffer, and FrameProcessor.run reads it to describe each NV21 frame, so it must match the
     * size the camera was configured with.
     */
    private Size previewSize;
    /**
     * Preview widget created in onCreateView. It is given the camera when the preview starts and
     * detached in onStop. computeCropRect also reads its texture view for the on-screen
     * dimensions.
     */
    private CameraPreview cameraPreview;
    /**
     * The four corner views of the card frame, recoloured for each step. The list is empty while
     * no view exists, so updateFrameHighlight then loops over nothing.
     */
    private List<View> frameViews = Collections.emptyList();


    /**
     * Maps each callback byte array to the ByteBuffer that wraps it. Keys match by identity,
     * because arrays use Object equality and hashing. FrameProcessor uses the map to recognise
     * arrays the camera hands back as ones createCallbackBuffer made, and onStop clears it.
     */
    private final Map<byte[], ByteBuffer> bufferMap;


    /**
     * Shared camera holder obtained in onCreate. Every camera access in this class goes through
     * one of its task methods.
     */
    private CameraHolder cameraManager;


    /**
     * Static, so all instances share it. The first onCreate creates it on a HandlerThread named
     * "CameraThread", and it is kept after that.
     */
    private static Handler cameraHandler;

    /**
     * Headless fragment that holds the capture state. It is null until onActivityCreated, so the
     * click handlers that call it depend on the activity having been created.
     */
    private CardCaptureHeadlessFragment presenter = null;

    /**
     * Runnable that waits for preview frames and passes them to the barcode detector. It is built
     * once in onCreate and run on a new processingThread each time startCamera configures the
     * camera.
     */
    private FrameProcessor frameProcessor;
    /**
     * Opens the system photo picker. It is registered while the fragment is constructed, as
     * registerForActivityResult requires, and the picked Uri comes back to handlePickedUri.
     */
    private final ActivityResultLauncher<PickVisualMediaRequest> pickImageLauncher =
            registerForActivityResult(
                    new PickVisualMedia(),
                    this::handlePickedUri);

    private void handlePickedUri(Uri uri)
    {
        // The picker returns a null Uri when the user backs out, and then nothing is loaded.
        if (presenter != null && uri != null)
            presenter.loadFromGallery(uri);
    }

    private final int requestCode;
    /**
     * Whether the camera supports torch mode. setTorch sets it from startCamera, and
     * updateTorchButton combines it with the step.
     */
    private boolean torchEnabled;
    /**
     * Torch on/off state as chosen by the user; toggleFlash flips it and applies it to the camera.
     */
    private boolean flashOn;

    private void onFlashClick(View v)
    {
        this.toggleFlash();
    }
    private void onPickerClick(View v)
    {
        this.showSelectionMenu();
    }
    private void onGrantClick(View v)
    {
        this.requestCameraPermission();
    }
    /**
     * Saves the whole edited set once when the popup closes, not on each click, then redraws the
     * selector icons to match.
     */
    private void onSelectionMenuDismissed(Set languages, PopupMenu menu)
    {
        this.selectionStore.setScanningLanguages(languages);
        this.updateSelectionIcons();
    }
    private void onCloseClick(View v)
    {
        presenter.finishActivity();
    }
    private void onRetakeClick(View v)
    {
        this.presenter.retakeCurrentPhoto();
    }
    private void onSwitchSideClick(View v)
    {
        presenter.switchSide();
    }
    private void onPreviewSwitchSideClick(View v)
    {
        presenter.switchSide();
    }
    /**
     * Limits the picker to images; the result arrives in handlePickedUri.
     */
    private void onImportClick(View v)
    {
        pickImageLauncher.launch(new PickVisualMediaRequest.Builder().setMediaType(PickVisualMedia.ImageOnly.INSTANCE).build());
    }
    private void onShutterClick(View v){ this.takePicture(); }
    private void onSaveClick(View v){presenter.saveImages();}

    /**
     * PopupMenu does not show item icons by default. This method uses reflection to reach its
     * private mPopup helper and calls setForceShowIcon(true) on it. Any failure, such as the field
     * being absent, is caught and only logged, so the menu still opens, just without icons.
     */
    private void forceShowPopupIcons(PopupMenu popupMenu)
    {
        try {
            Class<?> clazz = popupMenu.getClass();
            Field[] fields = clazz.getDeclaredFields();

            for (Field field : fields)
            {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popupMenu);
                    Class<?> classPopupHelper = Class.forName(
                            menuPopupHelper.getClass().getName());

                    Method setForceIcons = classPopupHelper.getMethod(
                            "setForceShowIcon", boolean.class);

                    setForceIcons.invoke(menuPopupHelper, true);
                    // Stops after the first field with the matching name.
                    break;
                }
            }
        } catch (Exception e)
        {
            AppLogger.warn("Could not force popup icons through reflection");
        }
    }
    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static CaptureFragment newInstance()
    {

        Bundle bundle = new Bundle();
        CaptureFragment f = new CaptureFragment();
        f.setArguments(bundle);
        return f;
    }
    public CaptureFragment()
    {
        this.requestCode = 0;
        this.torchEnabled = false;
        this.flashOn = false;
        this.bufferMap = new HashMap<byte[], ByteBuffer>();
    }


    /**
     * Opens the camera through cameraManager and configures it inside the task. The order matters:
     * the picture size is set first because chooseBestPreviewSize matches the picture's aspect
     * ratio, the parameters are applied before buffers are queued, and previewSize is set before
     * createCallbackBuffer and the processing thread read it.
     */
    private void startCamera()
    {
        cameraManager.open(new CameraHolder.SafeCameraTask() {
            @Override
            public void runWithCamera(@NonNull Camera camera) {
                // The fragment may have been detached by the time the task runs. With no activity,
                // nothing is configured and no thread is started.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }

                CameraUtils.setDisplayOrientation(activity, 0, camera);
                CameraUtils.setLargestPictureSize(camera);

                Camera.Parameters parameters = camera.getParameters();
                Camera.Size best = chooseBestPreviewSize(parameters);

                previewSize = new Size(best.width, best.height);
                parameters.setPreviewSize(best.width, best.height);
                // NV21 is the format that createCallbackBuffer sizes arrays for and that
                // FrameProcessor declares when it wraps buffers into Frames.
                parameters.setPreviewFormat(ImageFormat.NV21);

                List<String> supportedFlashModes = parameters.getSupportedFlashModes();
                // Torch support is taken as flash support. A null list means the camera reports no
                // flash modes, which gives false.
                boolean hasFlash = (supportedFlashModes != null && supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_TORCH));

                // setTorch changes views, so it is posted to the UI thread from the camera task.
                activity.runOnUiThread(() -> updateTorch(hasFlash));

                camera.setParameters(parameters);
                // Callbacks of the with-buffer kind only deliver frames into arrays queued by
                // addCallbackBuffer. While none are queued, the camera drops frames rather than
                // allocating new ones.
                camera.setPreviewCallbackWithBuffer(new PreviewFrameListener());

                // Four buffers let the camera fill new frames while one frame is pending and
                // another is in detection. FrameProcessor hands each buffer back to the camera
                // after use, so the buffers keep circulating.
                for (int i = 0; i < 4; i++) {
                    camera.addCallbackBuffer(createCallbackBuffer(previewSize));
                }

                // onStop leaves running false, so it is set to true again before start; otherwise
                // run would return at once.
                processingThread = new Thread(frameProcessor);
                frameProcessor.setRunning(true);
                processingThread.start();
            }

            private void updateTorch(boolean enabled) {
                setTorch(enabled);
            }
        });
    }

    /**
     * Example: a 640x480 preview at NV21's 12 bits per pixel needs ceil(640*480*12/8.0) = 460800
     * bytes, plus one extra byte, so the array holds 460801 bytes.
     */
    private byte[] createCallbackBuffer(Size previewSize)
    {
        int bitsPerPixel = ImageFormat.getBitsPerPixel(ImageFormat.NV21);

        byte[] byteArray = new byte[(int) Math.ceil(previewSize.getHeight() * previewSize.getWidth() * bitsPerPixel / 8.0) + 1];

        ByteBuffer buffer = ByteBuffer.wrap(byteArray);

        // Wrapping an array yields a buffer backed by that same array. The check enforces what
        // FrameProcessor relies on: buffer.array() returns the key array, which is the one handed
        // back to the camera.
        if (buffer.hasArray() && buffer.array() == byteArray)
            this.bufferMap.put(byteArray, buffer);
        else
            throw new IllegalStateException("Failed to create valid buffer for camera source.");
        return byteArray;
    }
    /**
     * Sorts the supported preview sizes in place by how far each aspect ratio is from the picture
     * size's ratio, and returns the closest one. Example: for a 4000x3000 picture the target is
     * 1.333, 1280x720 is 0.444 away and 640x480 is 0 away, so 640x480 wins. Ties keep the camera's
     * listed order because Collections.sort is stable. An empty list would make get(0) throw.
     */
    private Camera.Size chooseBestPreviewSize(Camera.Parameters parameters)
    {
        Camera.Size pictureSize = parameters.getPictureSize();
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        double targetRatio = (float) pictureSize.width / pictureSize.height;

        // Sizes closest to the picture's aspect ratio come first
        Collections.sort(sizes, (a, b) -> {
            double ratioA = Math.abs((double) a.width / a.height - targetRatio);
            double ratioB = Math.abs((double) b.width / b.height - targetRatio);
            return ratioA == ratioB ? 0 : ratioA < ratioB ? -1 : 1;
        });

        return sizes.get(0);
    }
    /**
     * Builds a checkable popup with one item per LanguageOption; each item id is its index in
     * allOptions, so the click listener can map back to the option. Clicks edit a local copy of
     * the stored languages, and the copy is saved only when the menu is dismissed.
     */
    private void showSelectionMenu()
    {
        PopupMenu menu = new PopupMenu(requireContext(), binding.languageSelector);
        this.forceShowPopupIcons(menu);

        Menu menuLayout = menu.getMenu();

        final List<LanguageOption> allOptions = LanguageOption.getAllOptions();
        final Set<String> selectedLanguages = new HashSet<>(selectionStore.getScanningLanguages());

        MenuItem.OnMenuItemClickListener onItemClick = (item) ->
        {
            final String name = allOptions.get(item.getItemId()).getLanguageCode();
            // The check state is read before anything changes it, so clicking an unchecked item
            // adds its code and clicking a checked one removes it. Returning false leaves the
            // click unconsumed.
            if (!item.isChecked()) selectedLanguages.add(name);
            else selectedLanguages.remove(name);
            return false;
        };
        for(int i = 0; i < allOptions.size(); i++)
        {
            final LanguageOption option = allOptions.get(i);
            // All items go into group 1, so setGroupCheckable below applies to each of them.
            MenuItem item = menuLayout.add(1,i, 0, option.getName());
            item.setIcon(option.getIconResourceId());
            if(selectedLanguages.contains(option.getLanguageCode()))
            {
                item.setChecked(true);
                // A selected default language is disabled, so the user cannot remove it.
                item.setEnabled(!option.getLanguageCode().equals(LanguageOption.DefaultLanguage.DEFAULT_CODE));
            }
            else
            {
                item.setChecked(false);
                // Unselected items are enabled only while fewer than three languages are chosen.
                // Each item's enabled state is computed once, when the menu is built.
                item.setEnabled(selectedLanguages.size() < 3);
            }
            item.setOnMenuItemClickListener(onItemClick);
        }
        // exclusive=false makes the items independent checkboxes, not radio buttons.
        menuLayout.setGroupCheckable(1, true, false);
        menu.setOnDismissListener((menuToDismiss) -> this.onSelectionMenuDismissed(selectedLanguages, menuToDismiss));
        menu.show();

    }
    /**
     * Records torch support and shows or hides the torch button. binding can be null here if the
     * view was destroyed before this posted call ran.
     */
    private void setTorch(boolean enabled)
    {
        this.torchEnabled = enabled;

        if(binding != null)
        {
            binding.torchButton.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
            binding.torchButton.setEnabled(enabled);
        }
    }

    /**
     * When show is true, the guide image appears fully opaque, waits 500 ms, fades out over 500 ms
     * and is then removed from layout. Otherwise it is removed at once.
     */
    private void animateFlashOverlay(boolean show)
    {
        final ImageView flashOverlay = binding.guideImage;

        if(show)
        {
            flashOverlay.setVisibility(View.VISIBLE);
            flashOverlay.setAlpha(1f);

            flashOverlay.animate()
                    .alpha(0f)
                    .setStartDelay(500)
                    .setDuration(500)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {}

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            flashOverlay.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {}

                        @Override
                        public void onAnimationRepeat(Animator animation) {}
                    })
                    .start();
        }
        else
        {
            flashOverlay.setVisibility(View.GONE);
        }

    }

    /**
     * Queues a task on the camera thread, which switches to the UI thread to attach the camera to
     * cameraPreview and start the preview, because cameraPreview is a view. A RuntimeException
     * from either call is logged and leads to an error dialog.
     */
    private void startPreview()
    {
        this.cameraManager.runOnCameraThread(new CameraHolder.SafeCameraTask() {
            @Override
            public void runWithCamera(@NonNull Camera camera) {
                final Activity activity = getActivity();
                if (activity == null) return;

                activity.runOnUiThread(new Runnable() {
                    // Kept on the Runnable so the inner task can set it. It is read right after
                    // runNow returns, so it is true only if runNow has run the task and
                    // startPreview succeeded by then.
                    boolean started = false;

                    @Override
                    public void run() {
                        cameraManager.runNow(new CameraHolder.SafeCameraTask() {
                            @Override
                            public void runWithCamera(@NonNull Camera camera) {
                                try {
                                    cameraPreview.setCamera(camera);
                                    camera.startPreview();
                                    started = true;
                                } catch (RuntimeException ex) {
                                    AppLogger.errorWithException("Could not start preview", ex);
                                }
                            }
                        });

                        // The dialog cannot be cancelled, so the user has to tap OK to close it.
                        if (!started) {
                            FragmentActivity act = getActivity();
                            if (act != null) {
                                DialogUtils.createAlertBuilder(act)
                                        .setTitle(ResourceIdsPrimary.camera_error_title)
                                        .setMessage(ResourceIdsPrimary.camera_error_message)
                                        .setPositiveButton(ResourceIdsPrimary.ok, null)
                                        .setCancelable(false)
                                        .show();
                            }
                        }
                    }
                });
            }
        });
    }
    /**
     * Flips the stored state and its icon first, then applies torch or off through runNow. The
     * task reads flashOn when it runs.
     */
    private void toggleFlash()
    {
        this.flashOn = !this.flashOn;

        binding.torchButton.setImageResource(this.flashOn ? DrawableIds.ic_flash_on : DrawableIds.ic_flash_off);

        this.cameraManager.runNow(new CameraHolder.SafeCameraTask() {
            @Override
            public void runWithCamera(@NonNull Camera camera) {
                Camera.Parameters p = camera.getParameters();
                p.setFlashMode(flashOn ? Camera.Parameters.FLASH_MODE_TORCH: Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(p);
            }
        });
    }

    private void requestCameraPermission()
    {
        this.presenter.requestPermission();
    }



    /**
     * In CAPTURE and PERMISSION the top button closes the activity; in PREVIEW the same button
     * retakes the current photo. It is enabled again in every case, because takePicture and
     * onReset disable it.
     */
    private void updateCaptureButton(CardCaptureHeadlessFragment.CaptureStep step)
    {
        switch(step)
        {
            case CAPTURE:
            case PERMISSION:
                binding.closeButton.setImageResource(DrawableIds.ic_close);
                binding.closeButton.setOnClickListener(this::onCloseClick);
                binding.closeButton.setContentDescription(this.getString(ResourceIdsPrimary.close_description));
                break;
            case PREVIEW:
                binding.closeButton.setImageResource(DrawableIds.ic_retake);
                binding.closeButton.setOnClickListener(this::onRetakeClick);
                binding.closeButton.setContentDescription(this.getString(ResourceIdsPrimary.retake_description));
                break;
        }
        binding.closeButton.setEnabled(true);
    }
    /**
     * The torch button is shown only in CAPTURE, and only when the camera reported torch support.
     */
    private void updateTorchButton(CardCaptureHeadlessFragment.CaptureStep step)
    {
        boolean visible = step == CardCaptureHeadlessFragment.CaptureStep.CAPTURE && this.torchEnabled;
        binding.torchButton.setVisibility(visible ? View.VISIBLE: View.INVISIBLE);
        binding.torchButton.setEnabled(visible);

    }
    /**
     * During CAPTURE and PERMISSION the gallery button imports from the picker until any photo
     * exists, and after that it switches card sides. In PREVIEW it switches sides, unless the
     * current image was imported from the gallery, in which case the button is blanked and
     * disabled. The early break skips the switch-side setup.
     */
    private void updateHistoryButton(CardCaptureHeadlessFragment.CaptureStep step)
    {
        boolean hasPhoto;
        switch(step)
        {
            case CAPTURE:
            case PERMISSION:

                hasPhoto = presenter.hasAnyPhoto();
                if(!hasPhoto) {
                    binding.galleryButton.setImageResource(DrawableIds.ic_gallery);
                    binding.galleryButton.setOnClickListener(this::onImportClick);
                    binding.galleryButton.setContentDescription(this.getString(ResourceIdsPrimary.gallery_description));
                }
                else {
                    binding.galleryButton.setImageResource(DrawableIds.ic_switch_side);
                    binding.galleryButton.setOnClickListener(this::onSwitchSideClick);
                    binding.galleryButton.setContentDescription(this.getString(ResourceIdsPrimary.switch_side_description));
                }
                binding.galleryButton.setEnabled(true);

                break;
            case PREVIEW:

                if (presenter.isGalleryImported()) {
                    binding.galleryButton.setImageBitmap(null);
                    binding.galleryButton.setEnabled(false);
                    break;
                }
                binding.galleryButton.setImageResource(DrawableIds.ic_switch_side);
                binding.galleryButton.setOnClickListener(this::onPreviewSwitchSideClick);
                binding.galleryButton.setEnabled(true);
                binding.galleryButton.setContentDescription(this.getString(ResourceIdsPrimary.switch_side_description));
                break;

        }
    }
    /**
     * Fills the first three children of the language selector with the icons of the stored
     * languages, in the set's iteration order, and hides the unused slots. Languages beyond the
     * third are not shown. The selector needs at least three ImageView children.
     */
    private void updateSelectionIcons()
    {
        Iterator<String> iterator = selectionStore.getScanningLanguages().iterator();
        for(int i = 0; i < 3; i++)
        {
            final ImageView icon = (ImageView)binding.languageSelector.getChildAt(i);
            if(iterator.hasNext())
            {
                final String langCode = iterator.next();
                final LanguageOption option = LanguageOption.findByCode(langCode);
                icon.setImageResource(option.getIconResourceId());
                icon.setVisibility(View.VISIBLE);
            }
            else
            {
                icon.setVisibility(View.GONE);
                // Resource id 0 leaves the hidden slot with no image.
                icon.setImageResource(0);
            }

        }
    }
    private void updatePermissionView(CardCaptureHeadlessFragment.CaptureStep step)
    {
        // The permission layout is visible only in the PERMISSION step.
        binding.permissionLayout.getRoot().setVisibility(step == CardCaptureHeadlessFragment.CaptureStep.PERMISSION ? View.VISIBLE : View.GONE);
    }
    /**
     * CAPTURE clears both images so the live preview shows through. PREVIEW shows the presenter's
     * current bitmap. PERMISSION leaves the images as they were.
     */
    private void updatePreviewImage(CardCaptureHeadlessFragment.CaptureStep step)
    {
        switch(step)
        {
            case CAPTURE:
                binding.overlayImage.setImageBitmap(null);
                binding.overlayImage.setVisibility(View.INVISIBLE);
                binding.previewImage.setImageBitmap(null);
                binding.previewImage.setVisibility(View.INVISIBLE);
                break;
            case PREVIEW:
                binding.previewImage.setImageBitmap(presenter.getCurrentPreview());
                binding.previewImage.setVisibility(View.VISIBLE);
                binding.overlayImage.setVisibility(View.INVISIBLE);
                binding.overlayImage.setImageBitmap(null);
                break;
        }
    }
    /**
     * The shutter is disabled only in PERMISSION. Its tint is white when enabled and a fixed other
     * color when disabled. In PREVIEW it becomes the save button.
     */
    private void updateShutterButton(CardCaptureHeadlessFragment.CaptureStep step)
    {
        binding.shutterButton.setEnabled(step != CardCaptureHeadlessFragment.CaptureStep.PERMISSION);
        int color = binding.shutterButton.isEnabled() ? Color.WHITE: 0xFFA3ABAE;
        binding.shutterButton.setColorFilter(color);
        switch(step)
        {
            case CAPTURE:
            case PERMISSION:
                binding.shutterButton.setImageResource(DrawableIds.ic_shutter);
                binding.shutterButton.setOnClickListener(this::onShutterClick);
                break;
            case PREVIEW:
                binding.shutterButton.setImageResource(DrawableIds.ic_save);
                binding.shutterButton.setOnClickListener(this::onSaveClick);
                break;
        }
    }
    /**
     * PERMISSION leaves the frame as the previous step left it.
     */
    private void updateFrameHighlight(CardCaptureHeadlessFragment.CaptureStep step)
    {
        switch(step)
        {
            case CAPTURE:
                binding.cardFrame.setForeground(AppCompatResources.getDrawable(requireContext(), DrawableIds.ic_frame_capture));
                for (View view : this.frameViews) {
                    view.setBackgroundResource(BackgroundIds.corner_capture);
                }
                break;
            case PREVIEW:
                binding.cardFrame.setForeground(AppCompatResources.getDrawable(requireContext(), DrawableIds.ic_frame_preview));
                for (View view : this.frameViews) {
                    view.setBackgroundResource(BackgroundIds.corner_preview);
                }
                break;
        }
    }
    /**
     * Returns the card frame's area as fractions of the scaled preview texture, taking both as
     * centred on the same point. Example: a texture 1080 wide at scale 1.5 spans 1620, and a
     * 1000-wide frame leaves (1620-1000)/2 = 310 on each side, so left = 310/1620 ≈ 0.191 and
     * right = 1310/1620 ≈ 0.809. A texture that has not been laid out yet (width 0) gives
     * non-finite values.
     */
    public RectF computeCropRect()
    {
        float offsetWidth = this.cameraPreview.getTextureView().getWidth() * this.cameraPreview.getTextureView().getScaleX();

        float offsetHeight = this.cameraPreview.getTextureView().getHeight() * this.cameraPreview.getTextureView().getScaleY();

        float rectWidth = binding.cardFrame.getChildAt(0).getWidth();
        float rectHeight = binding.cardFrame.getChildAt(0).getHeight();

        float cropXOffset = (offsetWidth - rectWidth) / 2f;
        float cropYOffset = (offsetHeight - rectHeight) / 2f;

        float left = cropXOffset / offsetWidth;
        float top = cropYOffset / offsetHeight;
        float right = (cropXOffset + rectWidth) / offsetWidth;
        float bottom = (cropYOffset + rectHeight) / offsetHeight;

        return new RectF(left, top, right, bottom);
    }


    @Override
    public void onStepChanged(CardCaptureHeadlessFragment.CaptureStep step)
    {
        // startCamera is requested before the view updates, and startPreview after them.
        if(step == CardCaptureHeadlessFragment.CaptureStep.CAPTURE) this.startCamera();

        // Every helper runs for every step; each one decides what the step means for its controls.
        updatePermissionView(step);
        updatePreviewImage(step);
        updateTorchButton(step);
        updateShutterButton(step);
        updateHistoryButton(step);
        updateCaptureButton(step);
        updateFrameHighlight(step);

        // Tap-to-focus works only while capturing; takePicture also turns it off for the duration
        // of a shot.
        cameraPreview.setFocusOnTouch(step == CardCaptureHeadlessFragment.CaptureStep.CAPTURE);

        animateFlashOverlay(step == CardCaptureHeadlessFragment.CaptureStep.CAPTURE);

        if(step == CardCaptureHeadlessFragment.CaptureStep.CAPTURE)
            this.startPreview();
    }
    /**
     * Shows the progress view and dims and disables every control. The per-step update methods
     * re-enable the buttons they manage.
     */
    @Override
    public void onReset()
    {
        binding.progressView.setVisibility(View.VISIBLE);
        View[] views = {binding.galleryButton, binding.shutterButton, binding.closeButton, binding.torchButton, binding.languageSelector};
        for(View view: views)
        {
            view.setEnabled(false);
            view.setAlpha(.5f);
        }
    }

    /**
     * Makes the shutter overlay visible and fades it from opaque to transparent over 250 ms. It is
     * hidden again whether the animation ends or is cancelled.
     */
    protected void fadeOutOverlay() {
        final View overlay = binding.shutterOverlay;
        ObjectAnimator animator = ObjectAnimator.ofFloat(overlay, "alpha", 1f, 0f);
        animator.setDuration(250);
        animator.addListener(new Animator.AnimatorListener() {
            @Override public void onAnimationStart(Animator animation) {
                overlay.setVisibility(View.VISIBLE);
            }

            @Override public void onAnimationEnd(Animator animation) {
                overlay.setVisibility(View.INVISIBLE);
            }

            @Override public void onAnimationCancel(Animator animation) {
                overlay.setVisibility(View.INVISIBLE);
            }

            @Override public void onAnimationRepeat(Animator animation) {}
        });
        animator.start();
    }
    /**
     * Disables the shutter, gallery and close buttons and tap-to-focus, so no second shot or
     * navigation starts while the camera is busy. It then asks for a picture with a shutter
     * callback, no raw callback, and this fragment as the JPEG callback. The next onStepChanged
     * enables the buttons again.
     */
    protected void takePicture()
    {
        this.cameraManager.runNow(new CameraHolder.SafeCameraTask() {
            @Override
            public void runWithCamera(@NonNull Camera camera) {
                binding.shutterButton.setEnabled(false);
                binding.galleryButton.setEnabled(false);
                binding.closeButton.setEnabled(false);
                cameraPreview.setFocusOnTouch(false);

                camera.takePicture(this::onShutter, null, CaptureFragment.this);
            }

            // Runs when the image is captured. The overlay fade is posted to the UI thread, and it
            // is skipped if the fragment has been detached.
            private void onShutter() {
                final Activity activity = getActivity();
                if (activity == null) return;

                activity.runOnUiThread(this::fadeOverlay);
            }

            private void fadeOverlay() {
                fadeOutOverlay();
            }
        });

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // The presenter must already be in the parent fragment manager under the tag "headless",
        // or requireNonNull throws here. setTargetFragment then registers this fragment as its
        // target.
        this.presenter = Objects.requireNonNull((CardCaptureHeadlessFragment)this.getParentFragmentManager().findFragmentByTag("headless"));
        this.presenter.setTargetFragment(this, 0);
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Injection runs before anything else, so injected fields such as selectionStore and
        // featureFlags are set before the view code reads them.
        AndroidInjection.INSTANCE.inject(this, requireContext());
        if (CaptureFragment.cameraHandler == null)
        {
            final HandlerThread thread = new HandlerThread("CameraThread");

            thread.start();
            CaptureFragment.cameraHandler = new Handler(thread.getLooper());
        }
        this.cameraManager = CameraHolder.getInstance();

        final Detector<Barcode> detector = new BarcodeDetector.Builder(this.requireContext())
                .setBarcodeFormats(Barcode.QR_CODE) // QR codes
                .build();

        // Anything that touches views or the presenter is posted to the UI thread from here.
        detector.setProcessor(new Detector.Processor<Barcode>() {
            // Codes recently reported as unsupported. The set is synchronized because
            // receiveDetections adds entries, while main-looper callbacks remove them.
            final Set<String> recent = Collections.synchronizedSet(new HashSet<>());

            final Handler handler = new Handler(Looper.getMainLooper());
            @Override
            public void release() {

            }

            @Override
            public void receiveDetections(final Detector.Detections<Barcode> detections)
            {
                // Each detected code is checked in turn. A link to one of the two configured hosts
                // whose path has "items" as its first or second segment goes to the presenter. A
                // vCard goes to the presenter as an error. Any other code shows an "unsupported"
                // toast at most once per value every 2 seconds. The first link or vCard that
                // matches ends the loop.
                final SparseArray<Barcode> barcodes = detections.getDetectedItems();

                for(int i = 0, n = barcodes.size(); i < n; i++)
                {
                    final int id = barcodes.keyAt(i);
                    final String raw = barcodes.get(id).rawValue;

                    if(raw.startsWith("https://") || raw.startsWith("http://") || raw.startsWith("cardvault://"))
                    {
                        // URI.create throws IllegalArgumentException on malformed text. The
                        // exception propagates out of receiveDetections and is caught and logged
                        // in FrameProcessor.run.
                        final URI uri = URI.create(raw);
                        if(AppResources.getString(ResourceIdsPrimary.primary_link_host).equalsIgnoreCase(uri.getAuthority()) ||
                            AppResources.getString(ResourceIdsPrimary.secondary_link_host).equalsIgnoreCase(uri.getAuthority()))
                        {

                            final String path = uri.getPath();
                            if(path != null && !path.isEmpty())
                            {
                                // Example: "/items/abc" splits into ["", "items", "abc"] (length
                                // 3, parts[1] is "items"), and "/en/items/abc" splits into ["",
                                // "en", "items", "abc"] (length 4, parts[2] is "items"). Both
                                // match. A link that fails this test falls through to the vCard
                                // and unsupported checks.
                                final String[] parts = path.split("/");
                                if((parts.length > 2 && "items".equals(parts[1])) ||
                                        (parts.length > 3 && "items".equals(parts[2])))
                                {
                                    AppLogger.debug("Found cardvault url!!! " + raw);

                                    final FragmentActivity act = getActivity();
                                    if (act != null)
                                        act.runOnUiThread(() -> sendUri(uri));
                                    break;
                                }
                            }
                        }
                    }
                    // Compares at most the first 11 characters, ignoring case, so a shorter string
                    // cannot make substring throw.
                    final int length = Math.min(raw.length(), "BEGIN:VCARD".length());
                    if(raw.substring(0, length)
                            .equalsIgnoreCase("begin:vcard"))
                    {
                        final FragmentActivity act = getActivity();
                        if (act != null)
                            act.runOnUiThread(() -> sendError(raw));
                        break;
                    }

                    // A code that matched neither case is reported once and then ignored for 2
                    // seconds. This stops a code held in view from showing a toast on every frame.
                    if(!this.recent.contains(raw))
                    {
                        this.recent.add(raw);
                        this.handler.postDelayed(() -> forgetRecent(raw), 2000); // forget about this code 2 seconds later

                        final Activity activity = getActivity();
                        if(activity != null)
                        {
                            activity.runOnUiThread(() -> {
                                Toast.makeText(activity, ResourceIdsPrimary.unsupported_code_message, Toast.LENGTH_SHORT).show();
                            });
                        }
                    }
                }
            }
            private void forgetRecent(String raw)
            {
                this.recent.remove(raw);
            }

            private void sendUri(URI uri)
            {
                presenter.sendUriToHost(uri);
            }

            private void sendError(String vCardText)
            {
                presenter.sendErrorToHost(vCardText);
            }
        });
        // The processor keeps the detector, so onDestroy can release it.
        this.frameProcessor = new CaptureFragment.FrameProcessor(detector);

    }

    /**
     * Inserts the preview at index 0 of its container, so it fills the container, centred, under
     * the other children.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        this.binding = CameraBinding.inflate(inflater, container, false);
        this.frameViews = CollectionsKt.listOf(new View[]{binding.cornerTopLeft, binding.cornerTopRight, binding.cornerBottomLeft, binding.cornerBottomRight});
        this.cameraPreview = new CameraPreview(getActivity());

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, 1);
        this.cameraPreview.setLayoutParams(params);
        binding.previewContainer.addView(this.cameraPreview, 0);

        // Shows the stored languages as soon as the view exists.
        updateSelectionIcons();
        binding.torchButton.setOnClickListener(this::onFlashClick);
        // INVISIBLE hides the selector but keeps its space in the layout.
        binding.languageSelector.setVisibility(featureFlags.isEnabled(HideScanLanguagesFlag.INSTANCE) ? View.INVISIBLE : View.VISIBLE);
        binding.languageSelector.setOnClickListener(this::onPickerClick);
        binding.permissionLayout.grantButton.setOnClickListener(this::onGrantClick);
        return binding.getRoot();
    }

    /**
     * Drops the view references so they are not held after the view's lifetime; the frame views
     * reset to an empty list.
     */
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        this.binding = null;
        this.frameViews = Collections.emptyList();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Releases the detector that FrameProcessor holds.
        this.frameProcessor.receiver.release();
    }

    /**
     * Stops step events and the camera preview while paused. The camera itself is released only in
     * onStop.
     */
    @Override
    public void onPause()
    {
        super.onPause();
        this.presenter.setListener(null);
        this.cameraManager.runNow(new CameraHolder.SafeCameraTask() {
            @Override
            public void runWithCamera(@NonNull Camera camera) {
                camera.stopPreview();
            }
        });
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera)
    {
        // Forwards the JPEG bytes to the presenter, together with the crop rectangle from the
        // current view sizes and the display orientation computed for camera id 0.
        this.presenter.processCapturedImage(data, computeCropRect(), CameraUtils.calculateDisplayOrientation(requireActivity(), 0, camera));
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Registers this fragment as the listener again, so step events reach onStepChanged.
        this.presenter.setListener(this);
    }

    /**
     * Order matters: the processing thread is stopped and joined before the buffers are dropped
     * and the camera is released. That way run cannot wrap a buffer after the map is cleared, or
     * hand a buffer back after the camera is released.
     */
    @Override
    public void onStop()
    {
        super.onStop();
        this.frameProcessor.setRunning(false);
        if (this.processingThread != null)
        {
            try
            {
                this.processingThread.join();
            } catch (InterruptedException e)
            {
                // An interrupt while joining is only logged; the thread reference is dropped
                // anyway.
                AppLogger.debug("Frame processing thread interrupted on release");
            }
            this.processingThread = null;
        }
        this.bufferMap.clear();
        this.cameraManager.release(new CameraHolder.SafeCameraTask() {
            @Override
            public void runWithCamera(Camera camera) {
                cameraPreview.setCamera(null);
            }
        });
    }

    /**
     * Passes each preview frame's array to frameProcessor; startCamera registers it.
     */
    private class PreviewFrameListener implements Camera.PreviewCallback
    {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera)
        {
            frameProcessor.onFrameAvailable(data,camera);
        }
    }
    /**
     * Keeps at most one pending frame. A newer frame replaces an older one that was not yet
     * detected, and the older buffer goes straight back to the camera, so slow detection drops
     * frames instead of queueing them. The lock guards pendingBuffer, running, frameCount and
     * elapsedMillis, which the camera callback and run share.
     */
    private class FrameProcessor implements Runnable
    {
        /**
         * Newest frame waiting for detection, or null. run takes it, or a newer frame replaces it.
         */
        private ByteBuffer pendingBuffer;
        /**
         * Timestamp of the pending frame, in milliseconds since this processor was constructed.
         */
        private long elapsedMillis;
        private final long startTimeMillis;
        private final Object lock;
        private boolean running;
        /**
         * Counts accepted frames; run uses the count as the Frame id.
         */
        private int frameCount;
        private Detector<?> receiver;

        FrameProcessor(Detector<?> detector)
        {
            this.startTimeMillis = SystemClock.elapsedRealtime();
            this.lock = new Object();
            // Starts true, but startCamera sets it again before each thread start.
            this.running = true;
            this.frameCount = 0;

            this.receiver = detector;
        }
        /**
         * notifyAll wakes run, so that a false value makes it return.
         */
        void setRunning(boolean running)
        {
            synchronized(this.lock)
            {
                this.running = running;
                this.lock.notifyAll();
            }
        }
        void onFrameAvailable(byte[] data, Camera camera)
        {
            synchronized(this.lock)
            {
                // A frame that was never taken goes back to the camera before it is replaced, so
                // its buffer stays in circulation.
                if (this.pendingBuffer != null) {
                    camera.addCallbackBuffer(this.pendingBuffer.array());
                    this.pendingBuffer = null;
                }

                // An array with no entry in bufferMap, for example one arriving after onStop
                // cleared the map, is skipped.
                if (!bufferMap.containsKey(data)) {
                    AppLogger.debug("Skipping frame. Could not find ByteBuffer associated with the image data from the camera.");
                    return;
                }
                this.elapsedMillis = SystemClock.elapsedRealtime() - this.startTimeMillis;
                this.frameCount++;
                this.pendingBuffer = bufferMap.get(data);

                // Wakes run if it is waiting for a frame.
                this.lock.notifyAll();
            }
        }
        /**
         * Waits until a frame is pending or running becomes false. It builds the Frame while
         * holding the lock, then clears pendingBuffer so onFrameAvailable will not hand it back,
         * and runs detection outside the lock so new frames can arrive meanwhile. An interrupt or
         * running=false ends the loop.
         */
        @Override
        public void run()
        {
            while (true)
            {
                Frame frame;
                final ByteBuffer buffer;

                synchronized (this.lock)
                {
                    while (running && pendingBuffer == null)
                    {
                        try
                        {
                            this.lock.wait();
                        } catch (InterruptedException e)
                        {
                            AppLogger.warnWithException("Frame processing loop terminated.", e);
                            return;
                        }
                    }

                    if(!running) return;

                    // The frame dimensions come from previewSize, which matches the buffer size
                    // set in startCamera; rotation 0 passes frames unrotated.
                    frame = new Frame.Builder()
                            .setImageData(this.pendingBuffer, previewSize.getWidth(), previewSize.getHeight(), ImageFormat.NV21)
                            .setId(this.frameCount)
                            .setTimestampMillis(this.elapsedMillis)
                            .setRotation(0)
                            .build();

                    buffer = this.pendingBuffer;
                    this.pendingBuffer = null;
                }
                // Errors from the detector are logged, so one bad frame does not end the loop. The
                // finally block hands the buffer back to the camera in every case, so the buffers
                // keep circulating.
                try
                {
                    this.receiver.receiveFrame(frame);
                } catch (Throwable t)
                {
                    AppLogger.errorWithException("Exception thrown from receiver.", t);

                } finally {
                    cameraManager.runNow(new CameraHolder.SafeCameraTask() {
                        @Override

                        public void runWithCamera(@NonNull Camera camera)
                        {
                            camera.addCallbackBuffer(buffer.array());
                        }
                    });
                }
            }
        }
    }
}
