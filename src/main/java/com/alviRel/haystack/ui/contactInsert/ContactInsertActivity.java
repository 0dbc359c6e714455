/*
 * Takes a contact shared from another app, turns it into a vCard string, submits it and then opens
 * the resulting card or shows an error dialog. onCreate shows a progress dialog and creates the
 * result receiver. It then calls resolveSourceType, which parses the intent with the parser
 * registered for its MIME type and hands the vCard and the receiver to itemService. Results later
 * arrive through onResult, which routes on the result code to the new-item or existing-item
 * handler and then closes the progress dialog. The activity is set as the receiver's listener only
 * between onResume and onPause, and several of the dialogs end the activity when closed.
 */
package com.alviRel.haystack.ui.contactInsert;

import app.account.VCardBuilder;
import app.activity.injection.BaseActivity;
import app.haystack.edit.ItemService;
import app.model.ContactItem;
import app.model.ExchangeMessage;
import app.resources3.ResourceIdsPrimary;
import app.storage.ItemRepository;
import app.util2.AppLogger;
import app.util2.DefaultNavigator;
import com.alviRel.haystack.utils.DialogUtils;
import app.vcard.VCardParser;

import app.messages.CardDetailsView;
import app.info.InsertController;
import app.messages.InsertSource;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AlertDialog;

import com.alviRel.haystack.common.MyResultReceiver;

import java.util.Map;

import javax.inject.Inject;
import dagger.android.AndroidInjection;

