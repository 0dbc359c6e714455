/*
 * Runs the card-scanning flow. On creation it either shows a ScanningFragment for an image path
 * passed in the intent, or starts a capture: the card capture screen when the preferences report
 * an advanced camera, otherwise a camera permission request followed by the system camera. Both
 * capture paths create front and back image files, store their file URIs in businessCardImageUri
 * and set hasScanned; onActivityResult reads those URIs back to add a ScanningFragment, or hands
 * off to FetchCardActivity or a vCard fragment. Fragment callbacks then open card details or a
 * branding fragment. hasScanned, retryOnResume and the URIs are saved and restored, so a recreated
 * activity does not launch a second capture.
 */
package com.alviRel.haystack.activities.scan;

import app.branding.CardBrandingFragment;

import app.cardui.BaseCardFragment;
import app.cardui.CardDesignFragment;

import app.model.AppPreferences;
import app.model.Card;
import app.model.ExchangeMessage;

import app.resources3.ResourceIdsPrimary;

import app.ui.BaseActivity;
import app.ui.CameraPermissionRequester;

import app.util2.AppLogger;
import app.util2.BitmapUtils;
import app.util2.DefaultNavigator;
import com.alviRel.haystack.utils.DialogUtils;
import app.util2.PermissionContract;

import kotlin.Pair;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alviRel.haystack.activities.FetchCardActivity;
import com.alviRel.haystack.providers.CacheProvider;
import com.alviRel.haystack.ui.cardCapture.CardCaptureActivity;

import java.io.File;
import java.util.List;
import dagger.android.AndroidInjection;

public class ScanActivity extends BaseActivity implements ScanningFragment.ScanningListener, CardDesignFragment.Listener {

    /**
     * Set once a capture activity has been launched; onCreate and onResume check it so a restored
     * or resumed activity does not start another capture.
     */
    private boolean hasScanned = false;
    /**
     * Index 0 holds the front image and index 1 the back image as file URIs, whose getPath values
     * go to ScanningFragment; the capture activities receive separate content URIs built by
     * CacheProvider.
     */
    Uri[] businessCardImageUri = new Uri[2];
    private CameraPermissionRequester permissionRequester;
    /**
     * Set when the user leaves for the app settings from the permission rationale dialog; onResume
     * consumes it once to retry the scan.
     */
    private boolean retryOnResume = false;

    /**
     * Assigned by ScanActivityMembersInjector during AndroidInjection.inject, which onCreate runs
     * before startScan reads it.
     */
    AppPreferences cardCaptureChecker;

    /**
     * Registered as a field initializer because AndroidX requires registration before the activity
     * is started; the result is handed to onCameraPermissionResult.
     */
    private final ActivityResultLauncher<Void> cameraPermissionLauncher = registerForActivityResult(
            new PermissionContract(Manifest.permission.CAMERA),
            this::onCameraPermissionResult
    );

