package app.state;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;

import app.account.UserSessionManager;
import app.model.User;
import app.storage.ItemRepository;
import app.util2.AppLogger;

import rx.Observable;
import rx.functions.Func2;
import rx.functions.Func3;

/**
 * Decides which usage-based prompts to show, from counters and flags kept in the "RateApp"
 * preferences file.
 */
public class AccountStatus {

    private final Context context;
    private final UserSessionManager userManager;
    private final ItemRepository itemRepository;
    private final SharedPreferences preferences;
    private final RxSharedPreferences rxPreferences;

    private final Preference<Boolean> dismissedSyncPrompt;
    private final Preference<Boolean> changedSyncSetting;
    private final Preference<Boolean> hasRefreshedOnce;
    private final Preference<Boolean> hasShownSplash;
    private final Preference<Long> lastCreatedMeCard;
    private final Preference<Boolean> sharedMeCard;
    private final Preference<Integer> scannedBarcodes;

    public AccountStatus(Application application, UserSessionManager userManager, ItemRepository itemRepository) {
        this.context = application;
        this.userManager = userManager;
        this.itemRepository = itemRepository;

        this.preferences = application.getSharedPreferences("RateApp", Context.MODE_PRIVATE);

        this.rxPreferences = RxSharedPreferences.create(preferences);
        this.dismissedSyncPrompt = rxPreferences.getBoolean("um.dismissedSyncPrompt", false);
        this.changedSyncSetting = rxPreferences.getBoolean("um.changedSyncSetting", false);
        // Defaults to true, so it reads false only after an explicit setAnonymousStatus(false).
        this.hasRefreshedOnce = rxPreferences.getBoolean("um.hasRefreshedOnce", true);
        this.hasShownSplash = rxPreferences.getBoolean("um.hasShownSplash", false);
        this.lastCreatedMeCard = rxPreferences.getLong("um.lastCreatedMeCard");
        this.sharedMeCard = rxPreferences.getBoolean("um.sharedMeCard");
        this.scannedBarcodes = rxPreferences.getInteger("numberOfScannedBarcodes", 0);
    }

