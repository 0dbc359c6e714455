package com.alviRel.haystack.common;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;
import com.alviRel.haystack.data.UserManager;
import com.alviRel.haystack.model.User;
import com.alviRel.haystack.services.ItemService;
import com.alviRel.haystack.utils.Logger;

import rx.Observable;
import rx.functions.Func2;
import rx.functions.Func3;

/**
 * Decides which usage-based prompts to show, from counters and flags kept in the "RateApp"
 * preferences file.
 */
public class UserMessagesAccordingUsage {

    private final Context context;
    private final UserManager userManager;
    private final ItemService itemService;
    private final SharedPreferences preferences;
    private final RxSharedPreferences rxPreferences;

    private final Preference<Boolean> dismissedSyncPrompt;
    private final Preference<Boolean> changedSyncSetting;
    private final Preference<Boolean> hasRefreshedOnce;
    private final Preference<Boolean> hasShownSplash;
    private final Preference<Long> lastCreatedMeCard;
    private final Preference<Boolean> sharedMeCard;

    public UserMessagesAccordingUsage(Application application, UserManager userManager, ItemService itemService) {
        this.context = application;
        this.userManager = userManager;
        this.itemService = itemService;

        this.preferences = application.getSharedPreferences("RateApp", Context.MODE_PRIVATE);

        this.rxPreferences = RxSharedPreferences.create(preferences);
        this.dismissedSyncPrompt = rxPreferences.getBoolean("um.dismissedSyncPrompt", false);
        this.changedSyncSetting = rxPreferences.getBoolean("um.changedSyncSetting", false);
        // Defaults to true, so it reads false only after an explicit setHasRefreshedOnce(false).
        this.hasRefreshedOnce = rxPreferences.getBoolean("um.hasRefreshedOnce", true);
        this.hasShownSplash = rxPreferences.getBoolean("um.hasShownSplash", false);
        this.lastCreatedMeCard = rxPreferences.getLong("um.lastCreatedMeCard");
        this.sharedMeCard = rxPreferences.getBoolean("um.sharedMeCard");
    }

    /**
     * Static so callers without an instance can count; it writes the same "RateApp" file the
     * instance reads.
     */
    public static void incrementScannedBarcodes(Context context) {

        SharedPreferences preferences = context.getSharedPreferences("RateApp", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        int numberOfScannedBarcodes = preferences.getInt("numberOfScannedBarcodes", 0);
        editor.putInt("numberOfScannedBarcodes", ++numberOfScannedBarcodes);
        editor.apply();

    }

    /**
     * Read-then-write increment; apply persists asynchronously.
     */
    public void incrementScannerOpenedCount() {
        int scannerOpenedCount = preferences.getInt("scannerOpenedCount", 0);
        preferences.edit().putInt("scannerOpenedCount", ++scannerOpenedCount).apply();
    }

    public void resetScannerOpenedCount() {
        preferences.edit().remove("scannerOpenedCount").apply();
    }

    /**
     * Leaves changedSyncSetting, sharedMeCard and the counters untouched. commit writes
     * synchronously, so the values are cleared once this returns.
     */
    public void resetPreferences() {
        preferences.edit()
                .remove("um.dismissedSyncPrompt")
                .remove("um.hasRefreshedOnce")
                .remove("um.hasShownSplash")
                .remove("um.lastCreatedMeCard")
                .commit();
    }

    /**
     * Shown only for a logged-in user with at least 10 items; 9 items returns false.
     */
    public boolean shouldShowRateApp() {
        if (!userManager.getUser().isLoggedIn()) return false;
        Integer numberOfCards = itemService.observeItemCount().toBlocking().first();
        if (numberOfCards < 10) return false;

        return true;
    }

    /**
     * True once a scan happened but no item exists yet, e.g. 1 scan and 0 items.
     */
    public Observable<Boolean> observeFirstScanPrompt() {
        return
            Observable.combineLatest(
                itemService.observeItemCount(),
                itemService.observeScanCount(),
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
    public Observable<Boolean> observeSharePrompt() {
        return
            Observable.combineLatest(
                userManager.observeUser(),
                itemService.observeItemCount(),
                new Func2<User, Integer, Boolean>() {
                    @Override
                    public Boolean call(User user, Integer numberOfCards) {
                        return user.isLoggedIn() && numberOfCards >= 3;
                    }
                }
            ).distinctUntilChanged();
    }

    /**
     * Shows for logged-in users until markSplashShown; a null stored flag counts as not shown.
     */
    public boolean shouldShowSplash() {
        Boolean hasShownSplash = this.hasShownSplash.get();
        Boolean shouldShow = userManager.getUser().isLoggedIn();
        Logger.debug(hasShownSplash + "," + shouldShow);
        return shouldShow && (hasShownSplash == null || !hasShownSplash);
    }

    /**
     * Shows while the sync setting is unchanged, the prompt isn't dismissed and at least one item
     * exists. resetSyncPromptDismissed re-enables it.
     */
    public Observable<Boolean> observeSyncPrompt() {
        return
            Observable.combineLatest(
                changedSyncSetting.asObservable(),
                dismissedSyncPrompt.asObservable(),
                itemService.observeItemCount(),
                new Func3<Boolean, Boolean, Integer, Boolean>() {
                    @Override
                    public Boolean call(Boolean changedSetting, Boolean dismissed, Integer activeCount) {
                        return !changedSetting && !dismissed && activeCount >= 1;
                    }
                }
            ).distinctUntilChanged();
    }

    public boolean isChangedSyncSetting() {
        return changedSyncSetting.get();
    }

    public Observable<Boolean> observeHasRefreshedOnce() {
        return hasRefreshedOnce.asObservable();
    }

    public void resetSyncPromptDismissed() {
        dismissedSyncPrompt.set(false);
    }

    private boolean isAdvancedCameraChanged() {
        return preferences.getBoolean("advancedCameraChanged", false);
    }

    private int getScannerOpenedCount() {
        return preferences.getInt("scannerOpenedCount", 0);
    }

    public void setAdvancedCameraChanged() {

        preferences.edit().putBoolean("advancedCameraChanged", true).apply();
    }

    public void setChangedSyncSetting() {
        changedSyncSetting.set(true);
    }

    public void markSyncPromptDismissed() {
        dismissedSyncPrompt.set(true);
    }

    public void markRefreshedOnce() {
        setHasRefreshedOnce(true);
    }

    public void setHasRefreshedOnce(boolean b) {
        hasRefreshedOnce.set(b);
    }

    public void markSplashShown() {
        hasShownSplash.set(true);
    }

    /**
     * Emits null once the card is marked shared or when the stored time is 0; otherwise emits the
     * stored time.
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
     * A value of 0 is treated as unset by observeLastCreatedMeCard.
     */
    public void setLastCreatedMeCard(long systemCurrentTimeMillis) {
        lastCreatedMeCard.set(systemCurrentTimeMillis);
    }

    public void markMeCardShared() {
        sharedMeCard.set(true);
    }

    /**
     * Offered from the second scanner opening on (count 2 shows it, 1 doesn't), and never after
     * the camera setting was changed. resetScannerOpenedCount restarts the count.
     */
    public boolean shouldShowAdvancedCamera() {
        if (isAdvancedCameraChanged()) return false;
        if (getScannerOpenedCount() < 2) return false;

        return true;
    }

}
