/*
 * Headless fragment that holds card capture state for the two card sides and drives a passive View
 * through three modes. Camera permission decides between PERMISSION and CAPTURE at startup and on
 * resume. A camera frame passed to processCapturedImage, or an image picked from the gallery,
 * fills the current side's full bitmap and a screen-sized preview, then switches to PREVIEW.
 * switchSide and retakeImage move between sides and modes, and mode changes go through setMode to
 * the attached view. saveImages writes the bitmaps as JPEG to the output Uris in the fragment
 * arguments on a background task, then reports through analytics and the hosting activity, which
 * must implement Listener.
 */
package com.alviRel.haystack.ui.cardCapture;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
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

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.alviRel.haystack.R;
import com.alviRel.haystack.analytics.Analytics;
import com.alviRel.haystack.fragments.HeadlessFragment;
import com.alviRel.haystack.model.UserSettings;
import app.di.AndroidInjection;
import app.util2.CollectionUtils;
import com.alviRel.haystack.utils.DialogUtils;
import com.alviRel.haystack.utils.FileUtils;
import com.alviRel.haystack.utils.GeneralUtils;
import com.alviRel.haystack.utils.ImageUtils;
import com.alviRel.haystack.utils.Logger;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;

import rx.functions.Action1;

public class CardCapturePresenter extends HeadlessFragment {
    /**
     * Set through CardCapturePresenter_MembersInjector; read when saving completes and when
     * capture is cancelled.
     */
    Analytics analytics;
    /**
     * Supplies the scanning languages, joined with commas, for the "Photo taken" event.
     */
    UserSettings settings;

    /**
     * Implemented by the hosting activity; the presenter casts getActivity() to this type, so a
     * host that does not implement it fails with ClassCastException.
     */
    public interface Listener {
        void onCardCaptured(CardCapturePresenter presenter, boolean hasBothSides);
        void onVCardReady(CardCapturePresenter presenter, String vcard);
        void onImageSaved(CardCapturePresenter presenter, URI uri);
    }

    /**
     * PERMISSION until camera access is held, CAPTURE to photograph the current side, PREVIEW once
     * that side has an image.
     */
    public enum Mode {
        PERMISSION,
        CAPTURE,
        PREVIEW
    }

    public interface View {
        /**
         * No-op view used before one is attached and whenever setView receives null, so calls on
         * view need no null check.
         */
        View EMPTY = new View() {
            @Override
            public void showMode(Mode mode) {
            }

            @Override
            public void showSaving() {
            }
        };

        void showSaving();
        void showMode(Mode mode);
    }

    /**
     * Index 0 is the front and 1 the back, matching getOutputUri; saveImages walks the sides in
     * this order.
     */
    private static final int[] SIDES = new int[]{0, 1};

    /**
     * Starts in PERMISSION; onActivityCreated switches to CAPTURE when the permission is already
     * held.
     */
    private Mode mode = Mode.PERMISSION;
    /**
     * Current side, kept at 0 or 1; it indexes both bitmap arrays.
     */
    private int sideIndex = 0;
    private boolean hasPermission = false;
    /**
     * Set only when a gallery image loads and cleared by retakeImage; isCaptured reports it.
     */
    private boolean captured = false;
    /**
     * Full-size image per side, kept for saving.
     */
    private final Bitmap[] bitmaps = new Bitmap[]{null, null};
    /**
     * Downsampled copy per side, returned by getCurrentBitmap for display.
     */
    private final Bitmap[] previews = new Bitmap[]{null, null};
    private View view = View.EMPTY;
    /**
     * Counts camera frames processed, retakes included, and is sent with both analytics events.
     */
    private int attemptCount = 0;

    /**
     * Keeps the output destinations in the fragment arguments, which persist across fragment
     * recreation; getOutputUri reads them back by the same keys.
     */
    public static CardCapturePresenter newInstance(
            Uri frontFile,
            Uri backFile) {
        final Bundle args = new Bundle();
        args.putParcelable("frontOutput", frontFile);
        args.putParcelable("backOutput", backFile);

        final CardCapturePresenter p = new CardCapturePresenter();
        p.setArguments(args);
        return p;
    }

