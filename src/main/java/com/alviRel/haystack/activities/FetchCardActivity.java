/*
 * Opens a shared card link: the activity's intent data URI is handed to a headless
 * CardFetchFragment, whose onCreate starts the fetch through itemService.openItemUrl. The fragment
 * reports back on two BehaviorSubjects. An item id means a download finished through
 * MyResultReceiver, and the activity then opens the card details and finishes. A CardDetailsView
 * is an immediate outcome or a failure, and the activity shows a dialog or finishes. The activity
 * subscribes in onResume and unsubscribes in onPause. Because a BehaviorSubject replays its latest
 * value, an outcome published while the activity is paused still arrives on resume. A
 * not-logged-in failure sends the user to sign in, then replaces the fragment to retry.
 */
package com.alviRel.haystack.activities;

import reactive.ErrorConsumer;

import rx.subjects.BehaviorSubject;

import com.alviRel.haystack.fragments.HeadlessFragment;

import app.model.ExchangeMessage;

import app.haystack.edit.ItemService;

import app.storage.ItemRepository;

import app.activity.injection.BaseActivity;

import com.alviRel.haystack.R;

import app.util2.AvatarCoverHelper;
import app.util2.DefaultNavigator;
import com.alviRel.haystack.utils.DialogUtils;
import app.util2.ValueHolder;

import app.messages.CardDetailsView;

import rx.Subscription;

import app.di.AndroidInjection;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.FragmentManager;

import app.di.HasAppComponent;
import com.alviRel.haystack.common.MyResultReceiver;
import com.alviRel.haystack.ui.signIn.SplashActivity;

public class FetchCardActivity extends BaseActivity {

    /**
     * A null subscription means not subscribed. subscribe and unsubscribe use this as their guard,
     * so repeated calls never stack a second subscriber on the same subject.
     */
    Subscription itemIdSub = null;
    Subscription resultSub = null;

    /**
     * Found by the tag "headless" or created in onCreate. It is swapped for a new instance in
     * onActivityResult after a successful login.
     */
    private CardFetchFragment resultCheckerFragment;
    private ProgressDialog progressDialog;
    /**
     * Kept only so that onDestroy can dismiss whichever error dialog is still showing.
     */
    private DialogInterface resultDialog;
    private DefaultNavigator navigator;

    /**
     * Request code for the sign-in screen started from the not-logged-in dialog.
     */
    private static final int REQUEST_CODE = 1;

    public static class CardFetchFragment extends HeadlessFragment implements MyResultReceiver.ResultListener {
        private static final String KEY_CARD_URI = "card_uri", KEY_EXCHANGE_CONTEXT = "exchange_context";
        ItemRepository itemRepository;
        ItemService itemService;
        /**
         * The subject holds the latest id and replays it to each new subscriber. An id published
         * between onPause and onResume is therefore not lost.
         */
        private final BehaviorSubject<Long> itemIdSubject = BehaviorSubject.create();
        private final BehaviorSubject<CardDetailsView> fetchResultSubject = BehaviorSubject.create();
        private MyResultReceiver resultReceiver;
        /**
         * Defaults to true. onCreate overwrites it with whatever openItemUrl leaves in the holder,
         * and it is later passed to openCardDetails.
         */
        boolean isSavedCard = true;
        ExchangeMessage.ExchangeContext exchangeContext;

        /**
         * Static accessors let the outer activity reach the private subjects to subscribe to them.
         */
        static BehaviorSubject<Long> getItemIdSubject(CardFetchFragment fetchFragment) {
            return fetchFragment.itemIdSubject;
        }

        static BehaviorSubject<CardDetailsView> getFetchResultSubject(CardFetchFragment fetchFragment) {
            return fetchFragment.fetchResultSubject;
        }

        /**
         * The URI and context go into the arguments bundle. Android restores that bundle when it
         * re-creates the fragment, so onCreate can read them again.
         */
        public static CardFetchFragment newInstance(Uri shareLinkUrl, ExchangeMessage.ExchangeContext context) {
            Bundle arguments = new Bundle();
            arguments.putParcelable(KEY_CARD_URI, shareLinkUrl);
            arguments.putSerializable(KEY_EXCHANGE_CONTEXT, context);
            CardFetchFragment fragment = new CardFetchFragment();
            fragment.setArguments(arguments);
            return fragment;
        }

        public ExchangeMessage.ExchangeContext getExchangeContext() {
            return exchangeContext;
        }

