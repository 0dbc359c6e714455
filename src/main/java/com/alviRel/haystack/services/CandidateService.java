/*
 * IntentService whose single action runs OCR on each stored candidate item marked NEEDS_OCR. It
 * saves each scanned item as a pending card and hands it to ConversionService. start() packs a
 * ResultReceiver and a result code into the intent, and onHandleIntent reads them back and sends
 * the result bundle once processing ends. Items are handled one at a time on the service's worker
 * thread. A failure on one item is logged and does not stop the loop. Dependencies are injected in
 * onCreate.
 */
package com.alviRel.haystack.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.alviRel.haystack.R;
import com.alviRel.haystack.data.CardManager;
import com.alviRel.haystack.database.DbAdapter;
import com.alviRel.haystack.model.CandidateItem;
import com.alviRel.haystack.model.TransactionType;
import com.alviRel.haystack.services.scan.Abbyy;
import com.alviRel.haystack.services.scan.AbbyyClient;
import com.alviRel.haystack.utils.Logger;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

public class CandidateService extends IntentService {

  private static final String ACTION_PROCESS_CANDIDATE_ITEMS =
    "com.alviRel.haystack.services.processCandidateItems";

  private static Intent createIntent(Context context, String action,
                                     ResultReceiver receiver, int resultCode) {
    Intent intent = new Intent(context, CandidateService.class);
    intent.setAction(action);
    intent.putExtra("com.alviRel.haystack.services.receiver", receiver);
    intent.putExtra("com.alviRel.haystack.services.resultCode", resultCode);
    return intent;
  }

  private Bundle processCandidateItems() {
    Abbyy.Options options = new Abbyy.Options();
    // Timeouts work out to 60 000 ms for connecting and 5 × 60 000 = 300 000 ms (five minutes) for
    // reading.
    options.connectTimeoutMs = 60000;
    options.readTimeoutMs = 5 * 60000;
    Abbyy abbyy = new Abbyy(this, options);

    //process all items waiting for OCR
    for (CandidateItem candidateItem : dbAdapter.getCandidateItems(
      TransactionType.NEEDS_OCR)) {
      try {
        Logger.debug("Scanning item: " + candidateItem.getItemId());
        // The confirmed email is read before the scan and written back afterwards, or cleared if
        // there was none. The saved item therefore keeps its pre-scan confirmed email, whatever
        // scanItem sets.
        String confirmedEmail = candidateItem.getConfirmedEmail();
        abbyy.scanItem(candidateItem);
        if (confirmedEmail == null) {
          candidateItem.clearEmail();
        } else {
          candidateItem.setConfirmedEmail(confirmedEmail);
        }
        dbAdapter.saveCandidate(
          candidateItem,
          getString(R.string.card_pending_title),
          getString(R.string.card_pending_byline));
        //send to background service for conversion
        ConversionService.startSendItem(this, candidateItem.getItemId(), null, 0);
      } catch (AbbyyClient.TaskFailedException e) {
        Logger.errorWithThrowable("Scanning card in background failed", e);

        // clean up queue
        if (e.getTask().getStatus() == Abbyy.TaskStatus.PROCESSING_FAILED) {
          cardManager.deleteItem(candidateItem.getItemId());
        }
      } catch (Exception e) {
        Logger.errorWithThrowable("Could not scan pending item", e);
      }
    }
    // The success bundle is returned even if some items failed, because failures are only logged.
    return ServiceConstants.successBundle();
  }

  @Override public void onCreate() {
    // Injection runs before super.onCreate, so dbAdapter and cardManager are set before any intent
    // is handled.
    AndroidInjection.inject(this);
    super.onCreate();
  }

  @Override protected void onHandleIntent(Intent intent) {
    if (intent == null) {
      return;
    }
    String action = intent.getAction();
    int code = intent.getIntExtra("com.alviRel.haystack.services.resultCode", 0);
    ResultReceiver receiver =
      intent.getParcelableExtra("com.alviRel.haystack.services.receiver");
    Bundle data = null;
    if (ACTION_PROCESS_CANDIDATE_ITEMS.equals(action)) {
      data = processCandidateItems();
    }

    // An unknown action leaves data null, and a missing receiver also means no reply is sent.
    if (receiver != null && data != null) {
      receiver.send(code, data);
    }
  }

  @Inject DbAdapter dbAdapter;
  @Inject CardManager cardManager;
  public CandidateService() {
    super("CandidateService");
  }

  /**
   * The caller's resultCode is echoed back as the code of the receiver's reply.
   */
  public static void start(Context context, ResultReceiver receiver, int resultCode) {
    Intent intent = createIntent(context, ACTION_PROCESS_CANDIDATE_ITEMS, receiver,
      resultCode);
    context.startService(intent);
  }
}
