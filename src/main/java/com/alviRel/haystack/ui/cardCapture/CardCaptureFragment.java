/*
 * Drives a camera screen that captures card photos and, at the same time, scans live preview
 * frames for QR codes. The camera is opened through a shared CameraHolder when the presenter
 * switches to capture mode. Preview frames arrive in four reusable NV21 buffers and are handed one
 * at a time to a background FrameProcessingRunnable, which feeds them to a QR-only detector whose
 * processor sends item links and vCards to the presenter and shows a toast for other codes. The
 * presenter is a separate fragment found in onActivityCreated; it drives the UI through showMode
 * and showSaving and is attached as this fragment's view only between onResume and onPause. onStop
 * stops the processing thread before dropping the buffers and releasing the camera.
 */
package com.alviRel.haystack.ui.cardCapture;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.ImageFormat;
import android.graphics.RectF;
import android.hardware.Camera;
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

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.images.Size;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.alviRel.haystack.HaystackApplication;
import com.alviRel.haystack.R;
import com.alviRel.haystack.databinding.FragmentCardCaptureBinding;
import com.alviRel.haystack.model.LanguageOption;
import com.alviRel.haystack.model.UserSettings;
import com.alviRel.haystack.ui.BaseFragment;
import com.alviRel.haystack.utils.CameraHolder;
import com.alviRel.haystack.utils.CameraUtils;
import com.alviRel.haystack.utils.DialogUtils;
import com.alviRel.haystack.utils.Logger;
import com.alviRel.haystack.utils.Resources;
import com.alviRel.haystack.widget.CameraPreview;

import org.jetbrains.annotations.NotNull;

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
import java.util.Objects;
import java.util.Set;

import javax.inject.Inject;

import kotlin.collections.CollectionsKt;

public class CardCaptureFragment extends BaseFragment implements CardCapturePresenter.View, Camera.PictureCallback {
    /**
     * Caps how many scanning languages can be selected in the menu and how many flag icons the
     * language button shows.
     */
    private static final int SCANNING_LANGUAGE_LIMIT = 3;
    /**
     * Maps each camera callback buffer to its wrapper. Keys are arrays, so lookup is by identity,
     * which lets onFrameAvailable tell its own buffers from any other array and reuse the wrapper
     * without allocating a new one.
     */
    private final Map<byte[], ByteBuffer> frameBuffers = new HashMap<>();
    private CameraPreview cameraPreview;
    /**
     * A new thread is created on each startCamera and is joined and cleared in onStop, while the
     * runnable it runs is created once in onCreate and reused.
     */
    private Thread processingThread;
    private FrameProcessingRunnable frameProcessor;
    private FragmentCardCaptureBinding binding;
    private List<View> overlayViews = Collections.emptyList();
    private CardCapturePresenter presenter = null;
    private boolean flashAvailable = false;
    private boolean flashOn = false;
    /**
     * Chosen in startCamera and read both by createFrameBuffer and by the processing thread when
     * it builds each Frame, so it must be set before any buffer is added.
     */
    private Size previewSize;
    private final int startupIndex = 0;

    @Inject
    UserSettings userSettings;
    private CameraHolder cameraHolder;
    /**
     * Static, so the thread and handler are created only once in the process and are shared by
     * every instance of this fragment.
     */
    private static Handler cameraHandler;

    /**
     * Allocates one preview buffer sized for an NV21 image and registers it in frameBuffers. NV21
     * uses 12 bits per pixel, so if the two size values are 640 and 480, the image needs
     * ceil(640*480*12/8) = 460800 bytes, and the array gets one extra byte, for 460801.
     */
    private byte[] createFrameBuffer(Size previewSize) {
        final int bitsPerPixel = ImageFormat.getBitsPerPixel(ImageFormat.NV21);
        final double bytesForImage = Math.ceil(previewSize.a()
                * previewSize.b()
                * bitsPerPixel
                / 8.0);
        final byte[] buffer = new byte[((int) bytesForImage) + 1];
        final ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);