        // maps the failure reason code of the result bundle to a fetch result
        CardDetailsView toFetchResult(int reason) {
            // For example, a reason of 12 gives FAILURE_DOESNT_EXIST, and 1 or 4 give
            // FAILURE_CONNECTION_PROBLEM. Any other value, including 0 from a missing key, gives
            // FAILURE_GENERAL. Within this file, FAILURE_NOT_LOGGED_IN and FAILURE_NO_EMAIL can
            // only come from openItemUrl's immediate result, never from here.
            switch (reason) {
                case 12:
                    return CardDetailsView.FAILURE_DOESNT_EXIST;
                case 1:
                case 4:
                    return CardDetailsView.FAILURE_CONNECTION_PROBLEM;
                default:
                    return CardDetailsView.FAILURE_GENERAL;
            }
        }

        public boolean isSaved() {
            return isSavedCard;
        }

        public void publishFetchResult(CardDetailsView result) {
            fetchResultSubject.onNext(result);
        }

        public void publishItemId(long itemId) {
            itemIdSubject.onNext(itemId);
        }

        @Override
        public void onResult(int resultCode, Bundle result) {
            // On success, the "dbItemId" value feeds the item-id subject, and an id of 0 fails the
            // checkArgument call. On failure, the "reasonForFailure" code is mapped and fed to the
            // result subject instead.
            if (result.getBoolean("didSucceeded")) {
                long itemId = result.getLong("dbItemId");
                AvatarCoverHelper.checkArgument(itemId != 0, "itemId was 0");
                publishItemId(itemId);
            } else {
                CardDetailsView failure = toFetchResult(result.getInt("reasonForFailure"));
                publishFetchResult(failure);
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            ((HasAppComponent) getActivity().getApplication()).getAppComponent().injectFetchCard(this);
            // new Handler() binds to the looper of the thread running onCreate, the main thread.
            // onResult is therefore posted there and may touch the UI through the subscribers.
            resultReceiver = new MyResultReceiver(new Handler());
            resultReceiver.setListener(this);
            Uri cardUri = getArguments().getParcelable(KEY_CARD_URI);
            exchangeContext = (ExchangeMessage.ExchangeContext) getArguments().getSerializable(KEY_EXCHANGE_CONTEXT);
            AvatarCoverHelper.checkNotNull(cardUri, "Card uri was null");
            AvatarCoverHelper.checkNotNull(exchangeContext, "Context was null");

            // The holder starts at true, and openItemUrl may change it through the reference. It
            // is copied out right after the call.
            ValueHolder<Boolean> isSavedHolder = new ValueHolder<>(true);
            CardDetailsView result = itemService.openItemUrl(getActivity(), cardUri.toString(), resultReceiver, isSavedHolder);
            isSavedCard = isSavedHolder.getValue();
            // An immediate result is published here: a failure, or the stored card's details opened
            // at once. While the card downloads, the item id arrives only through onResult.
            if (result != CardDetailsView.SUCCESS_ITEM_DOWNLOADING) {
                publishFetchResult(result);
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Detaches the fragment from the receiver, so a late download result is not delivered
            // to a destroyed fragment.
            resultReceiver.setListener(null);
        }
    }

    /**
     * Opens the card details with the saved flag and exchange context from the fragment, then
     * dismisses the progress dialog and closes this screen.
     */
    private void saveItemAndFinish(long itemId) {
        navigator.openCardDetails(this, itemId, resultCheckerFragment.isSaved(), resultCheckerFragment.getExchangeContext());
        progressDialog.dismiss();
        finish();
    }

    /**
     * The progress dialog is dismissed first in every branch. Each failure gets a non-cancelable
     * dialog that ends the activity when closed, except the not-logged-in case, which offers
     * sign-in. Any non-failure value means the card was handled already, so the activity just
     * finishes.
     */
    private void showFetchResult(CardDetailsView result) {
        progressDialog.dismiss();
        if (result.isFailure()) {
            switch (result) {
                case FAILURE_CONNECTION_PROBLEM:
                    showErrorDialog(R.string.card_result_failure_connection_problem_title,
                            R.string.card_result_failure_connection_problem_message);
                    break;
                case FAILURE_NOT_LOGGED_IN:
                    // Not cancelable, so only its buttons close it: Login starts the sign-in
                    // screen for a result, and Cancel finishes.
                    resultDialog = DialogUtils.createAlertBuilder(this).setTitle(R.string.card_result_failure_not_logged_in_title)
                            .setMessage(R.string.card_result_failure_not_logged_in_message)
                            .setPositiveButton(R.string.card_result_failure_not_logged_in_button_login,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = SplashActivity.createIntent(FetchCardActivity.this);
                                            // The outcome comes back through onActivityResult,
                                            // which either retries the fetch or finishes.
                                            startActivityForResult(intent, REQUEST_CODE);
                                        }
                                    }).setNegativeButton(R.string.common_dialog_button_cancel,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            }).setCancelable(false).show();
                    break;
                case FAILURE_NO_EMAIL:
                    showErrorDialog(R.string.card_result_failure_no_email_title,
                            R.string.card_result_failure_no_email_message);
                    break;
                case FAILURE_DOESNT_EXIST:
                    showErrorDialog(R.string.card_result_failure_doesnt_exist_title,
                            R.string.card_result_failure_doesnt_exist_message);

                    break;
                default:
                    showErrorDialog(R.string.card_result_failure_general_title,
                            R.string.card_result_failure_general_message);
                    break;
            }
        } else {
            // The stored card's details are already open.
            finish();
        }
    }

    private void showErrorDialog(int titleId, int messageId) {
        // A resource id of 0 or less gives a null title or message instead of a string lookup.
        String title = (titleId > 0) ? getString(titleId) : null;
        String message = (messageId > 0) ? getString(messageId) : null;
        resultDialog = DialogUtils.createAlertBuilder(this).setTitle(title).setMessage(message).setCancelable(false)
                .setPositiveButton(getString(R.string.common_dialog_button_close),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).show();
    }

    /**
     * Touches outside the dialog are ignored, but cancelling it, for example with Back, finishes
     * the activity. The dialog is kept in a field so that onActivityResult can show it again.
     */
    void showProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.backup_add_inprogress_progressbar));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        progressDialog.show();
    }

    public FetchCardActivity() {
        super("item_details");
    }

    /**
     * ACTION_VIEW with the card URI as data. onCreate and onActivityResult read it back with
     * getIntent().getData().
     */
    public static Intent createIntent(Context context, Uri data) {
        return new Intent(Intent.ACTION_VIEW, data, context, FetchCardActivity.class);
    }

    /**
     * Subscribing to a subject that already holds a value delivers that value at once. Resuming
     * after a result therefore immediately navigates or shows the dialog.
     */
    public void subscribe() {
        if (itemIdSub == null) {
            itemIdSub = CardFetchFragment.getItemIdSubject(resultCheckerFragment).subscribe(new ErrorConsumer<Long>() {
                @Override public void accept(Long itemId) {
                    saveItemAndFinish(itemId);
                }
            });
        }

        if (resultSub == null) {
            resultSub = CardFetchFragment.getFetchResultSubject(resultCheckerFragment)
                    .subscribe(new ErrorConsumer<CardDetailsView>() {
                        @Override public void accept(CardDetailsView result) {
                            showFetchResult(result);
                        }
                    });
        }
    }

    /**
     * Resetting both fields to null lets the next subscribe attach again.
     */
    public void unsubscribe() {
        if (itemIdSub != null) {
            itemIdSub.unsubscribe();
            itemIdSub = null;
        }

        if (resultSub != null) {
            resultSub.unsubscribe();
            resultSub = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // onActivityResult runs just before onResume, so the null guards keep onResume's subscribe
        // from adding duplicates. The old subscriptions point at the old fragment's subjects, so
        // they are dropped before the swap. The new fragment restarts the fetch in its own
        // onCreate. The progress dialog, dismissed by showFetchResult, is shown again.
        if (resultCode == Activity.RESULT_OK) {
            unsubscribe();
            CardFetchFragment oldFragment = resultCheckerFragment;
            resultCheckerFragment = CardFetchFragment.newInstance(getIntent().getData(), ExchangeMessage.ExchangeContext.LINK);
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction().remove(oldFragment).add(resultCheckerFragment, "headless").commit();
            subscribe();
            progressDialog.show();
        } else {
            // login was not successful
            progressDialog.dismiss();
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, the point where FragmentActivity re-creates any
        // saved fragments.
        AndroidInjection.INSTANCE.inject(this, this);
        super.onCreate(savedInstanceState);
        navigator = new DefaultNavigator();
        FragmentManager fragmentManager = getSupportFragmentManager();

        // After re-creation, the existing fragment is reused, so the fetch is not started twice
        // and its subjects keep their latest values.
        resultCheckerFragment = (CardFetchFragment) fragmentManager.findFragmentByTag("headless");
        if (resultCheckerFragment == null) {
            resultCheckerFragment = CardFetchFragment.newInstance(getIntent().getData(), ExchangeMessage.ExchangeContext.LINK);
            fragmentManager.beginTransaction().add(resultCheckerFragment, "headless").commit();
        }
        // A fresh progress dialog is shown on every onCreate, including re-creation. It stays up
        // until a result dismisses it.
        showProgressDialog();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with subscribe in onResume: results are only handled while the activity is in the
        // foreground, and the subjects buffer the latest one meanwhile.
        unsubscribe();
    }

    @Override
    protected void onResume() {
        super.onResume();
        subscribe();
    }

    @Override
    protected void onDestroy() {
        // Dismissing any open dialog here avoids Android's leaked-window error when an activity is
        // destroyed with a dialog still attached.
        if (resultDialog != null) {
            resultDialog.dismiss();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