    /**
     * Decodes the picked image at full size into the current side. On a missing file, a read error
     * or data that BitmapFactory cannot decode, it logs and returns with state and mode unchanged.
     */
    private void loadFromGallery(Uri source) {
        final Bitmap galleryImg;

        // Try-with-resources closes the stream on every path, including the early returns.
        try (InputStream in = getContext().getContentResolver().openInputStream(source)) {
            galleryImg = BitmapFactory.decodeStream(in);
        } catch (FileNotFoundException e) {
            Logger.errorWithThrowable("Gallery image file not found", e);
            return;
        } catch (IOException e) {
            Logger.errorWithThrowable("Gallery image could not be read", e);
            return;
        }

        if (galleryImg == null) {
            Logger.error("Image could not be decoded to bitmap");
            return;
        }

        bitmaps[sideIndex] = galleryImg;

        // Uses the same screen-based sample size as a camera capture, so previews from both
        // sources are sized alike.
        int sample = ImageUtils.calculateSampleSizeForScreen(getContext(), galleryImg.getWidth(), galleryImg.getHeight());
        previews[sideIndex] = ImageUtils.scaleDownBitmap(galleryImg, sample);
        captured = true;

        setMode(Mode.PREVIEW);
    }

    /**
     * Keeps the stored mode and the view in step; onActivityCreated is the one place that writes
     * mode without notifying the view, and setView replays it later.
     */
    private void setMode(Mode mode) {
        this.mode = mode;
        view.showMode(mode);
    }

