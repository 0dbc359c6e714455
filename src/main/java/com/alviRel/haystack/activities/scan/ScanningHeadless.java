/*
 * Runs one business-card scan in a headless fragment that outlives its view. The scan starts
 * either from one or two image paths or from a serialized vCard. Image scans are compressed to
 * local storage and sent for OCR, then wait for the user to confirm the email before
 * convertAndUpload saves the item. vCard scans go straight to convertAndUpload. Save and clearance
 * replies arrive through the QueuedResultReceiver at onResult, which routes them to the result
 * handlers. The current stage is kept in progress, which the attached View mirrors and the
 * animation thread polls; attachView can come at any time and replays that state.
 */
package com.alviRel.haystack.activities.scan;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.alviRel.haystack.HaystackApplication;
import com.alviRel.haystack.R;
import com.alviRel.haystack.analytics.Analytics;
import com.alviRel.haystack.common.AddingItemResult;
import com.alviRel.haystack.common.QueuedResultReceiver;
import com.alviRel.haystack.data.CompanyRepo;
import com.alviRel.haystack.database.DbAdapter;
import com.alviRel.haystack.fragments.HeadlessFragment;
import com.alviRel.haystack.model.CandidateItem;
import com.alviRel.haystack.model.Card;
import com.alviRel.haystack.model.Company;
import com.alviRel.haystack.model.UserSettings;
import com.alviRel.haystack.services.ItemService;
import com.alviRel.haystack.services.NetworkServiceManager;
import com.alviRel.haystack.services.scan.Abbyy;
import com.alviRel.haystack.services.scan.ScanningService;
import app.util2.CollectionUtils;
import com.alviRel.haystack.utils.FileUtils;
import com.alviRel.haystack.utils.GeneralUtils;
import com.alviRel.haystack.utils.ImageUtils;
import com.alviRel.haystack.utils.Logger;

