/*
 * Imports a vCard handed in by another app. onCreate reads the text from the intent's stream extra
 * or data URI, wraps it in a ContactItem and passes it to itemService.addCandidate along with
 * resultReceiver. An immediate failure is shown as a dialog. A later outcome arrives in onResult
 * with result code 1 or 11. Both paths either open the card details and finish, or show an error
 * dialog. The receiver's listener is attached in onResume and detached in onPause.
 */
package com.alviRel.haystack.activities;

import com.alviRel.haystack.fragments.HeadlessFragment;

import app.model.ContactItem;
import app.model.ExchangeMessage;

import app.haystack.edit.ItemService;

import app.storage.ItemRepository;

import app.activity.injection.BaseActivity;

import com.alviRel.haystack.R;

import app.di.AppComponent;

import app.util2.AppLogger;
import app.util2.AvatarCoverHelper;
import app.util2.DefaultNavigator;
import com.alviRel.haystack.utils.DialogUtils;
import app.util2.StreamUtils;

import app.messages.CardDetailsView;
import app.info.InsertController;
import app.messages.InsertSource;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.alviRel.haystack.common.MyResultReceiver;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a vCard from a shared stream or data URI and adds it through itemService. Later outcomes
 * arrive in onResult through resultReceiver.
 */
public class VCardImportActivity extends BaseActivity implements MyResultReceiver.ResultListener {
    /**
     * An empty headless fragment, added once under the tag "headless" and reused after
     * re-creation.
     */
    public static class VCardImportFragment extends HeadlessFragment {

        public static VCardImportFragment newInstance() {
            return new VCardImportFragment();
        }
    }

    private DefaultNavigator itemSaver;
    private VCardImportFragment headlessFragment;
    private ProgressDialog progressDialog;
    /**
     * Set from readVCardFromIntent in onCreate. It decides whether the activity finishes at once.
     */
    private InsertSource importResult;
    ItemRepository itemRepository;
    InsertController contactsImporter;
    ItemService itemService;
    public MyResultReceiver resultReceiver;

    public VCardImportActivity() {
        super("VCard Import");
    }

    /**
     * Every failure is turned into a dialog by showImportError before the result is returned. The
     * caller only maps the value.
     */
    private CardDetailsView importVCardText(String vCardText) {
        ContactItem vCard = new ContactItem(vCardText, "ContactList");
        CardDetailsView result = itemService.addCandidate(vCard, resultReceiver);
        showImportError(result);
        return result;
    }

    /**
     * The dialog is not cancelable. Its OK button closes it and finishes the activity only when
     * dismissFinishesActivity is true, so some errors leave the screen open.
     */
    private AlertDialog createErrorDialog(String errorTitle, String errorText, final boolean dismissFinishesActivity) {
        return DialogUtils.createAlertBuilder(this).setTitle(errorTitle)
                          .setMessage(errorText)
                          .setCancelable(false)
                          .setNegativeButton(getString(R.string.common_dialog_button_ok), new DialogInterface.OnClickListener() {
                              @Override public void onClick(DialogInterface dialog, int which) {
                                  dialog.cancel();
                                  if (dismissFinishesActivity) {
                                      finish();
                                  }
                              }
                          })
                          .create();
    }