        // ByteBuffer.wrap backs the wrapper with the given array, so this check passes in the
        // normal case. The exception only covers a wrapper that does not expose that same array,
        // which matters because frames are later matched by array identity.
        if (byteBuffer.hasArray() && byteBuffer.array() == buffer) {
            frameBuffers.put(buffer, byteBuffer);
            return buffer;
        } else {
            throw new IllegalStateException("Failed to create valid buffer for camera source.");
        }
    }

    /**
     * Picks the supported preview size whose aspect ratio is nearest to the current picture size,
     * so the preview shows the same framing as the captured photo. Example: with a 4000x3000
     * picture (ratio 1.333), 1440x1080 (difference 0) wins over 1920x1080 (difference 0.444).
     * Collections.sort is stable, so among equal differences the camera's own order decides. The
     * list taken from the parameters is sorted in place.
     */
    private Camera.Size chooseClosestPreviewSize(Camera.Parameters previewParameters) {
        Camera.Size pictureSize = previewParameters.getPictureSize();
        List<Camera.Size> rawSizes = previewParameters.getSupportedPreviewSizes();
        float targetRatio = (float) pictureSize.width / pictureSize.height;
        Collections.sort(rawSizes, (a, b) -> {
            double aRatio = (double) a.width / a.height;
            double bRatio = (double) b.width / b.height;
            double aa = Math.abs(aRatio - targetRatio);
            double bb = Math.abs(bRatio - targetRatio);

            if (aa == bb) {
                return 0;
            } else {
                return aa < bb ? -1 : 1;
            }
        });
        return rawSizes.get(0);
    }

    @Override
    public void onActivityCreated(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The presenter is a fragment added to the same fragment manager under the tag "headless".
        // requireNonNull throws if it is not found, so that fragment must be added before this
        // callback runs.
        CardCapturePresenter presenter = (CardCapturePresenter) getParentFragmentManager().findFragmentByTag("headless");
        this.presenter = Objects.requireNonNull(presenter);
        this.presenter.setTargetFragment(this, 0);
    }

    @Override
    public void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before onCreateView, which reads userSettings through updateLanguageIcons.
        HaystackApplication.getApp(requireActivity()).getBaseComponent().inject(this);
        if (cameraHandler == null) {
            HandlerThread cameraThread = new HandlerThread("CameraThread");
            cameraThread.start();
            cameraHandler = new Handler(cameraThread.getLooper());
        }
        cameraHolder = CameraHolder.getInstance();

        // Restricting the detector to QR codes keeps other barcode formats from reaching the
        // processor below.
        Detector<Barcode> detector = new BarcodeDetector.Builder(requireContext())
                .setBarcodeFormats(Barcode.QR_CODE).build();
        detector.setProcessor(new Detector.Processor<Barcode>() {
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            // Holds codes that recently produced the invalid-code toast. It is synchronized
            // because the detector callback adds to it while removeScanned later removes entries
            // on the main thread.
            final Set<String> scannedCodes = Collections.synchronizedSet(new HashSet<>());

            @Override
            public void release() {
            }

            @Override
            public void receiveDetections(Detector.Detections<Barcode> detections) {
                final SparseArray<Barcode> barcodes = detections.getDetectedItems();
                final int BARCODE_COUNT = barcodes.size();

                for (int index = 0; index < BARCODE_COUNT; ++index) {
                    Barcode code = barcodes.get(barcodes.keyAt(index));
                    String rawValue = code.C;
                    // Only text with one of these three scheme prefixes is parsed as a URI; other
                    // text goes straight to the vCard check. The prefix match is case-sensitive,
                    // whatever the variable name suggests.
                    boolean caseInsensitiveHaystackUrl = rawValue.startsWith("https://") || rawValue.startsWith("http://") || rawValue.startsWith("haystack://");

                    if (caseInsensitiveHaystackUrl) {
                        // Haystack QR Code
                        final URI uri = URI.create(rawValue);
                        // Hosts are compared ignoring case. A URI without an authority gives null,
                        // which equalsIgnoreCase treats as no match.
                        final boolean caseInsensitiveWebsiteHaystackUrl = Resources.getString(R.string.websiteHost).equalsIgnoreCase(uri.getAuthority());
                        final boolean caseInsensitiveAppFeedbackUrl = Resources.getString(R.string.cardLinkHost).equalsIgnoreCase(uri.getAuthority());

                        if (caseInsensitiveWebsiteHaystackUrl || caseInsensitiveAppFeedbackUrl) {
                            String uriPath = uri.getPath();

                            if (Objects.nonNull(uriPath) && !uriPath.isEmpty()) {
                                String[] splitPath = uriPath.split("/");

                                // && binds tighter than ||, so two path shapes match. "/items/42"
                                // splits into ["", "items", "42"] (length 3, "items" at index 1),
                                // and "/en/items/42" splits into ["", "en", "items", "42"] (length
                                // 4, "items" at index 2). Any other path, such as "/about", falls
                                // through to the checks below.
                                if (splitPath.length > 2 && "items".equals(splitPath[1]) || splitPath.length > 3 && "items".equals(splitPath[2])) {
                                    // Found Haystack URL
                                    Logger.debug("Found haystack url!!! " + rawValue);
                                    Activity activity = getActivity();

                                    if (activity != null) {
                                        activity.runOnUiThread(() -> handleHaystackUrl(uri));
                                    }
                                    // Leaves the whole loop, so once a link is handed over, the
                                    // other codes in the same frame are ignored.
                                    break;
                                }
                            }
                        }
                    }

                    // Compares at most the first 11 characters, and Math.min keeps substring from
                    // throwing on shorter values. "BEGIN:VCARD\nVERSION:3.0" matches, while
                    // "hello" is compared whole and does not.
                    if (rawValue.substring(0, Math.min(rawValue.length(), 11)).equalsIgnoreCase("begin:vcard")) {
                        // Business card
                        Activity activity = getActivity();

                        if (activity != null) {
                            activity.runOnUiThread(() -> handleVCard(rawValue));
                        }
                        break;
                    } else if (!scannedCodes.contains(rawValue)) {
                        // Remember the code for a while so the error is not shown again for every frame
                        scannedCodes.add(rawValue);
                        // Because the code is forgotten after 2000 ms, holding one invalid code in
                        // view brings the toast back roughly every two seconds rather than on
                        // every frame.
                        mainHandler.postDelayed(() -> removeScanned(rawValue), 2000);
                        // Invalid code
                        Activity activity = getActivity();

                        if (activity != null) {
                            activity.runOnUiThread(() -> showInvalidCodeToast(activity));
                        }
                    }
                }
            }

            private void showInvalidCodeToast(Activity activity) {
                Toast.makeText(activity, R.string.capture_qr_code_error, Toast.LENGTH_SHORT).show();
            }

            private void removeScanned(String rawValue) {
                scannedCodes.remove(rawValue);
            }

            private void handleVCard(String rawValue) {
                presenter.notifyVCardReady(rawValue);
            }

            private void handleHaystackUrl(URI uri) {
                presenter.notifyImageSaved(uri);
            }
        });
        // The runnable keeps the detector and is reused for every camera session; onDestroy
        // releases the detector through it.
        frameProcessor = new FrameProcessingRunnable(detector);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentCardCaptureBinding.inflate(inflater, container, false);
        // The four blinder views surround the viewfinder and are recoloured together by
        // updateViewfinder.
        overlayViews = CollectionsKt.listOf(
                binding.blinderOne,
                binding.blinderTwo,
                binding.blinderThree,
                binding.blinderFour
        );

        cameraPreview = new CameraPreview(getActivity());
        // -1 is MATCH_PARENT for both dimensions, and 1 turns the centring rule on.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 1);

        cameraPreview.setLayoutParams(layoutParams);
        // Index 0 puts the preview beneath the container's other children, so the overlays
        // inflated from the layout draw on top of it.
        binding.previewContainer.addView(this.cameraPreview, 0);
        // Needs both the binding inflated above and the settings injected in onCreate.
        updateLanguageIcons();

        binding.flashButton.setOnClickListener(view -> toggleFlash());
        binding.languageButton.setOnClickListener(CardCaptureFragment.this::onLanguageButtonClicked);
        binding.permissionOverlay.permissionButton.setOnClickListener(CardCaptureFragment.this::onInfoButtonClicked);

        return binding.getRoot();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the destroyed views are not held. Later callbacks such as setFlashAvailable
        // test binding for null before touching views.
        binding = null;
        // Reset along with binding so updateViewfinder does not recolour views from a destroyed
        // layout.
        overlayViews = Collections.emptyList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The detector is built once per fragment in onCreate, so it is released only when the
        // fragment itself goes away, not on each stop.
        frameProcessor.detector.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaching here keeps the presenter from calling into this fragment while it is not in
        // the foreground; onResume attaches it again.
        presenter.setView(null);
        cameraHolder.runWithCamera(new CameraHolder.SafeCameraTask() {
            @Override
            public void onCamera(@NotNull Camera camera) {
                camera.stopPreview();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.setView(this);
    }


    @Override
    public void onStop() {
        super.onStop();
        // Clearing the flag wakes the processing loop through notifyAll, and the loop then returns
        // instead of waiting for another frame.
        frameProcessor.setRunning(false);

        if (processingThread != null) {
            // wait for the process to finish.
            try {
                // Joining before the buffers are cleared and the camera is released ensures the
                // worker is no longer reading a buffer or handing one back to the camera.
                processingThread.join();
            } catch (InterruptedException e) {
                Logger.debug("Frame processing thread interrupted on release");
            }
            processingThread = null;
        }

        // Once the map is empty, onFrameAvailable no longer recognises late frames from the old
        // buffers and skips them.
        this.frameBuffers.clear();

        // The camera is released through the holder, and the task detaches it from the preview
        // widget.
        cameraHolder.release2(new CameraHolder.UnsafeCameraTask() {
            @Override
            public void onCamera(@NotNull Camera camera) {
                cameraPreview.setCamera(null);
            }
        });
    }

    private void onLanguageButtonClicked(View view) {
        showLanguageMenu();
    }

    private void onInfoButtonClicked(View view) {
        showInfo();
    }

    private void onBackClicked(View view) {
        presenter.cancelCapture();
    }

    private void onUndoClicked(View view) {
        presenter.retakeImage();
    }

    private void onFlipPreviewClicked(View view) {
        presenter.switchSide();
    }

    private void onGalleryClicked(View view) {
        presenter.pickFromGallery();
    }

    private void onFlipCardClicked(View view) {
        presenter.switchSide();
    }

    private void onShutterClicked(View view) {
        takePhoto();
    }

    private void onDoneClicked(View view) {
        presenter.saveImages();
    }

    /**
     * Returns the viewfinder's area as fractions of the scaled preview texture, on the basis that
     * the viewfinder's first child is centred on that texture. Example: a 1080x1920 preview at
     * scale 1 with a 900x560 viewfinder gives left 90 and top 680, so the rect is (90/1080,
     * 680/1920, 990/1080, 1240/1920), about (0.083, 0.354, 0.917, 0.646). onPictureTaken passes
     * this to the presenter with each photo.
     */
    public RectF getPreviewRect() {
        final float previewWidth = cameraPreview.getTextureView().getWidth() * cameraPreview.getTextureView().getScaleX();
        final float previewHeight = cameraPreview.getTextureView().getHeight() * cameraPreview.getTextureView().getScaleY();
        final float viewFinderWidth = binding.viewFinderFrame.getChildAt(0).getWidth();
        final float viewFinderHeight = binding.viewFinderFrame.getChildAt(0).getHeight();
        final float previewLeft = (previewWidth - viewFinderWidth) / 2;
        final float previewTop = (previewHeight - viewFinderHeight) / 2;

        return new RectF(
                previewLeft / previewWidth,
                previewTop / previewHeight,
                (previewLeft + viewFinderWidth) / previewWidth,
                (previewTop + viewFinderHeight) / previewHeight
        );
    }

    @Override
    public void showSaving() {
        binding.progressSpinner.setVisibility(View.VISIBLE);

        // Greys out and disables every control that could start another action while saving runs.
        for (View view : new View[]{binding.galleryButton, binding.triggerButton, binding.backButton, binding.flashButton, binding.languageButton}) {
            view.setEnabled(false);
            view.setAlpha(0.5f);
        }
    }

    /**
     * Plays the shutter flash by fading the shutter view from full to zero opacity over 250 ms.
     * The view is made visible as the fade starts and hidden again when the fade ends or is
     * cancelled.
     */
    protected void fadeOutFlash() {
        final View shutter = binding.shutterView;
        final ObjectAnimator alpha = ObjectAnimator.ofFloat(shutter, "alpha", 1f, 0f);

        alpha.setDuration(250);
        alpha.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                shutter.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                shutter.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                shutter.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        alpha.start();
    }

    @Override
    public void showMode(CardCapturePresenter.Mode mode) {
        boolean inCapture = mode == CardCapturePresenter.Mode.CAPTURE;

        // In CAPTURE the camera is opened before the views are updated and the preview is started
        // after them; the other modes only change views.
        if (inCapture) {
            startCamera();
        }

        updateLoadingOverlay(mode);
        updatePreviewImage(mode);
        updateFlashButton(mode);
        updateCaptureButton(mode);
        updateGalleryButton(mode);
        updateBackOrUndoButton(mode);
        updateViewfinder(mode);

        // Tap-to-focus is enabled only while the live camera preview is the active mode.
        cameraPreview.setFocusOnTouch(mode == CardCapturePresenter.Mode.CAPTURE);
        showShutterFlash(inCapture);

        if (inCapture) {
            startPreview();
        }
    }

    /**
     * Configures the camera when the holder opens it, then starts the thread that feeds preview
     * frames to the detector. If the fragment has no activity by then, nothing is configured and
     * no thread starts.
     */
    private void startCamera() {
        cameraHolder.open(new CameraHolder.SafeCameraTask() {
            @Override
            public void onCamera(@NotNull Camera camera) {
                Activity activity = getActivity();

                if (activity != null) {
                    CameraUtils.setCameraDisplayOrientation(activity, 0, camera);
                    CameraUtils.setMaxPictureSize(camera);
                    // The parameters are read after the maximum picture size is set, so
                    // chooseClosestPreviewSize matches the ratio of the final picture size.
                    Camera.Parameters parameters = camera.getParameters();
                    Camera.Size previewSize = chooseClosestPreviewSize(parameters);

                    CardCaptureFragment.this.previewSize = new Size(previewSize.width, previewSize.height);
                    parameters.setPreviewSize(previewSize.width, previewSize.height);
                    // NV21 matches the buffer sizing in createFrameBuffer and the format given to
                    // each Frame.
                    parameters.setPreviewFormat(ImageFormat.NV21);

                    List<String> flashModes = parameters.getSupportedFlashModes();
                    // Flash counts as available only when torch mode is supported, since
                    // toggleFlash switches between torch and off. The supported-modes list can be
                    // null, which is treated as no flash.
                    boolean cameraHasFlash = Objects.nonNull(flashModes) && flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH);
                    // Posted because setFlashAvailable changes views, which must happen on the
                    // main thread.
                    activity.runOnUiThread(() -> applyFlashAvailable(cameraHasFlash));

                    camera.setParameters(parameters);
                    // With a buffered callback, the camera fills only arrays given through
                    // addCallbackBuffer, so the four buffers below are the whole pool. Each one
                    // must return to the camera after use, or frames stop arriving.
                    camera.setPreviewCallbackWithBuffer(new CameraPreviewCallback());
                    camera.addCallbackBuffer(createFrameBuffer(CardCaptureFragment.this.previewSize));
                    camera.addCallbackBuffer(createFrameBuffer(CardCaptureFragment.this.previewSize));
                    camera.addCallbackBuffer(createFrameBuffer(CardCaptureFragment.this.previewSize));
                    camera.addCallbackBuffer(createFrameBuffer(CardCaptureFragment.this.previewSize));

                    // A fresh Thread is made each session because a Thread can be started only
                    // once. running is set before start so the loop does not exit at once after an
                    // earlier onStop left it false.
                    processingThread = new Thread(frameProcessor);
                    frameProcessor.setRunning(true);
                    processingThread.start();
                }
            }

            private void applyFlashAvailable(boolean cameraHasFlash) {
                setFlashAvailable(cameraHasFlash);
            }
        });
    }

    /**
     * Keeps the flag even when the views are gone, so updateFlashButton can use it later; the
     * button itself is changed only while a binding exists.
     */
    private void setFlashAvailable(boolean cameraHasFlash) {
        flashAvailable = cameraHasFlash;

        if (Objects.isNull(binding)) {
            return;
        }

        binding.flashButton.setVisibility(cameraHasFlash ? View.VISIBLE : View.INVISIBLE);
        binding.flashButton.setEnabled(flashAvailable);
    }

    /**
     * Queues work through the holder, then switches to the main thread to attach the camera to the
     * preview widget and start the preview. If the preview did not start, an alert about the
     * camera connection is shown.
     */
    private void startPreview() {
        cameraHolder.post(new CameraHolder.SafeCameraTask() {
            @Override
            public void onCamera(@NotNull Camera camera) {
                Activity activity = getActivity();

                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    // A field rather than a local, because the inner task assigns it, and inner
                    // classes and lambdas can only read effectively final locals.
                    boolean started = false;

                    @Override
                    public void run() {
                        cameraHolder.runWithCamera(new CameraHolder.SafeCameraTask() {
                            @Override
                            public void onCamera(@NotNull Camera camera) {
                                try {
                                    cameraPreview.setCamera(camera);
                                    camera.startPreview();
                                    started = true;
                                } catch (RuntimeException error) {
                                    Logger.errorWithThrowable("Could not start preview", error);
                                }
                            }
                        });

                        // The flag is still false when startPreview threw or when the task did not
                        // run, and either case leads to the failure dialog.
                        if (!started) {
                            FragmentActivity activity = getActivity();

                            if (activity != null) {
                                DialogUtils.createAlertBuilder(activity).setTitle(R.string.dialog_failure_camera_connection_title).i(R.string.dialog_failure_camera_connection_message).b(R.string.button_ok, null).k(false).a();
                            }
                        }
                    }
                });
            }
        });
    }

    private void showInfo() {
        presenter.requestCameraPermission();
    }

    /**
     * Builds a popup with one checkable item per language option, using the option's index as the
     * item id so the click handler can find the option again. Clicks change scanningLanguages in
     * place, and the set is saved when the menu closes.
     */
    private void showLanguageMenu() {
        final PopupMenu menu = new PopupMenu(requireContext(), binding.languageButton);
        forcePopupIcons(menu);
        final Menu popupMenu = menu.getMenu();
        List<LanguageOption> options = LanguageOption.getAllOptions();
        Set<String> scanningLanguages = userSettings.getScanningLanguages();
        MenuItem.OnMenuItemClickListener listener = menuItem -> toggleLanguageSelection(options, scanningLanguages, menuItem);

        for (int i = 0; i < options.size(); i++) {
            LanguageOption languageOption = options.get(i);
            MenuItem menuItem = popupMenu.add(1, i, Menu.NONE, languageOption.getDisplayName());
            menuItem.setIcon(languageOption.getFlagResId());

            if (!scanningLanguages.contains(languageOption.getCode())) {
                menuItem.setChecked(false);
                // An unselected language can be added only while fewer than three are chosen. For
                // example, with {English, German, French} selected, every other item is disabled.
                menuItem.setEnabled(scanningLanguages.size() < SCANNING_LANGUAGE_LIMIT);
            } else {
                menuItem.setChecked(true);
                // Once selected, the option whose code is "English" cannot be unchecked, while
                // every other selected language can.
                menuItem.setEnabled(!languageOption.getCode().equals("English"));
            }

            menuItem.setOnMenuItemClickListener(listener);
        }

        // Non-exclusive, so several items can show a check mark at once.
        popupMenu.setGroupCheckable(1, true, false);
        menu.setOnDismissListener(popupMenu1 -> onLanguagesDismissed(scanningLanguages, popupMenu1));
        menu.show();
    }

    /**
     * Saves whatever the click handler left in the set, even if nothing was clicked, then
     * refreshes the flags on the button.
     */
    private void onLanguagesDismissed(Set<String> scanningLanguages, PopupMenu popupMenu1) {
        userSettings.setScanningLanguages(scanningLanguages);
        updateLanguageIcons();
    }

    /**
     * Uses the item's check state from when the menu was built: clicking an unchecked item adds
     * its code, and clicking a checked one removes it. Returning false leaves the click
     * unconsumed, so the menu's default handling still runs.
     */
    private static boolean toggleLanguageSelection(List<LanguageOption> options, Set<String> scanningLanguages, MenuItem menuItem) {
        String code = options.get(menuItem.getItemId()).getCode();

        if (!menuItem.isChecked()) {
            scanningLanguages.add(code);
        } else {
            scanningLanguages.remove(code);
        }
        return false;
    }

    /**
     * Uses reflection to reach PopupMenu's private "mPopup" helper and call its
     * setForceShowIcon(true), so the flag icons appear in the list. Any failure, such as the field
     * being absent, is logged, and the menu opens without icons.
     */
    private void forcePopupIcons(PopupMenu menu) {
        try {
            Field[] fields;
            fields = menu.getClass().getDeclaredFields();
            for (Field field : fields) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(menu);
                    Class<?> classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod("setForceShowIcon", boolean.class);
                    setForceIcons.invoke(menuPopupHelper, true);
                    break;
                }
            }
        } catch (Exception e) {
            Logger.warning("Could not force popup icons through reflection");
        }
    }

    private void updateBackOrUndoButton(CardCapturePresenter.Mode mode) {
        // Re-enabled in every mode because takePhoto disables it during a capture.
        binding.backButton.setEnabled(true);

        // In CAPTURE and PERMISSION the button cancels the capture; in PREVIEW it asks the
        // presenter to retake the shown image.
        switch (mode) {
            case CAPTURE:
            case PERMISSION:
                binding.backButton.setImageResource(R.drawable.ic_close_white_24dp);
                binding.backButton.setOnClickListener(CardCaptureFragment.this::onBackClicked);
                binding.backButton.setContentDescription(getString(R.string.card_capture_button_back));
                break;
            case PREVIEW:
                binding.backButton.setImageResource(R.drawable.ic_undo_white_24dp);
                binding.backButton.setOnClickListener(CardCaptureFragment.this::onUndoClicked);
                binding.backButton.setContentDescription(getString(R.string.card_capture_button_undo));
                break;
        }
    }

    private void updateFlashButton(CardCapturePresenter.Mode mode) {
        // The button shows only in CAPTURE, and only on a camera with torch support.
        boolean cameraReady = mode == CardCapturePresenter.Mode.CAPTURE && flashAvailable;
        binding.flashButton.setVisibility(cameraReady ? View.VISIBLE : View.INVISIBLE);
        binding.flashButton.setEnabled(cameraReady);
    }

    private void updateGalleryButton(CardCapturePresenter.Mode mode) {
        // In CAPTURE and PERMISSION the button picks from the gallery until the presenter holds
        // any image, and after that it switches to the other card side. In PREVIEW a captured
        // image leaves the button blank and disabled; otherwise it flips the previewed side.
        switch (mode) {
            case CAPTURE:
            case PERMISSION:
                if (!presenter.hasAnyImage()) {
                    binding.galleryButton.setImageResource(R.drawable.ic_image_white_24dp);
                    binding.galleryButton.setOnClickListener(CardCaptureFragment.this::onGalleryClicked);
                    binding.galleryButton.setContentDescription(getString(R.string.card_capture_button_gallery));
                } else {
                    binding.galleryButton.setImageResource(R.drawable.ic_rotate_card);
                    binding.galleryButton.setOnClickListener(CardCaptureFragment.this::onFlipCardClicked);
                    binding.galleryButton.setContentDescription(getString(R.string.card_capture_button_flip_card));
                }

                binding.galleryButton.setEnabled(true);
                break;
            case PREVIEW:
                if (presenter.isCaptured()) {
                    binding.galleryButton.setImageBitmap(null);
                    binding.galleryButton.setEnabled(false);
                } else {
                    binding.galleryButton.setImageResource(R.drawable.ic_rotate_card);
                    binding.galleryButton.setOnClickListener(CardCaptureFragment.this::onFlipPreviewClicked);
                    binding.galleryButton.setEnabled(true);
                    binding.galleryButton.setContentDescription(getString(R.string.card_capture_button_flip_card));
                }
                break;
        }
    }

    /**
     * Fills the language button's first three child image views with flags in the set's iteration
     * order and hides the rest. With two languages, children 0 and 1 show flags, and child 2 is
     * hidden with its image cleared through resource 0.
     */
    private void updateLanguageIcons() {
        final Set<String> languages = userSettings.getScanningLanguages();
        final Iterator<String> languageIterator = languages.iterator();

        for (int i = 0; i < SCANNING_LANGUAGE_LIMIT; i++) {
            ImageView icon = (ImageView) binding.languageButton.getChildAt(i);

            if (languageIterator.hasNext()) {
                LanguageOption option = LanguageOption.findByCode(languageIterator.next());
                icon.setImageResource(option.getFlagResId());
                icon.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(View.GONE);
                icon.setImageResource(0);
            }
        }
    }

    private void updatePreviewImage(CardCapturePresenter.Mode mode) {
        // PERMISSION is not listed, so both image views keep their current state in that mode.
        switch (mode) {
            case CAPTURE:
                binding.cameraPreviewImageView.setImageBitmap(null);
                binding.cameraPreviewImageView.setVisibility(View.INVISIBLE);
                binding.galleryPreviewImageView.setImageBitmap(null);
                binding.galleryPreviewImageView.setVisibility(View.INVISIBLE);
                break;
            case PREVIEW:
                binding.galleryPreviewImageView.setImageBitmap(presenter.getCurrentBitmap());
                binding.galleryPreviewImageView.setVisibility(View.VISIBLE);
                binding.cameraPreviewImageView.setVisibility(View.INVISIBLE);
                binding.cameraPreviewImageView.setImageBitmap(null);
                break;
        }
    }

    private void updateCaptureButton(CardCapturePresenter.Mode mode) {
        binding.triggerButton.setEnabled(mode != CardCapturePresenter.Mode.PERMISSION);
        // The tint follows the enabled state set just above: opaque white when enabled, and grey
        // when disabled, which happens only in PERMISSION.
        binding.triggerButton.setColorFilter(binding.triggerButton.isEnabled() ? 0xFFFFFFFF : 0xFFA3ABAE);

        switch (mode) {
            case CAPTURE:
            case PERMISSION:
                binding.triggerButton.setImageResource(R.drawable.ic_camera_alt_white_24dp);
                binding.triggerButton.setOnClickListener(CardCaptureFragment.this::onShutterClicked);
                break;
            case PREVIEW:
                binding.triggerButton.setImageResource(R.drawable.ic_done_white_24dp);
                binding.triggerButton.setOnClickListener(CardCaptureFragment.this::onDoneClicked);
                break;
        }
    }

    private void updateViewfinder(CardCapturePresenter.Mode mode) {
        // CAPTURE shows the active frame with translucent blinders, so the live preview shows
        // around it. PREVIEW shows the inactive frame with the blinders in the background colour.
        // PERMISSION leaves both unchanged.
        switch (mode) {
            case CAPTURE:
                binding.viewFinderFrame.setForeground(AppCompatResources.getDrawable(requireContext(), R.drawable.viewfinder_active));

                for (View view : overlayViews) {
                    view.setBackgroundResource(R.color.CardCaptureTransparentOverlay);
                }
                break;
            case PREVIEW:
                binding.viewFinderFrame.setForeground(AppCompatResources.getDrawable(requireContext(), R.drawable.viewfinder_inactive));

                for (View view : overlayViews) {
                    view.setBackgroundResource(R.color.CardCaptureBackground);
                }
                break;
        }
    }

    /**
     * In capture, the placeholder is shown fully opaque and, after a 500 ms delay, fades out over
     * 500 ms, so it covers the view for about the first second; it is removed from the layout when
     * the fade ends. In other modes it is hidden at once.
     */
    private void showShutterFlash(boolean fadeOut) {
        ImageView placeholderImageView = binding.placeholderImageView;

        if (fadeOut) {
            placeholderImageView.setVisibility(View.VISIBLE);
            placeholderImageView.setAlpha(1f);

            placeholderImageView.animate()
                    .alpha(0f)
                    .setStartDelay(500)
                    .setDuration(500)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            placeholderImageView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    })
                    .start();
        } else {
            placeholderImageView.setVisibility(View.GONE);
        }
    }

    private void toggleFlash() {
        flashOn = !flashOn;
        // The icon follows the flag at once, and the flash mode is then applied through the
        // holder: torch for on, off otherwise.
        binding.flashButton.setImageResource(flashOn ? R.drawable.ic_flash_on_white_24dp : R.drawable.ic_flash_off_white_24dp);

        cameraHolder.runWithCamera(new CameraHolder.SafeCameraTask() {
            @Override
            public void onCamera(@NotNull Camera camera) {
                Camera.Parameters parameters = camera.getParameters();
                parameters.setFlashMode(flashOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameters);
            }
        });
    }

    private void updateLoadingOverlay(CardCapturePresenter.Mode mode) {
        binding.permissionOverlay.getRoot().setVisibility(mode == CardCapturePresenter.Mode.PERMISSION ? View.VISIBLE : View.GONE);
    }

    /**
     * Disables the capture, gallery and back buttons and tap-to-focus before taking the picture,
     * so no second capture or focus change starts meanwhile. The shutter callback plays
     * fadeOutFlash on the main thread, no raw callback is given, and the JPEG result goes to
     * onPictureTaken on this fragment.
     */
    protected void takePhoto() {
        cameraHolder.runWithCamera(new CameraHolder.SafeCameraTask() {
            private void onShutter() {
                Activity activity = getActivity();

                if (activity != null) {
                    activity.runOnUiThread(this::fadeOutShutter);
                }
            }

            @Override
            public void onCamera(@NotNull Camera camera) {
                binding.triggerButton.setEnabled(false);
                binding.galleryButton.setEnabled(false);
                binding.backButton.setEnabled(false);
                cameraPreview.setFocusOnTouch(false);
                camera.takePicture(this::onShutter, null, CardCaptureFragment.this);
            }

            private void fadeOutShutter() {
                fadeOutFlash();
            }
        });
    }

    @Override
    public void onPictureTaken(byte[] bytes, Camera camera) {
        // The presenter receives the JPEG bytes, the viewfinder's share of the preview, and a
        // display rotation computed with the same 0 argument that startCamera used to set the
        // orientation.
        presenter.processCapturedImage(bytes, getPreviewRect(), CameraUtils.getCameraDisplayRotation(requireActivity(), 0, camera));
    }

    /**
     * Forwards every preview frame to the processing runnable on the thread where the camera
     * delivers its callbacks.
     */
    private class CameraPreviewCallback implements Camera.PreviewCallback {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            frameProcessor.onFrameAvailable(data, camera);
        }
    }

    /**
     * Passes preview frames to the detector through a single slot guarded by lock: the camera side
     * stores the newest frame and the worker thread takes it, so at most one frame waits and older
     * ones are dropped. running and the pending buffer are read and written only under lock.
     */
    private class FrameProcessingRunnable implements Runnable {
        /**
         * Timestamps are milliseconds since this runnable was created, which happens once per
         * fragment in onCreate.
         */
        private final long startTime = SystemClock.elapsedRealtime();
        private final Object lock = new Object();
        private boolean running = true;
        private Detector<?> detector;
        private long elapsedMs;
        private int frameId = 0;
        private ByteBuffer pendingBuffer;

        FrameProcessingRunnable(Detector<?> detector) {
            this.detector = detector;
        }

        void setRunning(boolean running) {
            synchronized (lock) {
                this.running = running;
                lock.notifyAll();
            }
        }

        void onFrameAvailable(byte[] data, Camera camera) {
            synchronized (lock) {
                if (pendingBuffer != null) {
                    // A frame still waiting to be processed is dropped in favor of the newest one.
                    camera.addCallbackBuffer(pendingBuffer.array());
                    pendingBuffer = null;
                }

                // Arrays not in frameBuffers, such as frames delivered after onStop cleared the
                // map, are skipped and are not given back to the camera.
                if (!frameBuffers.containsKey(data)) {
                    Logger.debug("Skipping frame. Could not find ByteBuffer associated with the image data from the camera.");
                    return;
                }

                elapsedMs = SystemClock.elapsedRealtime() - startTime;
                // frameId counts accepted frames upward from 1 across every session of this
                // runnable.
                ++frameId;
                pendingBuffer = frameBuffers.get(data);
                lock.notifyAll();
            }
        }

        @Override
        public void run() {
            while (true) {
                Frame frame;
                final ByteBuffer processedBuffer;

                synchronized (lock) {
                    // Waits until a frame is pending or running is cleared; an interrupt ends the
                    // loop.
                    while (running && pendingBuffer == null) {
                        try {
                            lock.wait();
                        } catch (InterruptedException e) {
                            Logger.warningWithThrowable("Frame processing loop terminated.", e);
                            return;
                        }
                    }

                    // When stopped, the loop returns even if a frame is still pending, and that
                    // buffer is not handed back to the camera.
                    if (running) {
                        // The frame wraps the pending buffer directly and carries the id and
                        // elapsed time recorded by onFrameAvailable.
                        frame = (new Frame.Builder()).setImageData(pendingBuffer, previewSize.b(), previewSize.a(), ImageFormat.NV21).b(frameId).setTimestampMillis(elapsedMs).d(0).build();
                        processedBuffer = pendingBuffer;
                        // Clearing the slot while still holding the lock lets onFrameAvailable
                        // store the next frame while this one is processed.
                        pendingBuffer = null;
                    } else {
                        return;
                    }
                }

                // Detection runs outside the lock, so camera callbacks are not blocked while the
                // detector works.
                try {
                    detector.c(frame);
                } catch (Throwable throwable) {
                    Logger.errorWithThrowable("Exception thrown from receiver.", throwable);
                } finally {
                    // The finally block returns the buffer to the camera even when detection
                    // throws, which keeps the four-buffer pool from running dry.
                    cameraHolder.runWithCamera(new CameraHolder.SafeCameraTask() {
                        @Override
                        public void onCamera(@NotNull Camera camera) {
                            camera.addCallbackBuffer(processedBuffer.array());
                        }
                    });
                }
            }
        }
    }
}