import java.io.File;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import kotlin.collections.CollectionsKt;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class ScanningHeadless extends HeadlessFragment implements QueuedResultReceiver.Receiver {
    /**
     * Passed to the item service and the clearance request so their replies reach onResult; its
     * receiver is cleared while paused and set again on resume.
     */
    QueuedResultReceiver resultReceiver;
    @Inject DbAdapter dbAdapter;
    @Inject CompanyRepo companyRepo;
    @Inject Analytics analytics;
    @Inject ItemService itemService;
    @Inject UserSettings userSettings;

    /**
     * Local copies under businessCardImages/ made in onCreate; the first one is what the view
     * shows. Stays null for vCard scans, which makes rotateImage a no-op and keeps updateView in
     * its loading branch.
     */
    private String[] imagePaths;
    /**
     * Volatile because the animation thread reads it while the main thread changes it through
     * setProgress; starting at UPLOADING is what lets the animation loop run.
     */
    volatile ScanProgress progress = ScanProgress.UPLOADING;
    /**
     * Set in onDestroy and polled by the animation thread so its loop ends with the fragment.
     */
    private volatile boolean destroyed = false;
    /**
     * Degrees in steps of 90, always 0, 90, 180 or 270; applied to the shown image at once, but
     * written into the stored files only by convertAndUpload.
     */
    int rotation = 0;
    Abbyy.AbbyyCallback ocrCallback = null;
    /**
     * Replaced by the OCR result in the callback, or built from the vCard; this is what gets saved
     * or queued as pending.
     */
    CandidateItem candidateItem = null;
    Handler handler;
    boolean animate = true;
    /**
     * Filled from the save result; verifyPhone and logShareError read its item id, so they rely on
     * a result having arrived.
     */
    Card card = null;
    private View view = null;
    /**
     * Company the saved card is shared with; set by setCompany or to the first default company
     * from the database list.
     */
    private Company company = null;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public static ScanningHeadless newInstanceForImages(String[] imagePaths) {
        GeneralUtils.checkNotNull(imagePaths, "imagePaths was null");
        // For example, zero paths or three paths fail here.
        GeneralUtils.checkArgument(imagePaths.length > 0 && imagePaths.length <= 2,
                "imagePaths (length=" + imagePaths.length + ") must have 1 or 2 elements");
        Bundle args = new Bundle();
        args.putStringArray("imagePaths", imagePaths);
        ScanningHeadless fragment = new ScanningHeadless();
        fragment.setArguments(args);
        return fragment;
    }

    public static ScanningHeadless newInstanceForVCard(String vCardSerialized) {
        GeneralUtils.checkNotNull(vCardSerialized, "vCard was null");
        Bundle args = new Bundle();
        args.putString("vCard", vCardSerialized);
        ScanningHeadless fragment = new ScanningHeadless();
        fragment.setArguments(args);
        return fragment;
    }

    public void setCompany(Company company) {
        this.company = company;
    }

    public CandidateItem getCandidateItem() {
        return candidateItem;
    }

    public void rotateImage() {
        if (imagePaths == null) {
            return;
        }
        // Each call adds a quarter turn and wraps, so 270 becomes (270+90)%360 = 0.
        rotation = (rotation + 90) % 360;
        if (view != null) {
            view.showImage(imagePaths[0], rotation);
        }
    }

    public Abbyy.ScanError getScanError() {
        return ocrCallback != null ? ocrCallback.getError() : null;
    }

    /**
     * True only when a callback exists and reports an error; false before OCR starts.
     */
    public boolean isWaitingForOcr() {
        return ocrCallback != null && ocrCallback.hasError();
    }

    public void attachView(View view) {
        this.view = view;
        // Replays the stored state so a view attached later catches up with the current image and
        // stage.
        updateView();
    }

    private void updateView() {
        if (view != null) {
            if (imagePaths != null) {
                view.showImage(imagePaths[0], rotation);
                view.setLoading(false);
            } else {
                view.setLoading(true);
            }
            view.setScanProgress(progress);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first, because the analytics, settings and services used below are
        // null until then.
        HaystackApplication.getApp(getActivity()).getBaseComponent().inject(this);
        resultReceiver = new QueuedResultReceiver(new Handler());
        resultReceiver.setReceiver(this);
        handler = new Handler();
        String[] originalImagePaths = getArguments().getStringArray("imagePaths");
        String vCardSerialized = getArguments().getString("vCard");
        if (originalImagePaths != null) {
            imagePaths = new String[originalImagePaths.length];
            Logger.debug("Compressing original image and saving to local storage");
            for (int i = 0; i < originalImagePaths.length; i++) {
                // Each copy is named after the last segment of its source, e.g. /x/y/card.jpg
                // becomes businessCardImages/card.jpg; the original is deleted even when
                // compression returned null.
                imagePaths[i] = "businessCardImages/" +
                        Uri.parse(originalImagePaths[i]).getLastPathSegment();
                String scaledPath = ImageUtils.compressImageForOcr(getActivity(),
                        originalImagePaths[i], imagePaths[i]);
                if (scaledPath == null) {
                    Logger.error("Error compressing or saving image");
                }
                Logger.debug("Deleting original file");
                if (!new File(originalImagePaths[i]).delete()) {
                    Logger.error(String.format("Error deleting file at %s",
                            originalImagePaths[i]));
                }
            }
            // OCR starts before rotation is decided, so rotation only changes the display until
            // convertAndUpload writes it into the files.
            startOcr(imagePaths);
            // Turn the image 90 degrees by default if it's portrait orientation
            int[] size = ImageUtils.getImageSize(getContext(), imagePaths[0]);
            // size[1] > size[0] means height exceeds width, e.g. 1080x1920 gets a 90 degree turn;
            // a null size leaves rotation at 0.
            if (size != null && size[1] > size[0]) {
                rotateImage();
            }
            if (view != null) {
                view.showImage(imagePaths[0], rotation);
            }
        } else if (vCardSerialized != null) {
            if (view != null) {
                view.setLoading(true);
            }
            // A vCard needs no OCR or email step, so it goes straight to CONVERTING and the save.
            setProgress(ScanProgress.CONVERTING);
            candidateItem = new CandidateItem(vCardSerialized, "QR");
            convertAndUpload();
        } else {
            throw new IllegalStateException("cachedImagePaths or vCard was not set");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // Only in these pre-upload stages are the local images deleted and the OCR job cancelled;
        // in later stages the files are kept.
        if (progress == ScanProgress.UPLOADING || progress == ScanProgress.SCAN_ERROR ||
                progress == ScanProgress.CONFIRM_EMAIL) {
            for (String imagePath : imagePaths) {
                FileUtils.deleteFile(getContext(), imagePath);
            }
            if (ocrCallback != null) {
                ocrCallback.cancel();
            }
        }
        subscriptions.unsubscribe();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        view = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // No results are delivered to this fragment while paused; onResume registers it again.
        resultReceiver.setReceiver(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        resultReceiver.setReceiver(this);
    }

    private void convertAndUpload() {
        setProgress(ScanProgress.CONVERTING);
        // The application context is taken on the main thread because the worker thread may run
        // after the activity is gone.
        final Context context = getActivity().getApplicationContext();
        new Thread() {
            @Override
            public void run() {
                // If image was rotated by the user, then persist the actual image
                // with rotated bitmap
                if (imagePaths != null && rotation != 0) {
                    Logger.debug(String.format(Locale.US, "Saving %d rotated scan image",
                            imagePaths.length));
                    for (String imagePath : imagePaths) {
                        Bitmap rotatedBitmap = ImageUtils.rotateBitmap(
                                ImageUtils.loadImage(context, imagePath),
                                rotation);
                        ImageUtils.saveBitmapPng(context, rotatedBitmap, imagePath);
                        Logger.debug("Image saved");
                    }
                }
                // Any OCR error except TOOK_TO_LONG parks the item as a pending card and closes
                // the screen; TOOK_TO_LONG still saves now, and showResult then queues the resume
                // of that OCR task.
                if (ocrCallback != null && ocrCallback.hasError() &&
                        ocrCallback.getError() != Abbyy.ScanError.TOOK_TO_LONG) {
                    analytics.newEventBuilder("Scan postponed")
                            .addProperty("Progress", "Waiting OCR").track();
                    itemService.savePendingCard(candidateItem);
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                } else {
                    // The outcome comes back through resultReceiver to onResult.
                    itemService.saveCandidateItem(candidateItem, resultReceiver);
                }
            }
        }.start();
    }

    private void handleScanResult(Bundle resultData) {
        card = ((Card) resultData.getSerializable("card"));
        // On success the card is shared with the chosen company, and the share outcome is only
        // logged on error.
        if (resultData.getBoolean("didSucceeded")) {
            analytics.trackCardState("Scan finished", card);
            if (company != null) {
                companyRepo.shareCompanyCards(company.getId(),
                                CollectionsKt.listOf(new Long[]{card.getItemId()}))
                        .subscribe(() -> doNothing(), e -> logShareError(e));
                analytics.trackCardShared(card.isCreator(), card.getItemId(),
                        "Scanning screen", "Company");
            } else {
                companyRepo.deleteCompany(null);
            }
            showResult();
        } else {
            int reason = resultData.getInt("reasonForFailure");
            // Reason 11 moves to SECURITY_CHECK so the user can answer with verifyPhone; reason 1
            // maps to a connection failure and every other reason to a general failure.
            if (reason != 11) {
                analytics.newEventBuilder("Scan postponed").addProperty("Progress", "OCR Complete").track();
                AddingItemResult result = reason == 1 ?
                        AddingItemResult.FAILURE_CONNECTION_PROBLEM : AddingItemResult.FAILURE_GENERAL;
                View view = this.view;
                if (view != null) {
                    view.showFailure(result);
                }
            } else {
                analytics.trackEventName("Security check");
                Logger.warning("Converted Item has clearance issues.");
                setProgress(ScanProgress.SECURITY_CHECK);
            }
        }
    }

    private static void doNothing() {}

    private void logShareError(Throwable e) {
        // Called only from the share subscription, where card and company are both set.
        Logger.errorWithThrowable("Could not share item " + card.getItemId() +
                " to company " + company.getId(), e);
    }

    private void handleScanFinished(Bundle resultData) {
        // Uses the card stored by the earlier save result rather than reading one from resultData.
        analytics.trackCardState("Scan finished", card);
        showResult();
    }

    private void startOcr(String[] imagePaths) {
        analytics.dispatchMessage("Abbyy scan finished");
        analytics.dispatchMessage("Scan finished");
        ocrCallback = new Abbyy.AbbyyCallback() {
            @Override
            public void run() {
                // When cancelled, it returns before touching any fragment state.
                if (cancelled) {
                    return;
                }
                analytics.trackEventName("Abbyy scan finished");
                candidateItem = item;
                Abbyy.ScanError scanError = getError();
                // Only PROCESSING_FAILURE stops at SCAN_ERROR; other errors, TOOK_TO_LONG
                // included, still go on to the email step and are sorted out in convertAndUpload.
                if (scanError == Abbyy.ScanError.PROCESSING_FAILURE) {
                    setProgress(ScanProgress.SCAN_ERROR);
                } else {
                    subscriptions.add(dbAdapter.observeVisibleCompanies()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<List<Company>>() {
                                @Override
                                public void call(List<Company> companies) {
                                    // The first default company wins and overwrites any company
                                    // set earlier; each new emission repeats this, and with no
                                    // default the previous value stays.
                                    for (Company company : companies) {
                                        if (company.isDefault()) {
                                            ScanningHeadless.this.company = company;
                                            break;
                                        }
                                    }
                                    if (view != null) {
                                        view.showCompanies(companies);
                                    }
                                }
                            })
                    );
                    setProgress(ScanProgress.CONFIRM_EMAIL);
                }
            }
        };
        // Languages are joined with commas, e.g. a list of en and de gives "en,de".
        String scanningLanguages = CollectionUtils.join(userSettings.getScanningLanguages(), ",");
        CandidateItem candidateItem = new CandidateItem(imagePaths, scanningLanguages, "OCR");
        new Abbyy.PerformOCRThread(getActivity().getApplicationContext(),
                candidateItem,
                handler,
                ocrCallback,
                null
        ).start();
        // The animation runs while progress stays UPLOADING, its initial value.
        startProgressAnimation();
    }

    private void setProgress(ScanProgress progress) {
        this.progress = progress;
        if (view != null) {
            view.setScanProgress(progress);
        }
    }

    private void showResult() {
        // A TOOK_TO_LONG OCR task is queued to resume by its task id after the item has already
        // been saved.
        if (ocrCallback != null && ocrCallback.getError() == Abbyy.ScanError.TOOK_TO_LONG) {
            ScanningService.enqueueResume(getActivity(), ocrCallback.getTask().getId(),
                    candidateItem);
        }
        // Branding-disabled cards get the plain saved-card view; others get the result view,
        // animated when animate is true.
        if (card.isBrandingDisabled()) {
            view.showSavedCard(card);
        } else {
            view.showSavedResult(card, animate);
        }
    }

    /**
     * Animates the progress fraction while uploading:
     * fraction(x, C) = 1 - (1 / (1 + x/C)), with x the elapsed seconds
     * Here, we use an animation of C = 10 seconds
     */
    private void startProgressAnimation() {
        new Thread() {
            float elapsedSecs = 0;

            @Override
            public void run() {
                float halfAnimationTimeSecs = 10f;
                float millisInterval = 1000f / 30;
                // Each tick sleeps 33 ms (1000/30 truncated) but advances elapsed time by 1/30 s.
                // At 10 s the fraction is 1 - 1/(1+1) = 0.5, at 30 s it is 0.75, so it nears 1 but
                // never reaches it.
                while (progress == ScanProgress.UPLOADING && !destroyed) {
                    try {
                        Thread.sleep((long) millisInterval);
                    } catch (InterruptedException ignored) {
                    }
                    elapsedSecs += millisInterval / 1000;
                    if (view != null) {
                        float fraction = (float) (1 - 1 / (1 + elapsedSecs / halfAnimationTimeSecs));
                        view.setProgressFraction(fraction);
                    }
                }
            }
        }.start();
    }

    @Override
    public void onResult(int resultCode, Bundle resultData) {
        // Codes 11 and 24 go to the save-result handler and 27 to handleScanFinished; any other
        // code is only logged.
        switch (resultCode) {
            case 11:
            case 24:
                handleScanResult(resultData);
                break;
            case 27:
                handleScanFinished(resultData);
                break;
            default:
                Logger.error("Unsupported result");
                break;
        }
    }

    public void confirmEmail(String email) {
        // The chain stops silently when the user declines an empty email or the email is invalid,
        // because either step then returns an empty Observable.
        subscriptions.add(
                Observable.just(email)
                        .flatMap(new Func1<String, Observable<String>>() {
                            @Override
                            public Observable<String> call(String email) {
                                return confirmEmptyEmail(email);
                            }
                        })
                        .flatMap(new Func1<String, Observable<String>>() {
                            @Override
                            public Observable<String> call(String email) {
                                return validateEmail(email);
                            }
                        }).subscribe(new Action1<String>() {
                    @Override
                    public void call(String email) {
                        // Compares with the email parsed by OCR to record whether the user edited
                        // it.
                        analytics.newEventBuilder("Confirmed email")
                                .addProperty("Email", TextUtils.equals(email,
                                        candidateItem.getParsedEmail()) ? "Untouched" : "Corrected")
                                .track();
                        // The null passed on from a confirmed empty email lands here and clears
                        // the email.
                        if (!TextUtils.isEmpty(email)) {
                            candidateItem.setConfirmedEmail(email);
                        } else {
                            candidateItem.clearEmail();
                        }
                        convertAndUpload();
                    }
                })
        );
    }

    private Observable<String> validateEmail(String email) {
        // Empty input passes because confirmEmptyEmail has already dealt with it.
        if (TextUtils.isEmpty(email) || GeneralUtils.isValidEmail(email)) {
            return Observable.just(email);
        } else {
            view.showInvalidEmail();
            return Observable.empty();
        }
    }

    private Observable<String> confirmEmptyEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            return view.askEmptyEmailConfirmation().flatMap(new Func1<Boolean, Observable<String>>() {
                @Override
                public Observable<String> call(Boolean confirmed) {
                    // Confirming sends a null email downstream; refusing emits nothing, so nothing
                    // is uploaded.
                    return confirmed ? Observable.just((String) null) : Observable.empty();
                }
            });
        } else {
            return Observable.just(email);
        }
    }

    public void verifyPhone(EditText editText) {
        String phoneInput = editText.getText().toString();
        // Accepts exactly four digits: "1234" passes, while "123" or "12a4" shows the toast and
        // sends nothing.
        if (phoneInput.length() != 4 || !TextUtils.isDigitsOnly(phoneInput)) {
            Toast.makeText(getActivity(),
                    R.string.dialog_failure_security_phone_input_error, Toast.LENGTH_SHORT).show();
            return;
        }
        NetworkServiceManager.startRequestClearance(card.getItemId(),
                phoneInput, this.getActivity(), resultReceiver);
        // The reply is delivered to onResult through resultReceiver.
        setProgress(ScanProgress.VERIFYING);
    }

    /**
     * Stage of the scan; the View shows it, and startProgressAnimation runs only while it is
     * UPLOADING.
     */
    public enum ScanProgress {UPLOADING, SCAN_ERROR, CONFIRM_EMAIL, CONVERTING, SECURITY_CHECK, VERIFYING, DONE}

    /**
     * Screen side of the scan; setProgressFraction is called from the animation thread, and
     * askEmptyEmailConfirmation must emit the user's yes or no.
     */
    public interface View {
        void showImage(String path, float rotation);

        void setLoading(boolean isLoading);

        void showFailure(AddingItemResult result);

        void setProgressFraction(float f);

        void showSavedResult(Card card, boolean withAnimation);

        void showSavedCard(Card card);

        void showCompanies(List<Company> companies);

        void setScanProgress(ScanProgress progress);

        Observable<Boolean> askEmptyEmailConfirmation();

        void showInvalidEmail();
    }
}