    /**
     * The stream extra is passed to firstNonNull before the data URI. With neither present, the
     * method returns GENERAL_FAILURE without showing a dialog.
     */
    private InsertSource readVCardFromIntent() {
        Intent intent = getIntent();
        Uri uri = AvatarCoverHelper.firstNonNull((Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM), intent.getData());
        if (uri == null) {
            return InsertSource.GENERAL_FAILURE;
        }

        String vCardText;
        try {
            InputStream uriStream = getContentResolver().openInputStream(uri);
            vCardText = StreamUtils.readString(uriStream);
            // Empty text is raised as an IOException, so it gets the same unknown-format dialog as
            // a read error.
            if (TextUtils.isEmpty(vCardText)) {
                throw new IOException("Empty card");
            }
        } catch (IOException e) {
            AppLogger.errorWithException("Problem reading vCard", e);
            DialogUtils.showResourceDialog(this, R.string.importvcard_import_unknownforamat_dialog_title,
                                 R.string.importvcard_import_unknownforamat_dialog_message)
                       .setOnDismissListener(new DialogInterface.OnDismissListener() {
                           @Override public void onDismiss(DialogInterface dialog) {
                               finish();
                           }
                       });
            return InsertSource.GENERAL_FAILURE;
        } catch (SecurityException e) {
            AppLogger.errorWithException("Not enough permissions to read stream", e);
            DialogUtils.showResourceDialog(this, R.string.importvcard_import_unknownforamat_dialog_title,
                                 R.string.importvcard_import_notenoughpermission_dialog_message)
                       .setOnDismissListener(new DialogInterface.OnDismissListener() {
                           @Override public void onDismiss(DialogInterface dialog) {
                               finish();
                           }
                       });
            return InsertSource.GENERAL_FAILURE;
        }

        CardDetailsView importResult = importVCardText(vCardText);
        // For example, SUCCESS_ITEM_EXISTED becomes FROM_ANOTHER_APP_ITEM_EXISTS, which makes
        // onCreate finish at once. The four listed failures become GENERAL_FAILURE, since their
        // dialog is already shown. Every other value becomes FROM_HAYSTACK.
        switch (importResult) {
            case SUCCESS_ITEM_EXISTED:
                return InsertSource.FROM_ANOTHER_APP_ITEM_EXISTS;
            case SUCCESS_ITEM_DOWNLOADING:
                return InsertSource.FROM_ANOTHER_APP_ITEM_DOWNLOADING;
            case FAILURE_CONNECTION_PROBLEM:
            case FAILURE_GENERAL:
            case FAILURE_NOT_LOGGED_IN:
            case FAILURE_NO_EMAIL:
                return InsertSource.GENERAL_FAILURE;
            default:
                return InsertSource.FROM_HAYSTACK;
        }
    }

    /**
     * Non-failures show nothing. Connection and general failures leave the activity open after OK,
     * while not-logged-in and no-email failures finish it.
     */
    private void showImportError(CardDetailsView addToContactsResult) {
        if (addToContactsResult.isFailure()) {
            switch (addToContactsResult) {
                case FAILURE_CONNECTION_PROBLEM:
                    showErrorDialog(R.string.card_result_failure_connection_problem_title, R.string.card_result_failure_connection_problem_message, false);
                    break;
                case FAILURE_NOT_LOGGED_IN:
                    showErrorDialog(R.string.card_result_failure_not_logged_in_title, R.string.card_result_failure_not_logged_in_message,
                            true);
                    break;
                case FAILURE_NO_EMAIL:
                    showErrorDialog(R.string.card_result_failure_no_email_title, R.string.card_result_failure_no_email_message, true);
                    break;
                default:
                    showErrorDialog(R.string.card_result_failure_general_title, R.string.card_result_failure_general_message, false);
            }
        }
    }

    /**
     * handles new item callback
     */
    private void handleItemSaved(Bundle result) {
        // On success, the new item opens as saved with the CONTACTS_LIST context. The activity
        // finishes unless opening failed. On failure, reasons 1 and 4 show the connection dialog,
        // 5 shows the limit dialog, and any other reason is only logged. In every failure case the
        // activity stays open.
        if (result.getBoolean("didSucceeded")) {
            long newItemId = result.getLong("dbItemId");
            CardDetailsView itemShowResult = itemSaver.openCardDetails(this, newItemId, true, ExchangeMessage.ExchangeContext.CONTACTS_LIST);
            showImportError(itemShowResult);

            if (!itemShowResult.isFailure()) {
                finish();
            }
        } else {
            int reason = result.getInt("reasonForFailure");
            switch (reason) {
                case 1:
                case 4:
                    showErrorDialog(R.string.card_result_failure_connection_problem_title, R.string.card_result_failure_dialog_new_item_message, false);
                    break;
                case 5:
                    showErrorDialog(R.string.card_result_failure_limit_exceeded_title, R.string.card_result_failure_limit_exceeded_message, false);
                    break;
                default:
                    AppLogger.error("The failure of getting new item is unknown");
            }
        }
    }