public class ContactInsertActivity extends BaseActivity
        implements MyResultReceiver.ResultListener {
    public static final String VCARD_INTENT_PARSER = "vCardIntentParser";

    @Inject
    ItemRepository itemRepository;
    @Inject
    InsertController controller;

    /**
     * Keyed by MIME type; parseIntent looks up the parser with intent.getType().
     */
    @Inject
    Map<String, VCardParser> parsers;
    @Inject
    ItemService itemService;

    private InsertSource sourceType;

    private DefaultNavigator navigator;
    private ProgressDialog progressDialog;
    /**
     * Must exist before resolveSourceType runs, because insertContact passes it to addCandidate.
     */
    public MyResultReceiver resultReceiver;

    public ContactInsertActivity() {
        super("Contact insert");
    }

    // Inserts contact
    private CardDetailsView insertContact(String vCardString) {
        ContactItem haystack = new ContactItem(vCardString, "ContactList");
        // The add result is shown at once through showResultMessage, which shows nothing for
        // non-failures. It is also returned so that resolveSourceType can map it to a source type.
        CardDetailsView result = itemService.addCandidate(haystack, resultReceiver);
        showResultMessage(result);
        return result;
    }

    /**
     * The dialog cannot be cancelled, so OK is its only exit; OK finishes the activity only when
     * shouldFinishOnOk is true.
     */
    private AlertDialog createResultDialog(String title, String message, final boolean shouldFinishOnOk) {
        return DialogUtils.createAlertBuilder(this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(getString(ResourceIdsPrimary.okButton),
                    (DialogInterface dialog, int which) -> onDialogButtonClicked(shouldFinishOnOk, dialog, which))
                .create();
    }

    private void onDialogButtonClicked(boolean shouldFinishOnOk, DialogInterface dialog, int whichButton) {
        dialog.cancel();
        if (shouldFinishOnOk) {
            finish();
        }
    }

    /**
     * Dismissing the no-intent notice ends the activity, and so does cancelling the progress
     * dialog below.
     */
    private void onNoticeDismissed(DialogInterface dialog) {
        finish();
    }

    private void onProgressCancelled(DialogInterface dialog) {
        finish();
    }

    private void showResultMessage(CardDetailsView result) {
        if (result.isFailure()) {
            // Unlisted failure kinds fall to default and get the general message. The no-email and
            // not-logged-in dialogs finish the activity on OK, while the general and connection
            // dialogs leave it open.
            switch (result) {
                case FAILURE_GENERAL:
                default:
                    showMessageResources(ResourceIdsPrimary.generalErrorTitle, ResourceIdsPrimary.generalErrorMessage, false);
                    break;
                case FAILURE_CONNECTION_PROBLEM:
                    showMessageResources(ResourceIdsPrimary.connectionErrorTitle, ResourceIdsPrimary.connectionErrorMessage, false);
                    break;
                case FAILURE_NO_EMAIL:
                    showMessageResources(ResourceIdsPrimary.noEmailTitle, ResourceIdsPrimary.noEmailMessage, true);
                    break;
                case FAILURE_NOT_LOGGED_IN:
                    showMessageResources(ResourceIdsPrimary.notLoggedInTitle, ResourceIdsPrimary.notLoggedInMessage, true);
                    break;
            }
        }
    }

    private void handleNewItemResult(Bundle resultData) {
        // A new item is opened by its "dbItemId" in the contacts-list context. The activity
        // finishes only if opening succeeds; otherwise a dialog reports the failure.
        if (resultData.getBoolean("didSucceeded")) {
            long itemId = resultData.getLong("dbItemId");

            CardDetailsView result =
                navigator.openCardDetails(this, itemId, true, ExchangeMessage.ExchangeContext.CONTACTS_LIST);

            if (result.isFailure()) {
                showResultMessage(result);
            } else {
                finish();
            }
        } else {
            int reasonOfEventFailure = resultData.getInt("reasonForFailure");

            // Codes 1 and 4 share the short connection message and code 5 gets the unknown-error
            // message. Any other code is only logged, and no dialog appears.
            switch (reasonOfEventFailure) {
                case 1:
                case 4:
                    showMessageResources(
                        ResourceIdsPrimary.connectionErrorTitle,
                        ResourceIdsPrimary.connectionErrorShortMessage,
                        false
                    );
                    break;
                case 5:
                    showMessageResources(
                        ResourceIdsPrimary.unknownErrorTitle,
                        ResourceIdsPrimary.unknownErrorMessage,
                        false
                    );
                    break;
                default:
                    AppLogger.error("The failure of getting new item is unknown");
                    break;
            }
        }
    }

    private void handleExistingItemResult(Bundle resultData) {
        boolean didSucceeded = resultData.getBoolean("didSucceeded");
        int reasonOfFailure = resultData.getInt("reasonForFailure");

        // Failure code 11 takes the same path as success: the item is opened by "itemId", a
        // different key from handleNewItemResult's "dbItemId", with a null context.
        if (didSucceeded || reasonOfFailure == 11) {
            long itemId = resultData.getLong("itemId");
            CardDetailsView result =
                    navigator.openCardDetails(this, itemId, false, null);

            if (result.isSuccess()) {
                finish();
            } else {
                showResultMessage(result);
            }
        } else {
            // result failed
            int eventError = resultData.getInt("reasonForFailure");
            // Every other failure shows the connection error and finishes the activity when OK is
            // pressed.
            showMessageResources(ResourceIdsPrimary.connectionErrorTitle, ResourceIdsPrimary.connectionErrorMessage, true);
            AppLogger.warn("There was an error with sending non goBeepit item to the server.");
        }
    }

    private VCardBuilder parseIntent(Intent intent) {
        // When no parser matches the type, the method returns null, and resolveSourceType treats
        // that like an empty parse.
        VCardParser parser = parsers.get(intent.getType());
        if (parser == null) {
            AppLogger.warn("No parse found for intent with type '" + intent.getType() + "'");
            return null;
        }

        VCardBuilder result = parser.parse(intent);
        AppLogger.verbose(String.valueOf(result));

        return result;
    }

    /**
     * A resource id of 0 or below gives a null title or message instead of a string lookup.
     */
    private void showMessageResources(int titleRes, int messageRes, final boolean finishNeeded) {
        showDialog(titleRes > 0 ? getString(titleRes) : null,
                   messageRes > 0 ? getString(messageRes) : null,
                   finishNeeded);
    }

    private void showDialog(String title, String message, boolean finishNeeded) {
        AlertDialog dialog = createResultDialog(title, message, finishNeeded);
        dialog.show();
    }

    private InsertSource resolveSourceType() {
        // FROM_HAYSTACK is kept when the add result matches none of the cases in the switch below.
        InsertSource result = InsertSource.FROM_HAYSTACK;

        Intent activityIntent = getIntent();

        VCardBuilder parsed = parseIntent(activityIntent);

        // A null parse or one with zero properties shows a notice that finishes the activity when
        // dismissed, and returns GENERAL_FAILURE without submitting anything.
        if (parsed == null || parsed.getPropertyCount() == 0) {
            AppLogger.error("Intent had no useful extras");
            DialogUtils.showResourceDialog(this, ResourceIdsPrimary.noIntentTitle, ResourceIdsPrimary.noIntentMessage)
                    .setOnDismissListener(this::onNoticeDismissed);
            return InsertSource.GENERAL_FAILURE;
        }

        CardDetailsView addResult = insertContact(parsed.toString());

        // All four failures map to GENERAL_FAILURE. SUCCESS_ITEM_DOWNLOADING and
        // SUCCESS_ITEM_EXISTED map to their matching source types.
        switch (addResult) {
            case FAILURE_GENERAL:
            case FAILURE_CONNECTION_PROBLEM:
            case FAILURE_NOT_LOGGED_IN:
            case FAILURE_NO_EMAIL:
                result = InsertSource.GENERAL_FAILURE;
                break;
            case SUCCESS_ITEM_DOWNLOADING:
                result = InsertSource.FROM_ANOTHER_APP_ITEM_DOWNLOADING;
                break;
            case SUCCESS_ITEM_EXISTED:
                result = InsertSource.FROM_ANOTHER_APP_ITEM_EXISTS;
                break;
        }

        return result;
    }

    @Override
    public void onResult(int resultCode, Bundle resultData) {
        AppLogger.info("start - resultCode: " + resultCode);

        // Code 1 goes to the new-item path and code 11 to the existing-item path. The progress
        // dialog is dismissed afterwards whatever the code.
        switch (resultCode) {
            case 1:
                handleNewItemResult(resultData);
                break;
            case 11:
                handleExistingItemResult(resultData);
                break;
            default:
                AppLogger.error("Unhandled situation");
                break;
        }

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection has to happen before resolveSourceType below, which uses the injected parsers
        // and itemService.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);

        this.navigator = new DefaultNavigator();
        // Shown before the contact is submitted. Touching outside does not cancel it, but a cancel
        // ends the activity through onProgressCancelled.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(ResourceIdsPrimary.progressMessage));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(this::onProgressCancelled);
        progressDialog.show();
        resultReceiver = new MyResultReceiver(new Handler());
        sourceType = this.resolveSourceType();

        // Only an item that already existed finishes the activity here; any other outcome keeps it
        // open for a dialog or a pending result.
        switch (sourceType) {
            case FROM_ANOTHER_APP_ITEM_EXISTS:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before destruction so the dialog's window does not outlive the activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The listener is cleared here and set again in onResume.
        resultReceiver.setListener(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        resultReceiver.setListener(this);
        if (sourceType == null) {
            sourceType = InsertSource.FROM_HAYSTACK;
        }
    }
}
