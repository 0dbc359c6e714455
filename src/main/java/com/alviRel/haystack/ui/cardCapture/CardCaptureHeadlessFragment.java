/*
 * Holds the state of a two-sided card photo capture without a view of its own: whether the camera
 * may be used, the active side, a full-size photo and a scaled preview per side, and the current
 * step. Photos come from processCapturedImage (JPEG bytes cropped and rotated) or from
 * loadFromGallery, and both end in the PREVIEW step. Every step change made through setStep is
 * reported to the StepListener. saveImages writes the photos that exist to the output URIs given
 * to newInstance on a background task, then reports to the host activity through HostCallbacks.
 */
package com.alviRel.haystack.ui.cardCapture;

import com.alviRel.haystack.fragments.HeadlessFragment;

import app.model.AppPreferences;

import kotlin.Pair;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.di.AndroidInjection;

import app.resources3.ResourceIdsPrimary;

import app.util2.AvatarCoverHelper;
import app.util2.AppLogger;
import app.util2.BitmapUtils;
import com.alviRel.haystack.utils.DialogUtils;
import app.util2.FileUtils;
import app.util2.PermissionContract;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;

public class CardCaptureHeadlessFragment extends HeadlessFragment {
    /**
     * Side indexes in the order saveImages writes them, front before back.
     */
    private static final int[] SIDES = {0, 1};
    /**
     * Written from outside by CardCaptureFragmentSetters.
     */
    AppPreferences appPreferences;

    /**
     * Starts at PERMISSION; onActivityCreated moves it straight to CAPTURE when the camera
     * permission is already held.
     */
    private CaptureStep step = CaptureStep.PERMISSION;
    /**
     * Index of the side being shot or previewed, always 0 or 1; getOutputUri maps 0 to the front
     * output.
     */
    private int side = 0;
    /**
     * Registered in a field initializer so registration happens while the fragment is constructed,
     * before it is created, as the Activity Result API requires.
     */
    private final ActivityResultLauncher<Void> permissionLauncher =
            registerForActivityResult(new PermissionContract("android.permission.CAMERA"), this::onPermissionResult);
    /**
     * Cached grant state, refreshed in onActivityCreated, onResume and onPermissionResult;
     * retakeCurrentPhoto and switchSide use it to choose between CAPTURE and PERMISSION.
     */
    private boolean cameraGranted = false;
    private boolean galleryImported = false;

    /**
     * One slot per side; null means that side has no photo yet, which hasBothPhotos, hasAnyPhoto
     * and saveImages all rely on.
     */
    private final Bitmap[] photos = {null, null};
    /**
     * Scaled copies of photos, kept slot for slot in step with them.
     */
    private final Bitmap[] previews = {null, null};
    /**
     * A do-nothing listener, so setStep can notify before any real listener has been set.
     */
    private StepListener listener = StepListener.NONE;
    private int captureCount = 0;