    /**
     * Static so callers without an instance can count; it writes the same "RateApp" file the
     * instance reads.
     */
    public static void registerUsage(Context context) {

        SharedPreferences preferences = context.getSharedPreferences("RateApp", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        int numberOfScannedBarcodes = preferences.getInt("numberOfScannedBarcodes", 0);
        editor.putInt("numberOfScannedBarcodes", ++numberOfScannedBarcodes);
        editor.apply();

    }

    /**
     * Read-then-write increment; apply persists asynchronously.
     */
    public void onCreated() {
        int scannerOpenedCount = preferences.getInt("scannerOpenedCount", 0);
        preferences.edit().putInt("scannerOpenedCount", ++scannerOpenedCount).apply();
    }

    public void onFinished() {
        preferences.edit().remove("scannerOpenedCount").apply();
    }

    public void clearRecovery() {
        preferences.edit().remove("scannerOpenedCount").apply();
    }

    private boolean isLoggedIn() {
        return userManager.getCurrentUser().isNotAnonymous();
    }

    private Observable<Integer> observeItemCount() {
        return itemRepository.observeItemCount(false);
    }

    /**
     * Shown only for a logged-in user with at least 10 items; 9 items returns false.
     */
    public boolean hasPendingNotices() {
        if (!isLoggedIn()) return false;
        Integer numberOfCards = observeItemCount().toBlocking().first();
        if (numberOfCards < 10) return false;

        return true;
    }

    /**
     * True once a scan happened but no item exists yet, e.g. 1 scan and 0 items.
     */
    public Observable<Boolean> observeCardDismissed() {
        return
            Observable.combineLatest(
                observeItemCount(),
                scannedBarcodes.asObservable(),
                new Func2<Integer, Integer, Boolean>() {
                    @Override
                    public Boolean call(Integer numberOfCards, Integer numberOfScans) {
                        return numberOfScans > 0 && numberOfCards == 0;
                    }
                }
            ).distinctUntilChanged();
    }

    /**
     * True only for a logged-in user with 3 or more items.
     */
    public Observable<Boolean> observeSignInPending() {
        return
            Observable.combineLatest(
                userManager.getUserObservable(),
                observeItemCount(),
                new Func2<User, Integer, Boolean>() {
                    @Override
                    public Boolean call(User user, Integer numberOfCards) {
                        return user.isNotAnonymous() && numberOfCards >= 3;
                    }
                }
            ).distinctUntilChanged();
    }

    /**
     * True for logged-in users until clear; a null stored flag counts as not shown.
     */
    public boolean isSignedOut() {
        Boolean hasShownSplash = this.hasShownSplash.get();
        Boolean shouldShow = isLoggedIn();
        AppLogger.debug(hasShownSplash + "," + shouldShow);
        return shouldShow && (hasShownSplash == null || !hasShownSplash);
    }

    /**
     * Shows while the sync setting is unchanged, the prompt isn't dismissed and at least one item
     * exists. refresh re-enables it.
     */
    public Observable<Boolean> observeImportContactsPending() {
        return
            Observable.combineLatest(
                changedSyncSetting.asObservable(),
                dismissedSyncPrompt.asObservable(),
                observeItemCount(),
                new Func3<Boolean, Boolean, Integer, Boolean>() {
                    @Override
                    public Boolean call(Boolean changedSetting, Boolean dismissed, Integer activeCount) {
                        return !changedSetting && !dismissed && activeCount >= 1;
                    }
                }
            ).distinctUntilChanged();
    }

    public boolean isInitialized() {
        return changedSyncSetting.get();
    }

    public Observable<Boolean> observeSignedIn() {
        return hasRefreshedOnce.asObservable();
    }

    public Observable<Boolean> observeUpdating() {
        return hasRefreshedOnce.asObservable();
    }

    public void refresh() {
        dismissedSyncPrompt.set(false);
    }

    private boolean isAdvancedCameraChanged() {
        return preferences.getBoolean("advancedCameraChanged", false);
    }

    private int getScannerOpenedCount() {
        return preferences.getInt("scannerOpenedCount", 0);
    }

    public void onAdvancedCameraChanged() {

        preferences.edit().putBoolean("advancedCameraChanged", true).apply();
    }

    public void onSyncContactsChanged() {
        changedSyncSetting.set(true);
    }

    public void dismiss() {
        dismissedSyncPrompt.set(true);
    }

    public void markRefreshed() {
        setAnonymousStatus(true);
    }

    public void setAnonymousStatus(boolean refreshedOnce) {
        hasRefreshedOnce.set(refreshedOnce);
    }

    public void clear() {
        hasShownSplash.set(true);
    }

    public void setLastCreatedMeCard(long itemId) {
        lastCreatedMeCard.set(itemId);
    }

    /**
     * Emits null once the card is marked shared or when the stored item id is 0; otherwise emits the
     * stored item id.
     */
    public Observable<Long> observeLastCreatedMeCard() {
        return
            Observable.combineLatest(
                sharedMeCard.asObservable(),
                lastCreatedMeCard.asObservable(),
                new Func2<Boolean, Long, Long>() {
                    @Override
                    public Long call(Boolean markedShared, Long lastCreated) {
                        if (markedShared || lastCreated == 0) {
                            return null;
                        }

                        return lastCreated;
                    }
                }
            );
    }

    /**
     * Offered from the second scanner opening on (count 2 shows it, 1 doesn't), and never after
     * the camera setting was changed. clearRecovery restarts the count.
     */
    public boolean needsRecovery() {
        if (isAdvancedCameraChanged()) return false;
        if (getScannerOpenedCount() < 2) return false;

        return true;
    }

}