    public ScanActivity() {
        super("scan_wizard");
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, ScanActivity.class);
    }

    public static Intent createIntentWithImagePath(Context context, String imagePath) {
        Intent intent = new Intent(context, ScanActivity.class);
        intent.putExtra("imagePath", imagePath);
        return intent;
    }

    /**
     * The first value of the pair is read as the granted flag and passed to the requester built in
     * onCreate.
     */
    private void onCameraPermissionResult(Pair result) {
        permissionRequester.onPermissionResult((Boolean) result.getFirst());
    }

    /**
     * Both files must be created; if either is null nothing is launched and hasScanned stays
     * false, so a later startScan can try again.
     */
    private void launchCardCapture() {
        File frontFile = BitmapUtils.createImageFile(this, "front");
        File backFile = BitmapUtils.createImageFile(this, "back");
        if (frontFile != null && backFile != null) {
            businessCardImageUri[0] = Uri.fromFile(frontFile);
            businessCardImageUri[1] = Uri.fromFile(backFile);
            Uri frontUri = CacheProvider.buildCacheUri(this, frontFile);
            Uri backUri = CacheProvider.buildCacheUri(this, backFile);
            // Request code 1537 marks the card capture screen, which receives both the front and
            // the back content URI.
            startActivityForResult(CardCaptureActivity.createIntent(this, frontUri, backUri), 1537);
            hasScanned = true;
        }
    }

    private void startScan() {
        // With the advanced camera the permission request is skipped; otherwise
        // launchCameraCapture runs only from onPermissionGranted after the permission is granted.
        if (cardCaptureChecker.isAdvancedCamera()) {
            launchCardCapture();
        } else {
            cameraPermissionLauncher.launch(null);
        }
    }

    /**
     * Takes one path for a single-sided card or two for front and back; the fragment is added over
     * android.R.id.content rather than replacing it.
     */
    private void showScanFragment(String... imagePaths) {
        ScanningFragment fragment = ScanningFragment.newImagesInstance(imagePaths);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(android.R.id.content, fragment);
        transaction.commit();
    }

    private void showVCardFragment(String vCard) {
        ScanningFragment fragment = ScanningFragment.newVCardInstance(vCard);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(android.R.id.content, fragment);
        transaction.commit();
    }

    /**
     * Creates a back file as well, but the system camera gets only the front content URI through
     * EXTRA_OUTPUT, so just the front image is written.
     */
    private void launchCameraCapture() {
        File frontImage = BitmapUtils.createImageFile(this, "front");
        File backImage = BitmapUtils.createImageFile(this, "back");
        if (frontImage != null && backImage != null) {
            businessCardImageUri[0] = Uri.fromFile(frontImage);
            businessCardImageUri[1] = Uri.fromFile(backImage);
            Uri frontContentUri = CacheProvider.buildCacheUri(this, frontImage);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, frontContentUri);
            // Request code 1536 marks the system camera capture.
            startActivityForResult(intent, 1536);
            hasScanned = true;
        }
    }

    @Override
    public void onCardSaved(Card card) {
        DefaultNavigator.INSTANCE.openCardDetailsById(this, card.getItemHash(), true, ExchangeMessage.ExchangeContext.OCR);
        finish();
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void onCardSelected(Card card) {
        DefaultNavigator.INSTANCE.openCardDetailsById(this, card.getItemHash(), true, ExchangeMessage.ExchangeContext.OCR);
        finish();
    }

    @Override
    public void onCancelled() {
        // Starts a fresh ScanActivity and finishes this one, which begins a new capture from
        // scratch.
        startActivity(createIntent(this));
        finish();
    }

    @Override
    public void onReselectRequested() {
        // Goes through onBackPressed, so the topmost-fragment check there decides between default
        // back handling and finishing.
        onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled result from either capture request ends the activity.
        if (resultCode == RESULT_CANCELED) {
            finish();
            return;
        }

        // 1536: system camera capture, 1537: card capture screen
        if (requestCode == 1536) {
            AppLogger.info("Activity result scan result");
            if (resultCode == RESULT_OK) {
                // The system camera wrote only the front image, so a single path is shown.
                showScanFragment(businessCardImageUri[0].getPath());
                return;
            }
        }
        else if (requestCode == 1537) {
            AppLogger.info("Activity result scan result");
            // Codes 1 and 2 are custom results from the card capture screen: 1 carries a URI in
            // data for FetchCardActivity, 2 carries a vCard string; with code 2 the RESULT_OK
            // check below fails because RESULT_OK is -1.
            if (resultCode == 1) {
                startActivity(FetchCardActivity.createIntent(this, data.getData()));
                finish();
                return;
            }
            else if (resultCode == 2) {
                showVCardFragment(data.getStringExtra("vcard"));
            }
            if (resultCode == RESULT_OK) {
                // The doubleSided extra defaults to false, so a result without it shows only the
                // front image.
                if (data.getBooleanExtra("doubleSided", false)) {
                    showScanFragment(businessCardImageUri[0].getPath(), businessCardImageUri[1].getPath());
                }
                else {
                    showScanFragment(businessCardImageUri[0].getPath());
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Only when the last fragment in the list is a CardDesignFragment is the default back
        // handling used, e.g. [ScanningFragment, CardDesignFragment]; in every other case the
        // activity finishes.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null && fragments.size() > 0) {
            Fragment fragment = fragments.get(fragments.size() - 1);
            if (fragment instanceof CardDesignFragment) {
                super.onBackPressed();
                return;
            }
        }
        supportFinishAfterTransition();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate so cardCaptureChecker is set before startScan
        // below.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);

        permissionRequester = new CameraPermissionRequester() {
            @Override
            protected void onPermissionDenied() {
                // The dialog is offered only when the system says a rationale should be shown; its
                // positive button sets retryOnResume and opens settings, so returning to the
                // activity retries the scan in onResume.
                if (shouldShowRationale(ScanActivity.this, Manifest.permission.CAMERA)) {
                    DialogUtils.createAlertBuilder(ScanActivity.this).setMessage(ResourceIdsPrimary.camera_permission_message).setPositiveButton(ResourceIdsPrimary.dialog_positive, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            setRetryOnResume(ScanActivity.this, true);
                            openSettings(ScanActivity.this);
                        }
                    }).setNegativeButton(ResourceIdsPrimary.dialog_negative, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).show();
                }
                else {
                    finish();
                }
            }

            @Override
            protected void onPermissionGranted() {
                // A grant goes straight to the system camera capture.
                retryCameraCapture(ScanActivity.this);
            }
        };
        if (savedInstanceState != null) {
            hasScanned = savedInstanceState.getBoolean("state_has_scanned");
            retryOnResume = savedInstanceState.getBoolean("retry_on_resume");
            // A restored array replaces the default two-slot array and takes the saved array's
            // length.
            Parcelable[] parcelableArray = savedInstanceState.getParcelableArray("businessCardImageUri");
            if (parcelableArray != null) {
                businessCardImageUri = new Uri[parcelableArray.length];
                System.arraycopy(parcelableArray, 0, businessCardImageUri, 0, parcelableArray.length);
            }
        }
        String imagePath = getIntent().getStringExtra("imagePath");
        // Without an image path a capture starts unless one was already launched; with a path the
        // fragment is added only on first creation, since the fragment manager restores it on
        // recreation.
        if (imagePath == null) {
            if (!hasScanned) {
                startScan();
            }
        }
        else if (savedInstanceState == null) {
            showScanFragment(imagePath);
        }
        getSupportActionBar().setTitle(ResourceIdsPrimary.scan_title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before startScan so the retry happens at most once per trip to
        // settings.
        if (retryOnResume) {
            retryOnResume = false;
            if (!hasScanned) {
                startScan();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putBoolean("state_has_scanned", hasScanned);
            outState.putBoolean("retry_on_resume", retryOnResume);
            // Saved so onActivityResult can still read the image paths if the activity is
            // recreated while a capture activity is open.
            outState.putParcelableArray("businessCardImageUri", businessCardImageUri);
        }
    }

    @Override
    public void onItemConverted(Card card) {
        // Branding-eligible cards replace the content with a CardBrandingFragment; other cards
        // open details by item id, unlike the item hash used in onCardSaved, and the activity
        // finishes.
        if (card.isBrandingEligible()) {
            BaseCardFragment fragment = new CardBrandingFragment();
            fragment.setCard(card);
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
        else {
            DefaultNavigator.INSTANCE.openCardDetails(this, card.getItemId(), true, ExchangeMessage.ExchangeContext.OCR);
            finish();
        }
    }

    /**
     * Static helpers let the anonymous dialog and permission classes in onCreate reach the private
     * field and method.
     */
    static void setRetryOnResume(ScanActivity scanActivity, boolean newValue) {
        scanActivity.retryOnResume = newValue;
    }

    static void retryCameraCapture(ScanActivity scanActivity) {
        scanActivity.launchCameraCapture();
    }
}