    /**
     * OK opens this app's system settings page; Cancel only dismisses the dialog.
     */
    private void showPermissionDeniedDialog() {
        DialogUtils.createAlertBuilder(getContext())
                .setMessage(R.string.dialog_permission_camera_denied_message)
                .setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openAppSettings();
                    }
                })
                .setNegativeButton(R.string.button_cancel, null)
                .show();
    }

    /**
     * Targets the app's own details screen through a package: Uri built from its package name;
     * NEW_TASK starts it in its own task.
     */
    private void openAppSettings() {
        final Intent intent = new Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", getContext().getPackageName(), null)
        );
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Crops the captured JPEG to maskRect, scaled against the image bounds read from the bytes,
     * then rotates it and stores it with a preview for the current side. Only the mode change goes
     * through runOnUiThread; the bitmap work runs on the caller's thread.
     */
    public void processCapturedImage(byte[] imageBytes, RectF maskRect, int rotation) {
        // Counted before decoding, so every call counts as an attempt even if a later step throws.
        attemptCount++;

        Bitmap bitmap = ImageUtils.decodeRegion(
                imageBytes,
                ImageUtils.scaleRect(ImageUtils.getImageBounds(imageBytes), maskRect)
        );

        bitmap = ImageUtils.rotateBitmap(bitmap, rotation);

        bitmaps[sideIndex] = bitmap;

        int sampleSize = ImageUtils.calculateSampleSizeForScreen(getActivity(), bitmap.getWidth(), bitmap.getHeight());
        previews[sideIndex] = ImageUtils.scaleDownBitmap(bitmap, sampleSize);

        Logger.info("Image size: " + bitmaps[sideIndex].getByteCount());

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setMode(Mode.PREVIEW);
            }
        });
    }

    /**
     * EXTRA_LOCAL_ONLY asks for images already on the device; request code 1 must match the case
     * handled in onActivityResult.
     */
    public void pickFromGallery() {
        final Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        intent.setType("image/*");
        startActivityForResult(intent, 1);
    }

    /**
     * A null view becomes EMPTY, and the current mode is replayed at once so a newly attached view
     * starts in step.
     */
    public void setView(View view) {
        this.view = GeneralUtils.firstNonNull(view, View.EMPTY);
        this.view.showMode(mode);
    }

    @SuppressLint("StaticFieldLeak")
    public void saveImages() {
        // The bitmaps are written off the main thread. Analytics and the listener are then
        // notified in onPostExecute on the main thread.
        view.showSaving();

        // The context, values and a copy of bitmaps are captured before the task starts, so the
        // background write doesn't touch fragment state.
        final Context appContext = getContext().getApplicationContext();
        final Uri[] outputUris = new Uri[]{
                getOutputUri(0),
                getOutputUri(1)
        };
        final Bitmap[] bitmapsSnapshot = bitmaps.clone();
        final boolean doubleSided = hasBothSides();
        final int attempts = attemptCount;

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // captured sides are written to the output uris in order
                int uriIndex = 0;
                for (int i : SIDES) {
                    // A skipped side uses up no Uri: with only the back captured,
                    // bitmapsSnapshot[1] is written to outputUris[0], the front output.
                    if (bitmapsSnapshot[i] != null) {
                        FileUtils.writeToUri(
                                appContext,
                                outputUris[uriIndex],
                                out -> bitmapsSnapshot[i].compress(Bitmap.CompressFormat.JPEG, 80, out)
                        );
                        uriIndex++;
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // The side count is 2 when both bitmaps existed at save time, otherwise 1.
                analytics.newEventBuilder("Photo taken")
                        .put("Number of attempts", attempts)
                        .put("Number of sides", doubleSided ? 2 : 1)
                        .put("Languages", CollectionUtils.join(settings.getScanningLanguages(), ","))
                        .send();

                final FragmentActivity activity = getActivity();
                // If the fragment has lost its activity by the time saving ends, the listener call
                // is skipped.
                if (activity != null) {
                    ((Listener) activity).onCardCaptured(
                            CardCapturePresenter.this,
                            doubleSided
                    );
                }
            }
        }.execute();
    }

    /**
     * When the permission is already held the mode becomes CAPTURE without a view update.
     * Otherwise the request starts, and its result goes through setMode.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hasPermission = hasCameraPermission();
        if (this.hasPermission) {
            this.mode = Mode.CAPTURE;
        } else {
            requestCameraPermission();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1, the gallery pick, is handled here. A cancel or a result without a
        // data Uri leaves state as it was, and other codes go to the superclass.
        switch (requestCode) {
            case 1:
                final Uri galleryImg = data != null ? data.getData() : null;
                if (resultCode == Activity.RESULT_CANCELED || galleryImg == null) {
                    return;
                }
                loadFromGallery(galleryImg);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidInjection.INSTANCE.inject(this, requireContext());
    }

    /**
     * Picks up a permission granted outside the request flow, such as on the settings page opened
     * by the denial dialog. It moves to CAPTURE only while still in PERMISSION, so a showing
     * preview is kept.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!hasPermission && hasCameraPermission()) {
            hasPermission = true;
            if (this.mode == Mode.PERMISSION) {
                setMode(Mode.CAPTURE);
            }
        }
    }

    /**
     * Clears only the current side, keeping the other side's images. The mode returns to CAPTURE,
     * or to PERMISSION if access is missing.
     */
    public void retakeImage() {
        bitmaps[sideIndex] = null;
        previews[sideIndex] = null;
        if (captured) {
            captured = false;
        }
        setMode(hasPermission ? Mode.CAPTURE : Mode.PERMISSION);
    }

    /**
     * Sends the attempt count so far, then finishes the host unless it is already finishing, so
     * repeated calls do not finish it twice.
     */
    public void cancelCapture() {
        analytics.newEventBuilder("Camera cancelled")
                .put("Number of attempts", attemptCount)
                .send();

        if (!getActivity().isFinishing()) {
            getActivity().finish();
        }
    }

    /**
     * Toggles between side 0 and side 1. The new side shows PREVIEW if it already has a full
     * bitmap, otherwise CAPTURE or PERMISSION.
     */
    public void switchSide() {
        sideIndex = (sideIndex + 1) % 2;
        if (bitmaps[sideIndex] == null) {
            setMode(hasPermission ? Mode.CAPTURE : Mode.PERMISSION);
        } else {
            setMode(Mode.PREVIEW);
        }
    }

    /**
     * A grant moves to CAPTURE. On denial, the settings dialog appears only when
     * shouldShowRequestPermissionRationale returns false; otherwise the mode stays as it was.
     */
    public void requestCameraPermission() {
        new RxPermissions(getActivity())
                .request(Manifest.permission.CAMERA)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isGranted) {
                        if (isGranted) {
                            hasPermission = true;
                            setMode(Mode.CAPTURE);
                        } else {
                            if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                                showPermissionDeniedDialog();
                            }
                        }
                    }
                });
    }

    public boolean isCaptured() {
        return captured;
    }

    /**
     * Both notify methods cast the host to Listener and need an attached activity.
     */
    public void notifyVCardReady(String vCard) {
        ((Listener) getActivity()).onVCardReady(this, vCard);
    }

    public void notifyImageSaved(URI uri) {
        ((Listener) getActivity()).onImageSaved(this, uri);
    }

    /**
     * True when either side has a full bitmap, whatever the captured flag holds.
     */
    public boolean hasAnyImage() {
        return bitmaps[0] != null || bitmaps[1] != null;
    }

    /**
     * Returns the preview rather than the full bitmap, and null when the current side has no
     * image.
     */
    public Bitmap getCurrentBitmap() {
        return previews[sideIndex];
    }

    private boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Index 0 maps to "frontOutput"; any other index maps to "backOutput".
     */
    private Uri getOutputUri(int index) {
        return getArguments().getParcelable(index == 0 ? "frontOutput" : "backOutput");
    }

    private boolean hasBothSides() {
        return bitmaps[0] != null && bitmaps[1] != null;
    }
}