    /**
     * A failure with reason 11 is handled like success. The id is read from "itemId", not
     * "dbItemId", and the item opens as not saved with a null context. Any other failure shows a
     * connection dialog that finishes the activity.
     */
    private void handleSaveFailure(Bundle result) {
        boolean succeeded = result.getBoolean("didSucceeded");
        int reason = result.getInt("reasonForFailure");
        if (succeeded || reason == 11) {
            long newItemId = result.getLong("itemId");
            CardDetailsView openResult = itemSaver.openCardDetails(this, newItemId, false, null);
            if (openResult.isSuccess()) {
                finish();
            } else {
                showImportError(openResult);
            }
        } else {
            showErrorDialog(R.string.card_result_failure_connection_problem_title,
                    R.string.card_result_failure_connection_problem_message, true);
            AppLogger.warn("There was an error with sending non goBeepit item to the server.");
        }

    }

    /**
     * A resource id of 0 or less gives a null title or message.
     */
    private void showErrorDialog(int titleId, int messageId, final boolean dismissFinishesActivity) {
        String title = (titleId > 0) ? getString(titleId) : null;
        String message = (messageId > 0) ? getString(messageId) : null;
        showDialog(title, message, dismissFinishesActivity);
    }

    private void showDialog(final String errorTitle, final String errorText, final boolean dismissFinishesActivity) {
        AlertDialog dialog = createErrorDialog(errorTitle, errorText, dismissFinishesActivity);
        dialog.show();
    }

    /**
     * Result code 1 means a new item and 11 means the save-failure path. Whichever branch runs,
     * the progress dialog is dismissed afterwards, so an error dialog appears without it.
     */
    @Override public void onResult(int resultCode, Bundle result) {
        AppLogger.info("start - resultCode: " + resultCode);
        switch (resultCode) {
            case 1:
                handleItemSaved(result);
                break;
            case 11:
                handleSaveFailure(result);
                break;
            default:
                AppLogger.error("Unhandled situation");
        }

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        itemSaver = new DefaultNavigator();
        FragmentManager fragmentManager = getSupportFragmentManager();

        // Reuses the fragment restored after re-creation; a new one is added only on the first
        // launch.
        headlessFragment = (VCardImportFragment) fragmentManager.findFragmentByTag("headless");
        if (headlessFragment == null) {
            headlessFragment = VCardImportFragment.newInstance();
            fragmentManager.beginTransaction().add(headlessFragment, "headless").commit();
        }

        // Cancelling the progress dialog, for example with Back, finishes the activity. A touch
        // outside the dialog does not cancel it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.importvcard_progressmessage));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                finish();
            }
        });
        progressDialog.show();

        // The receiver must exist before readVCardFromIntent, because addCandidate is handed it.
        // Its listener is set later, in onResume.
        resultReceiver = new MyResultReceiver(new Handler());
        importResult = readVCardFromIntent();
        switch (importResult) {
            case FROM_ANOTHER_APP_ITEM_EXISTS:
                // Only an already existing item ends the screen here. The missing break just falls
                // into default, which does nothing.
                finish();
            default:
                break;
        }
    }

    @Override protected void onDestroy() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override public void onPause() {
        super.onPause();
        // Detached while paused, so receiver callbacks do not reach this activity. onResume
        // attaches it again.
        resultReceiver.setListener(null);
    }

    @Override public void onResume() {
        super.onResume();
        resultReceiver.setListener(this);

        if (importResult == null) {
            importResult = InsertSource.FROM_HAYSTACK;
        }
    }

    /**
     * Hands this activity to the app component so that it can set itemRepository, contactsImporter
     * and itemService.
     */
    @Override protected void injectComponent(AppComponent component) {
        component.injectVCardImportActivity(this);
    }
}
