/*
 * Runs the main card-list screen: a drawer layout holding the card list fragment, a navigation
 * menu, a header bound to the current user, and buttons that switch between premium and
 * admin-dashboard modes. Background network work reports back through resultReceiver into
 * onResult, which routes by result code to dialogs, toasts or navigation and then always dismisses
 * the shared progress dialog. Rx subscriptions from user, user-info, token and refresh streams are
 * collected in one group that onDestroy cancels. Order matters in onCreate: resultReceiver must
 * exist before initGeneralPreferences starts the referral sync, and progressDialog is only created
 * after it.
 */
package com.alviRel.haystack.activities;

import app.account.UserInfoStore;
import app.account.UserSessionManager;
import api.ApiUrls;
import com.alviRel.haystack.databinding.NavHeaderListBinding;
import app.ui.binding.DrawerLayoutBinding;
import app.state.AccountStatus;
import app.messages.CardDetailsView;
import app.info.InsertController;
import kotlin.Unit;
import app.di.AppComponent;
import app.haystack.edit.ItemService;
import app.haystack.edit.ListingsRepository;
import app.haystack.edit.ShortProfileFetcher;
import app.featureflag.FeatureFlagIntentReader;
import app.featureflag.FeatureFlagSource;
import com.alviRel.haystack.ui.navigationDrawer.HeaderViewModel;
import app.activity.injection.BaseActivity;
import app.model.AppPreferences;
import app.model.Card;
import app.model.DeviceSummary;
import app.model.User;
import app.model.UserInfo;
import app.model.UserToken;
import app.model.UserType;
import app.model.CardVerificationState;
import rx.Single;
import rx.Subscription;
import rx.subscriptions.Subscriptions;
import app.resources3.AppResources;
import app.resources3.ResourceIds;
import resources.Strings;
import rx.android.schedulers.AndroidSchedulers;
import app.signin.method.ProviderClickListener;
import app.signin.method.SignInMethodDialog;
import app.storage.ItemRepository;
import rx.subscriptions.CompositeSubscription;
import app.ui.ComponentInjector;
import ui.DialogResultListener;
import app.ui.FallbackSupportFlag;
import app.ui.ResultDialogFragment;
import util.AnalyticsTracker;
import app.util2.AppLogger;
import app.util2.AvatarCoverHelper;
import app.util2.Preconditions;
import app.util2.BitmapUtils;
import app.util2.DefaultNavigator;
import com.alviRel.haystack.utils.DialogUtils;
import app.util2.Result;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.GravityCompat;

import com.google.android.material.navigation.NavigationView;
import com.alviRel.haystack.activities.findContacts.FindContactsActivity;
import com.alviRel.haystack.activities.settings.SettingsActivity;
import com.alviRel.haystack.common.MyResultReceiver;
import com.alviRel.haystack.receivers.ReferredReceiver;
import com.alviRel.haystack.services.NetworkServiceManager;
import com.alviRel.haystack.services.RefreshService;
import com.alviRel.haystack.ui.cardList.CardListFragment;
import com.alviRel.haystack.ui.createCard.CreateCardActivity;
import com.alviRel.haystack.ui.edit.EditActivity;
import com.alviRel.haystack.ui.signIn.SignInActivity;
import com.alviRel.haystack.ui.signIn.SplashActivity;
import com.alviRel.haystack.ui.signIn.providers.ProviderID;

import io.sentry.instrumentation.file.SentryFileOutputStream;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import javax.inject.Inject;

/**
 * Main screen showing the list of cards inside a navigation drawer.
 */