    /**
     * The output URIs go into the arguments bundle so they survive fragment recreation;
     * getOutputUri reads them back by side.
     */
    public static CardCaptureHeadlessFragment newInstance(Uri frontOutputUri, Uri backOutputUri) {
        final Bundle args = new Bundle();
        args.putParcelable("frontOutput", frontOutputUri);
        args.putParcelable("backOutput", backOutputUri);
        final CardCaptureHeadlessFragment fragment = new CardCaptureHeadlessFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The capture process is split into multiple logical steps and the view needs to show different
     * UI elements depending on which step is active.
     */
    public enum CaptureStep {
        PERMISSION,
        CAPTURE,
        PREVIEW
    }

    public interface StepListener {
        void onStepChanged(final CaptureStep step);

        void onReset();

        StepListener NONE = new StepListener() {
            @Override public void onStepChanged(final CaptureStep step) {}
            @Override public void onReset() {}
        };
    }

    /**
     * Checks against getActivity(), so it must only be called while the fragment is attached.
     */
    private boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(getActivity(), "android.permission.CAMERA")
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Opens the system details page for this app's package, where the user can grant a permission
     * that can no longer be requested from the app.
     */
    private void openAppSettings() {
        final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", getContext().getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Side 0 reads "frontOutput"; any other value reads "backOutput".
     */
    private Uri getOutputUri(final int side) {
        return getArguments().getParcelable(side == 0 ? "frontOutput" : "backOutput");
    }

    private boolean hasBothPhotos() {
        return photos[0] != null && photos[1] != null;
    }

    /**
     * Crops and rotates the captured image, creates a scaled-down copy for the preview and switches
     * to the preview step.
     *
     * @param imageBytesJPEG the captured image bytes
     */

    public void processCapturedImage(final byte[] imageBytesJPEG, final RectF cropRegion, final int rotation) {

        // The crop rectangle is turned into pixels using the size read from the JPEG bytes
        // themselves, and only that region is decoded.
        captureCount++;
        // crop the picture
        final Bitmap fullSize = BitmapUtils.decodeRegion(imageBytesJPEG,
                BitmapUtils.toPixelRect(BitmapUtils.getImageSize(imageBytesJPEG), cropRegion));

        // Rotation is applied after cropping, so cropRegion refers to the unrotated image.
        photos[side] = BitmapUtils.rotateBitmap(fullSize,rotation);

        // Scale the bitmap down to the size needed for the preview.
        final int maxSize = BitmapUtils.getPreviewMaxSize(getActivity(), photos[side].getWidth(), photos[side].getHeight());
        // The preview is scaled from the rotated photo, while the full-size photo is kept for
        // saving.
        previews[side] = BitmapUtils.scaleToMaxSize(photos[side], maxSize);

        AppLogger.info("Image size: " + photos[side].getByteCount());

        // switch to the preview step
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // runOnUiThread runs this at once when already on the UI thread and posts it there
                // otherwise, so the listener always gets the step on the UI thread.
                setStep( CaptureStep.PREVIEW);
            }
        });
    }

    /**
     * Everything the background task needs (context, URIs, photo snapshot, two-sided flag) is
     * captured on the calling thread before the task starts.
     */
    @SuppressLint("StaticFieldLeak")
    public void saveImages() {
        listener.onReset();
        // The application context outlives the activity, so the write does not need the fragment
        // to stay attached.
        final Context appContext = getContext().getApplicationContext();
        final Uri[] uris = { getOutputUri(0), getOutputUri(1)};
        // This is a copy of photos, so changes made after saving starts are not seen by the task.
        final Bitmap[] snapshot = photos.clone();
        // Taken now, because photos may change before onPostExecute runs.
        final boolean bothPhotos = hasBothPhotos();
        new AsyncTask<Void, Void, Void>() {
            @Override protected Void doInBackground(Void... voids) {
                // outputIndex counts only the photos written, so a lone back photo goes to the front
                // output. For example, {null, back} writes back to uris[0].
                int outputIndex = 0;
                for (final int i : SIDES) {
                    if (snapshot[i] != null) {
                        // Each photo is compressed as JPEG at quality 80 straight into the output
                        // stream.
                        FileUtils.writeUriContent(appContext, uris[outputIndex++],
                                out -> snapshot[i].compress(Bitmap.CompressFormat.JPEG, 80, out));
                    }
                }
                return null;
            }
            @Override protected void onPostExecute(Void nothing) {
                // When the fragment has been detached by the time writing ends, getActivity() is
                // null and the host gets no callback.
                final FragmentActivity activity = getActivity();
                if (activity != null) ((HostCallbacks) activity).onPhotosSaved(CardCaptureHeadlessFragment.this, bothPhotos);
            }
        }.execute();
    }

    /**
     * Clears only the current side; the other side's photo and preview stay.
     */
    public void retakeCurrentPhoto() {
        photos[side] = null;
        previews[side] = null;
        if (galleryImported) galleryImported = false;
        // Returns to CAPTURE when the camera is granted, otherwise to PERMISSION.
        setStep(cameraGranted ? CaptureStep.CAPTURE : CaptureStep.PERMISSION);
    }

    public boolean isGalleryImported() {
        return galleryImported;
    }

    public void finishActivity() {
        // Skips finish() when the activity is already finishing, so it is not finished twice.
        if (!(getActivity().isFinishing())) {
            getActivity().finish();
        }
    }

    public void switchSide() {
        // Flips between the sides, e.g. side 1 gives (1 + 1) % 2 = 0; the new side shows its
        // preview when it already has a photo.
        side = (side + 1) % 2;
        if (photos[side] == null) {
            setStep(cameraGranted ? CaptureStep.CAPTURE : CaptureStep.PERMISSION);
        } else {
            setStep(CaptureStep.PREVIEW);
        }
    }

    /**
     * The host activity must implement HostCallbacks, or this cast throws ClassCastException.
     */
    public void sendUriToHost(final URI uri) {
        ((HostCallbacks) getActivity()).onUriReady(this, uri);
    }

    public void sendErrorToHost(final String message) {
        ((HostCallbacks) getActivity()).onError(this, message);
    }

    public boolean hasAnyPhoto() {
        return photos[0] != null || photos[1] != null;
    }

    /**
     * wasTwoSided is true only when both sides had a photo at the moment saveImages started.
     */
    public interface HostCallbacks {
        void onUriReady(CardCaptureHeadlessFragment f, URI uri);
        void onPhotosSaved(CardCaptureHeadlessFragment f, boolean wasTwoSided);
        void onError(CardCaptureHeadlessFragment f, String message);
    }

    /**
     * Null when the current side has no photo.
     */
    public Bitmap getCurrentPreview() {
        return previews[side];
    }

    /**
     * The step is assigned directly, without notifying the listener; setListener reports the
     * current step when a listener attaches.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        cameraGranted = this.hasCameraPermission();
        if (cameraGranted) {
            step = CaptureStep.CAPTURE;
        } else {
            requestPermission();
        }
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidInjection.INSTANCE.inject(this, requireContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers a permission granted in system settings while the app was away; the step only
        // moves when still on PERMISSION, so a preview already showing is kept.
        if (!cameraGranted && this.hasCameraPermission()) {
            cameraGranted = true;
            if (step == CaptureStep.PERMISSION) {
                setStep(CaptureStep.CAPTURE);
            }
        }
    }

    /**
     * Decodes the whole image through the content resolver with no crop or rotation, and stores it
     * in the current side.
     */
    public void loadFromGallery(final Uri imageUri) {
        Bitmap bitmap = null;
        // Open input stream using ContentResolver
        try (InputStream in = getContext().getContentResolver().openInputStream(imageUri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (FileNotFoundException e) {
            AppLogger.errorWithException("Gallery image file not found", e);
            // A missing file is logged and nothing changes.
            return;
        } catch (IOException e) {
            // Only closing the stream can throw here; a bitmap decoded before the failure is still
            // used.
            AppLogger.errorWithException("Gallery image stream could not be closed", e);
        }

        // decodeStream returns null for data it cannot decode; the state stays unchanged.
        if (bitmap == null) {
            AppLogger.error("Image could not be decoded to bitmap");
            return;
        }
        photos[side] = bitmap;
        final int maxSize = BitmapUtils.getPreviewMaxSize(getContext(), bitmap.getWidth(), bitmap.getHeight());
        previews[side] = BitmapUtils.scaleToMaxSize(photos[side], maxSize);
        galleryImported = true;

        // This will trigger the UI to transition to the preview step
        setStep( CaptureStep.PREVIEW);
    }

    public void setListener(final StepListener listener) {
        // A null listener falls back to NONE, and the new listener is told the current step at
        // once so its UI matches.
        this.listener = AvatarCoverHelper.orDefault(listener, StepListener.NONE);
        this.listener.onStepChanged(step);
    }

    public void requestPermission() {
        permissionLauncher.launch(null);
    }

    /**
     * When granted, moves to CAPTURE. When denied and no rationale should be shown (the user chose
     * not to be asked again), it offers the settings page. When denied but a rationale may be
     * shown, it stays on PERMISSION.
     */
    private void onPermissionResult(final Pair result) {
        // The first value of the result carries the grant flag as a Boolean.
        if ((Boolean) result.getFirst()) {
            cameraGranted = true;
            setStep( CaptureStep.CAPTURE);
        } else if (!shouldShowRequestPermissionRationale("android.permission.CAMERA")) {
            showPermissionDeniedDialog();
        }
    }

    /**
     * Single place that both records the step and notifies the listener.
     */
    private void setStep(final CaptureStep step) {
        this.step = step;
        listener.onStepChanged(step);
    }

    /**
     * The negative button has no listener, so it only closes the dialog.
     */
    private void showPermissionDeniedDialog() {
        DialogUtils.createAlertBuilder(getContext())
                .setMessage(ResourceIdsPrimary.permissionDeniedMessage)
                .setPositiveButton(ResourceIdsPrimary.openSettings, new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        openAppSettings();
                    }})
                .setNegativeButton(ResourceIdsPrimary.cancel, null)
                .show();
    }


}