public class BusinessCardsListActivity extends BaseActivity implements MyResultReceiver.ResultListener,
        CardListFragment.CardListHost,
        NavigationView.OnNavigationItemSelectedListener,
        CardListFragment.StatusBarColorListener,
        ProviderClickListener,
        HeaderViewModel.Navigator,
        DialogResultListener {
    /**
     * Static flag shared by all instances: onSaveInstanceState always stores false,
     * onRestoreInstanceState copies that value in, and onResume sets it back to true, so it reads
     * false only between a restore and the next resume.
     */
    public static boolean instanceStateRestored = true;
    @Inject
    AppPreferences appPreferences;
    @Inject
    AccountStatus sessionState;
    @Inject
    ListingsRepository listingsRepository;
    @Inject
    ShortProfileFetcher shortProfileFetcher;
    @Inject
    DefaultNavigator navigator;
    @Inject
    ItemService itemDownloader;
    /**
     * Created in onCreate; onStart and the session listener post splash navigation through it so
     * the new activity starts after the current lifecycle callback has returned.
     */
    Handler uiHandler;
    @Inject
    InsertController insertController;
    @Inject
    UserSessionManager userManager;
    @Inject
    UserInfoStore userInfoStore;
    @Inject
    RefreshService refreshService;
    @Inject
    ItemRepository itemRepository;
    @Inject
    FeatureFlagSource featureFlagSource;
    @Inject
    ComponentInjector supportRouter;
    @Inject
    FeatureFlagIntentReader intentHandler;
    /**
     * for displaying while card is being downloaded for opening
     */
    private ProgressDialog progressDialog;
    /**
     * Kept so that a newer color request can cancel a still-running animation before starting its
     * own.
     */
    private ValueAnimator statusBarAnimator;
    /**
     * Data variable class for downloading card to open in details
     */
    public MyResultReceiver resultReceiver;
    /**
     * Inflated in onCreate; every drawer, button and menu access goes through it, so those methods
     * only work once onCreate has run.
     */
    DrawerLayoutBinding binding;
    private final int initialCount = 0;
    private final int initialIndex = 1;
    /**
     * Found by the "cardList" tag in onCreate; refreshCardList still null-checks it before
     * stopping the refresh indicator.
     */
    private CardListFragment cardListFragment = null;

    /**
     * Receives subscriptions from onCreate, openAdminDashboard and each subscribeToCards call; all
     * of them are unsubscribed together in onDestroy.
     */
    CompositeSubscription disposables = new CompositeSubscription();

    /**
     * Assigned by registerReferralObserver; onDestroy unregisters it only when it is non-null.
     */
    @Nullable
    private Observer referralObserver = null;

    /**
     * Last background color passed to setStatusBarColors; starting at 0 means a first request for
     * any non-zero color animates, while a request for 0 returns early.
     */
    private int statusBarColor = 0;

    public BusinessCardsListActivity() {
        super("item_list");
    }

    /**
     * The observer is registered on the application context, and the pending items are synced
     * right away, so referrals that arrived before registration are handled without waiting for
     * the next change.
     */
    private void registerReferralObserver() {
        referralObserver = this::onReferralChanged;
        ReferredReceiver.registerObserver(referralObserver, this.getApplicationContext());
        syncPendingItems();
    }


    private void closeNavigationDrawer() {
        closeNavigationDrawerAnimated(true);
    }

    /**
     * onStart passes false so the drawer closes instantly, with no visible slide.
     */
    private void closeNavigationDrawerAnimated(boolean animate) {
        binding.drawerLayout.closeDrawer(GravityCompat.START, animate);
    }

    /**
     * onResult calls this after every result, even for codes it does not handle, so the guard
     * skips a dialog that is missing or not showing.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    // Util methods //

    /**
     * Creates a new Intent leading to BusinessCardsListActivity
     *
     * @return Intent for this specific Activity
     */
    public static Intent newIntent(Context context) {
        // With a null action, handleIntent matches neither of its branches, so this intent just
        // opens the list.
        return newIntentWithAction(context, null);
    }

    public static Intent newIntentWithAction(Context context, String action) {
        return new Intent(context, BusinessCardsListActivity.class).setAction(action);
    }

    /**
     * Handles two sources. A single last-seen hash, if returned, is shown through itemDownloader.
     * The progress dialog appears only when the answer is "downloading" and the dialog exists; it
     * is still null when this runs from onCreate. Any list of seen items is then loaded on a
     * background CardLoaderThread that reports to resultReceiver.
     */
    private void syncPendingItems() {
        String itemHash = ReferredReceiver.popLastSeenItem(this.getApplicationContext());
        if (itemHash != null) {
            CardDetailsView result = itemDownloader.showItemByHash(this, itemHash, resultReceiver);
            if (result == CardDetailsView.SUCCESS_ITEM_DOWNLOADING && progressDialog != null) {
                progressDialog.show();
            }
            // showResultError returns at once for non-failure results, so it can be called for
            // every outcome.
            showResultError(result);
        }

        ArrayList<String> items = ReferredReceiver.getSeenItems(this.getApplicationContext());
        if (items.size() > 0) {
            NetworkServiceManager.CardLoaderThread cardLoaderThread
                    = new NetworkServiceManager.CardLoaderThread(this, items, resultReceiver);
            cardLoaderThread.start();
        }
    }

    /**
     * "createACard" opens card creation with request code 1, which is the only code
     * onActivityResult acts on. ACTION_SEND copies the shared image stream into a new file and
     * opens the scanner on that file's path. Every other action is ignored.
     */
    private void handleIntent(Intent intent) {
        if (null == intent) {
            return;
        }
        String action = intent.getAction();
        if ("createACard".equals(action)) {
            navigator.openCreateCard(this, 1);
        } else if (Intent.ACTION_SEND.equals(action)) {
            Bundle extras = intent.getExtras();

            Uri imageUri = (Uri) extras.get(Intent.EXTRA_STREAM);

            File file = BitmapUtils.createImageFile(this, null);

            if (null != imageUri) {
                Uri fileUri = Uri.fromFile(file);

                try (InputStream inputStream = getContentResolver().openInputStream(imageUri)) {
                    if (inputStream == null) {
                        AppLogger.error("Input stream for was null for uri: " + imageUri);
                        return;
                    }
                    // The output is wrapped by the Sentry factory so the write is instrumented;
                    // the loop copies in 1024-byte chunks until read returns -1.
                    try (FileOutputStream outputStream = SentryFileOutputStream.Factory.create(new FileOutputStream(file), file)) {

                        byte[] buffer = new byte[1024];

                        int length;
                        while ((length = inputStream.read(buffer)) != -1) outputStream.write(buffer, 0, length);

                        outputStream.close();
                        inputStream.close();
                    }
                } catch (FileNotFoundException e) {
                    AppLogger.errorWithException("While getting send intent there was no file", e);
                    return;
                } catch (IOException e) {
                    AppLogger.errorWithException("While saving image to internal storage", e);
                    return;
                }

                // Reached only after a complete copy: a null stream or either caught exception
                // returns earlier, so the scanner never receives a partly written file.
                navigator.openScanFor(this, fileUri.getPath());
            }
        }
    }

    private boolean isNavigationDrawerOpen() {
        return binding.drawerLayout.isDrawerOpen(GravityCompat.START);
    }

    /**
     * Matches the java.util.Observer signature; both arguments are ignored and the whole pending
     * sync runs again.
     */
    private void onReferralChanged(Observable observable, Object data) {
        syncPendingItems();
    }

    private void updateStatusBarColor(ValueAnimator animation) {
        // Called on each animation frame; ArgbEvaluator yields the interpolated ARGB color as an
        // Integer.
        binding.drawerLayout.setStatusBarBackgroundColor((Integer) animation.getAnimatedValue());
    }

    private void onPremiumButtonClick(View v) {
        openPremium();
    }

    private void onAdminDashboardClick(View v) {
        openAdminDashboard();
    }

    private void updateNavigationHeader(NavHeaderListBinding navHeader, User user) {
        // A null user leaves the previously bound header view model in place.
        if (user != null) {
            navHeader.setViewModel(new HeaderViewModel(this, this::getString, user));
        }
    }

    /**
     * Admins get the dashboard button, no premium button and the admin background; everyone else
     * gets the reverse with the default background. A null user-info shows premium, hides the
     * dashboard and leaves the background color unchanged.
     */
    private void updateEmptyView(UserInfo userInfo) {
        if (userInfo != null) {
            binding.content.premiumButton.setVisibility(userInfo.isAdmin() ? View.GONE : View.VISIBLE);
            binding.content.adminDashboardButton.setVisibility(userInfo.isAdmin() ? View.VISIBLE : View.GONE);
            binding.content.buttonContainer.setBackgroundColor(
                    ResourcesCompat.getColor(getResources(),
                            userInfo.isAdmin() ? AppResources.adminBackground : AppResources.defaultBackground,
                            getTheme()));
        } else {
            binding.content.premiumButton.setVisibility(View.VISIBLE);
            binding.content.adminDashboardButton.setVisibility(View.GONE);
        }
    }

    /**
     * Starts the claim for the confirmed card's hash; its outcome arrives later through
     * resultReceiver and onResult.
     */
    private void onCardDialogConfirmed(String hash, DialogInterface dialog, int which) {
        NetworkServiceManager.startClaimItemWithOptions(
                resultReceiver,
                this,
                hash,
                true,
                true);
    }


    /**
     * Used from onStart when the session is already signed out.
     */
    private void openSplash() {
        startActivity(SplashActivity.createIntent(this));
    }

    // Click handler(s) // ---

    private void onDialogPositiveClick(DialogInterface dialog, int which) {
        // Positive button of the restore dialog in checkCardCreationPrerequisites: continue to the
        // scanner.
        navigator.openScan(this);
    }

    private void onDialogNegativeClick(DialogInterface dialog, int which) {
        // Neutral ("later") button of the same dialog: go to settings instead.
        navigator.openSettings(this);
    }

    /**
     * The dashboard URL is built from the token and handed to any app that can view it; dismissing
     * progress also fires its dismiss listener, which unsubscribes the fetch.
     */
    private void onAccessTokenReceived(ProgressDialog progress, UserToken userToken) {
        progress.dismiss();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ApiUrls.withAuthBase(userToken)));
        startActivity(intent);
    }

    /**
     * On failure the dashboard still opens, at the base URL without a token, so the button always
     * leads somewhere.
     */
    private void onAccessTokenError(ProgressDialog progress, Throwable throwable) {
        AppLogger.errorWithException("Could not retrieve access token for opening admin dashboard", throwable);
        progress.dismiss();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ApiUrls.baseUrl));
        startActivity(intent);
    }

    /**
     * Every dialog from showErrorDialog in this class passes case 0, so here the default branch is
     * reached only if a different code is passed in.
     */
    private void onErrorDialogClick(int errorCase, DialogInterface dialog, int which) {
        dialog.cancel();
        switch (errorCase) {
            case 0:
            case 1:
                // nothing to do here
                break;
            default:
                AppLogger.error("Shouldn't get to this line");
        }
    }

    /**
     * Shows error if needed
     *
     * @param result CardDetailsView returned
     */
    private void showResultError(CardDetailsView result) {
        // For failures, connection problems and a missing email get their own texts and every
        // other failure gets the generic text, all with error case 0.
        if (!result.isFailure()) return;
        switch (result) {
            case FAILURE_CONNECTION_PROBLEM:
                showErrorDialog(getString(Strings.connectionErrorTitle),
                        getString(Strings.connectionErrorMessage),
                        0);
                break;
            case FAILURE_NO_EMAIL:
                showErrorDialog(getString(Strings.noEmailTitle),
                        getString(Strings.noEmailMessage),
                        0);
                break;
            default:
                showErrorDialog(getString(Strings.genericErrorTitle),
                        getString(Strings.genericErrorMessage),
                        0);
        }
    }

    /**
     * On success, the card is opened by the database id in the bundle, and the navigator's answer
     * is checked for failure too. On failure, reason 1 shows a connection dialog, reason 5 shows a
     * not-found dialog and is also logged (for example "…unhandled: 5"), and any other reason is
     * only logged.
     */
    private void handleNewItemResult(Bundle data) {
        if (data.getBoolean("didSucceeded")) {
            long dbItemId = data.getLong("dbItemId");
            CardDetailsView cardDetailsView = navigator.openCardDetails(this, dbItemId, false, null);
            showResultError(cardDetailsView);
        } else {
            // failed for some reason
            int reason = data.getInt("reasonForFailure");

            if (reason == 1) {
                showErrorDialog(getString(Strings.connectionErrorTitle),
                        getString(Strings.newItemErrorMessage),
                        0);
            } else {
                if (reason == 5) {
                    showErrorDialog(getString(Strings.itemNotFoundTitle),
                            getString(Strings.itemNotFoundMessage),
                            0);
                }

                AppLogger.error("The failure of getting new item is unhandled: " + reason);
            }
        }
    }

    /**
     * Refresh results are only logged; the list itself is not touched here.
     */
    private void handleItemsRefreshResult(Bundle data) {
        if (data.getBoolean("didSucceeded")) {
            AppLogger.debug("Get New Items");
        } else {
            AppLogger.warn("Get new items failed");
        }
    }


    /**
     * Shows dialog for confirming downloaded card
     *
     * @param data downloaded card
     */
    private void showConfirmCardDialog(Bundle data) {
        // A failed download or a missing card shows nothing. A card that is both claimed and
        // created by the user also returns early; every other combination asks for confirmation.
        // Cancel has no listener, so it only closes the dialog.
        if (data.getBoolean("didSucceeded")) {
            final Card card = (Card) data.getSerializable("card");
            if (card == null) {
                return;
            }
            final String itemHash = card.getItemHash();
            if (card.isClaimed() && card.isCreator()) {
                return;
            }
            DialogUtils
                    .createAlertBuilder(BusinessCardsListActivity.this)
                    .setTitle(Strings.confirmClaimTitle)
                    .setMessage(Strings.confirmClaimMessage)
                    .setNegativeButton(Strings.cancelLabel, null)
                    .setPositiveButton(Strings.confirmLabel,
                            (dialogInterface, i) -> onCardDialogConfirmed(itemHash, dialogInterface, i))
                    .setCanceledOnTouchOutside(false)
                    .show();
        }
    }

    /**
     * Stops the refresh indicator of the card list once a refresh has finished.
     */
    private void refreshCardList(Result<Unit, Integer> result) {
        if (cardListFragment != null) {
            cardListFragment.stopRefreshing();
        }
    }

    /**
     * Success shows a long toast and failure a short one.
     */
    private void showToastResult(Bundle data) {
        if (data.getBoolean("didSucceeded")) {
            Toast.makeText(this, Strings.toastSuccess, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, Strings.toastFailure, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each call makes its own progress dialog. The subscription sits in disposables so that
     * onDestroy cancels it, and the dismiss listener unsubscribes it whenever the dialog closes,
     * including the dismiss done by either callback.
     */
    private void openAdminDashboard() {
        ProgressDialog progress = new ProgressDialog(this);
        progress.setMessage(getString(Strings.loadingAdminDashboard));
        progress.show();

        Subscription subscription = shortProfileFetcher
                .fetchShortProfile()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userToken -> onAccessTokenReceived(progress, userToken),
                        throwable -> onAccessTokenError(progress, throwable));

        disposables.add(subscription);

        progress.setOnDismissListener(dialogInterface -> subscription.unsubscribe());
    }


    /**
     * Not cancelable, so the neutral button is the only way to close it, and its click always
     * passes through onErrorDialogClick.
     */
    private void showErrorDialog(String title, String message, int errorCase) {
        DialogUtils.createAlertBuilder(BusinessCardsListActivity.this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setNeutralButton(getString(Strings.okLabel),
                        (dialog, which) -> onErrorDialogClick(errorCase, dialog, which))
                .show();
    }


    // Utils // ---
    private void openPremium() {
        startActivity(PremiumActivity.newIntent(this, "Navigation drawer"));
    }

    private void subscribeToCards() {
        // Each sync request adds a new subscription; refreshCardList ignores the Result's content
        // and always stops the list's refresh indicator.
        disposables.add(
                toV1(refreshService
                        .refreshSingle())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::refreshCardList)
        );
    }

    /**
     * The refresh answers with an RxJava 3 Single; this group holds RxJava 1 subscriptions.
     * Unsubscribing disposes the refresh.
     */
    private static <T> Single<T> toV1(final io.reactivex.rxjava3.core.Single<T> single) {
        // Bridges the two Rx versions: success and error are forwarded, and the Disposable is tied
        // to the RxJava 1 subscriber so that unsubscribing it disposes the refresh.
        return Single.create(subscriber -> {
            final io.reactivex.rxjava3.disposables.Disposable disposable =
                    single.subscribe(subscriber::onSuccess, subscriber::onError);
            subscriber.add(Subscriptions.create(disposable::dispose));
        });
    }

    @Override
    public void onSignInRequested() {
        // Shows the sign-in method dialog with the unknown-error title; onDialogCancelled and
        // showUnknownError show the same dialog.
        SignInMethodDialog.Companion.createWithTitle(getString(Strings.unknownErrorMessage)).show(getSupportFragmentManager(), null);
    }

    @Override
    public void setStatusBarColors(int foreground, int background) {
        // The task description is updated on every call, even when the color is unchanged; the
        // foreground argument is not used.
        setTaskDescription(new ActivityManager.TaskDescription(null, null, background));
        if (statusBarColor == background) {
            return;
        }

        statusBarColor = background;

        if (statusBarAnimator != null) {
            statusBarAnimator.cancel();
        }

        Drawable statusBarBackgroundDrawable = binding.drawerLayout.getStatusBarBackgroundDrawable();
        // Without a ColorDrawable there is no start color, so the new color is stored but the bar
        // is not animated.
        if (!(statusBarBackgroundDrawable instanceof ColorDrawable)) {
            return;
        }
        @ColorInt int startColor = ((ColorDrawable) statusBarBackgroundDrawable).getColor();
        // Animates, for example, from the current bar color to the new background over 200 ms,
        // passing each frame to updateStatusBarColor.
        statusBarAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, statusBarColor);
        statusBarAnimator.setDuration(200L);
        statusBarAnimator.addUpdateListener(BusinessCardsListActivity.this::updateStatusBarColor);
        statusBarAnimator.start();
    }

    @Override
    protected void injectComponent(AppComponent component) {
        // Fills this activity's @Inject fields from the app component.
        component.injectBusinessCardsListActivity(this);
    }

    /**
     * Cards and contacts only mark the item checked; settings opens settings; sign-in and sign-out
     * both track the screen and open support; manage accounts tracks and opens contact support.
     * Always returns true, so the item is shown as selected. onResume decides which of the last
     * three are visible.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == ResourceIds.menuCards) {
            item.setChecked(true);
        } else if (id == ResourceIds.menuContacts) {
            item.setChecked(true);
        } else if (id == ResourceIds.menuSettings) {
            navigator.openSettings(BusinessCardsListActivity.this);
        } else if (id == ResourceIds.menuSignIn) {
            AnalyticsTracker.trackScreen(BusinessCardsListActivity.this);
            supportRouter.openSupport(BusinessCardsListActivity.this);
        } else if (id == ResourceIds.menuSignOut) {
            AnalyticsTracker.trackScreen(BusinessCardsListActivity.this);
            supportRouter.openSupport(BusinessCardsListActivity.this);
        } else if (id == ResourceIds.menuManageAccounts) {
            AnalyticsTracker.trackScreen(BusinessCardsListActivity.this);
            supportRouter.contactSupport(BusinessCardsListActivity.this);
        }

        return true;
    }

    @Override
    public void onProviderSelected(ProviderID providerId) {
        startActivity(SignInActivity.createIntent(this, providerId));
    }

    public void downloadCard(String itemHash) {
        // Shows the shared progress dialog, which onResult dismisses when any result comes back;
        // requires onCreate to have created the dialog.
        progressDialog.show();
        NetworkServiceManager.startGetOrUpdateItem(itemHash, this, resultReceiver);
    }

    public void openCardInCreator(Card card) {
        // Resets the card's share level to NONE before reopening it in the creator with request
        // code 1, so its result goes through onActivityResult.
        itemRepository.setItemShareLevel(card.getItemHash(), CardVerificationState.NONE);
        startActivityForResult(CreateCardActivity.newResumeIntent(BusinessCardsListActivity.this, card), 1);
    }

    @Override
    public void onDialogCancelled(int which) {
        SignInMethodDialog.Companion.createWithTitle(getString(Strings.unknownErrorMessage)).show(getSupportFragmentManager(), null);
    }

    @Override
    public void onCardOpened(DeviceSummary deviceSummary) {
        // Opens the company settings using the device summary's company id and id.
        startActivity(SettingsActivity.createCompanyIntent(
                BusinessCardsListActivity.this,
                deviceSummary.getCompanyId(),
                deviceSummary.getId()));
    }

    @Override
    public void onSyncRequested() {
        // Each request starts a new refresh through subscribeToCards.
        subscribeToCards();
    }

    public void showUnknownError() {
        SignInMethodDialog.Companion.createWithTitle(getString(Strings.unknownErrorMessage)).show(getSupportFragmentManager(), null);
    }

    /**
     * The check is on the presence of "firstTimeUser", not its value, so the installation
     * identifier is written once, on the first run only.
     */
    @SuppressLint("CommitPrefEdits")
    public void initGeneralPreferences() {
        // Runs from onCreate. The preference write happens once, but the referral observer is
        // registered on every call.
        SharedPreferences preferences = getSharedPreferences("generalPreference", Context.MODE_PRIVATE);
        // check if its a first time user
        if (!preferences.contains("firstTimeUser")) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("firstTimeUser", false);
            editor.putString("installationIdentifier", AvatarCoverHelper.getInstallationId());
            editor.apply();
        }

        registerReferralObserver();
    }

    @Override
    public void onResult(int resultCode, Bundle data) {
        AppLogger.debug("Received Result: " + resultCode);
        // Result codes 9, 1, 25 and 17 each go to their own handler; any other code is only logged
        // before the dialog is dismissed below.
        switch (resultCode) {
            case 9:
                handleItemsRefreshResult(data);
                break;

            case 1:
                handleNewItemResult(data);
                break;

            case 25:
                showConfirmCardDialog(data);
                break;

            case 17:
                showToastResult(data);
                break;
        }

        dismissProgressDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 2 is the contacts screen started from onStart and is only logged. Every code
        // other than 1, including the 3 used for EditActivity below, is logged and ignored.
        if (requestCode == 2) {
            AppLogger.warn("requestCode == ACTIVITY_WELCOME not handled");
            return;
        }
        if (requestCode != 1) {
            AppLogger.warn("requestCode " + requestCode + " not handled");
            return;
        }
        // Only result code 1 with the "editCard" extra set to true opens the editor for the
        // returned hash.
        if (resultCode == 1) {
            String itemHash = data.getStringExtra("itemHash");
            boolean isEditCard = data.getBooleanExtra("editCard", false);
            if (isEditCard) {
                startActivityForResult(EditActivity.createIntentByHash(this, itemHash), 3);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // if the navigation drawer is open when the user taps back, simply close it
        if (isNavigationDrawerOpen()) {
            closeNavigationDrawer();
            return;
        }

        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies overrides from the launching intent before any view is built.
        intentHandler.applyIntentOverrides(getIntent());
        uiHandler = new Handler();

        binding = DrawerLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.content.premiumButton.setOnClickListener(this::onPremiumButtonClick);
        binding.content.adminDashboardButton.setOnClickListener(this::onAdminDashboardClick);

        NavHeaderListBinding navHeader = NavHeaderListBinding.bind(binding.content.navigationView.getHeaderView(0));

        // The card list fragment is expected to already exist under the "cardList" tag at this
        // point.
        cardListFragment = Preconditions.requireNonNull((CardListFragment) getSupportFragmentManager().findFragmentByTag("cardList"), "cardList fragment missing");
        // Gives the fragment its own navigator: creating a card always uses request code 1,
        // whatever code is passed, and scanning first goes through checkCardCreationPrerequisites.
        cardListFragment.setNavigator(new DefaultNavigator() {
            @Override
            public void openCreateCard(Activity activity, int requestCode) {
                super.openCreateCard(activity, 1);
            }

            @Override
            public void openScan(Context context) {
                checkCardCreationPrerequisites();
            }
        });

        // Data variable class for downloading card to open in details
        this.resultReceiver = new MyResultReceiver(new Handler());

        initGeneralPreferences();

        // Both streams are observed on the main thread because their handlers change views.
        disposables.add(userManager
                .getUserObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> updateNavigationHeader(navHeader, user)));

        disposables.add(userInfoStore
                .observeUserInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updateEmptyView));

        // Created after initGeneralPreferences, which is why syncPendingItems checks it for null.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(Strings.loadingItems));
        progressDialog.setCanceledOnTouchOutside(false);

        // Handled only on a fresh creation, so a recreated activity does not repeat card creation
        // or re-copy a shared image; later intents arrive through onNewIntent.
        if (getIntent() != null && savedInstanceState == null) {
            handleIntent(getIntent());
        }

        binding.content.navigationView.setNavigationItemSelectedListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when initGeneralPreferences never registered an observer.
        if (referralObserver != null) {
            ReferredReceiver.unregisterObserver(referralObserver);
        }
        // Cancels the user, user-info, dashboard and refresh subscriptions in one call.
        disposables.unsubscribe();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            binding.drawerLayout.openDrawer(GravityCompat.START);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume: the result listener and session listener are detached here and
        // reattached there.
        resultReceiver.setListener(null);
        userManager.removeSessionListener(sessionListener);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // this boolean flag says whether onRestoreInstanceState was happened after SaveInstanceState was invoked
        instanceStateRestored = savedInstanceState.getBoolean("didRestoreInstanceStateRanSinceLastSaveInstanceStateKey");
    }

    @Override
    public void onResume() {
        AppLogger.debug("onResume");
        super.onResume();
        // Reattaches the result listener that onPause cleared, so onResult handles results again.
        resultReceiver.setListener(this);
        instanceStateRestored = true;
        userManager.addSessionListener(sessionListener);

        // With the fallback flag on, sign-out and manage accounts are shown and sign-in is hidden;
        // with it off, the reverse.
        boolean fallbackEnabled = featureFlagSource.isEnabled(FallbackSupportFlag.INSTANCE);
        binding.content.navigationView.getMenu().findItem(ResourceIds.menuSignIn).setVisible(!fallbackEnabled);
        binding.content.navigationView.getMenu().findItem(ResourceIds.menuSignOut).setVisible(fallbackEnabled);
        binding.content.navigationView.getMenu().findItem(ResourceIds.menuManageAccounts).setVisible(fallbackEnabled);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // This false is what onRestoreInstanceState later reads into instanceStateRestored.
        outState.putBoolean("didRestoreInstanceStateRanSinceLastSaveInstanceStateKey", false);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // close drawer (if open) when this activity starts
        if (isNavigationDrawerOpen()) {
            closeNavigationDrawerAnimated(false);
        }

        // The sign-in event is read before the signed-out check; a signed-out session goes to the
        // splash screen and stops here.
        UserType signInEvent = userManager.getSignInEvent();
        if (sessionState.isSignedOut()) {
            uiHandler.post(this::openSplash);
            return;
        }


        // A new user is sent to find contacts with request code 2, and onboarding is marked as
        // shown.
        if (signInEvent == UserType.NEW_USER) {
            Intent intent = FindContactsActivity.createIntent(this);
            startActivityForResult(intent, 2);
            insertController.markOnboardingShown();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Registered in onResume and removed in onPause; when a session change leaves the user signed
     * out, it posts navigation to the splash screen.
     */
    private final UserSessionManager.SessionListener sessionListener = new UserSessionManager.SessionListener() {
        private void navigateToSplash() {
            startActivity(SplashActivity.createIntent(BusinessCardsListActivity.this));
        }

        @Override
        public void onSessionChanged() {
            if (sessionState.isSignedOut()) {
                uiHandler.post(this::navigateToSplash);
            }
        }
    };

    @Override
    public void onDialogResult(int which) {
        // A result from the ResultDialogFragment shown by checkCardCreationPrerequisites continues
        // to the scanner.
        navigator.openScan(this);
    }

    /**
     * Pending notices show a ResultDialogFragment, whose result returns through onDialogResult to
     * the scanner. A needed recovery is cleared and advanced camera turned off before the restore
     * dialog opens, so that dialog appears once. Only with neither condition does the scanner open
     * directly.
     */
    void checkCardCreationPrerequisites() {

        if (sessionState.hasPendingNotices()) {
            ResultDialogFragment dialog = ResultDialogFragment.Companion.newInstance(0);
            dialog.show(getSupportFragmentManager(), null);
            return;
        }

        if (sessionState.needsRecovery()) {
            sessionState.clearRecovery();
            appPreferences.setAdvancedCamera(false);
            DialogUtils.AlertBuilder builder = DialogUtils.createAlertBuilder(this);
            builder.setTitle(Strings.restoreTitle);
            builder.setMessage(Strings.restoreMessage);
            builder.setPositiveButton(Strings.proceedLabel, this::onDialogPositiveClick);
            builder.setNeutralButton(Strings.laterLabel, this::onDialogNegativeClick);

            AlertDialog alertDialog = builder.create();
            alertDialog.show();
            return;
        }
        navigator.openScan(this);

    }
}
