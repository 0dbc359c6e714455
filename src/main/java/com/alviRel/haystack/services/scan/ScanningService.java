/*
 * Runs scanning work on an IntentService worker thread, one intent at a time, choosing a handler
 * from the intent's action. The resume action polls the OCR task through AbbyyClient until it
 * finishes or a time limit passes. It then downloads the result, stores it as a new candidate
 * through the injected DbAdapter and hands it to ConversionService for sending. Handlers report
 * back through an optional ResultReceiver carried in the intent, using a result code fixed per
 * handler.
 */
package com.alviRel.haystack.services.scan;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.alviRel.haystack.HaystackApplication;
import com.alviRel.haystack.R;
import com.alviRel.haystack.communication.ClientException;
import com.alviRel.haystack.communication.NoConnectionException;
import com.alviRel.haystack.database.DbAdapter;
import com.alviRel.haystack.model.CandidateItem;
import com.alviRel.haystack.services.ConversionService;
import com.alviRel.haystack.utils.Logger;

import dagger.android.AndroidInjection;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class ScanningService extends IntentService {

    /**
     * Assigned by the member injector during onCreate; package-visible so
     * ScanningService_MembersInjector can set it directly.
     */
    @Inject DbAdapter dbAdapter;

    /**
     * The receiver extra is always written under the same key that sendResult reads, even when the
     * receiver is null.
     */
    private static Intent createIntent(Context context, ResultReceiver resultReceiver, String operation){
        Intent intent   = new Intent(context, ScanningService.class);
        intent.setAction(operation);
        intent.putExtra("com.alviRel.haystack.services.receiver", resultReceiver);
        return intent;
    }

    public static void enqueueResume(Context context,
                                      String taskId,
                                      CandidateItem candidate){
        // Passes a null receiver, so sendResult has nobody to notify and a resumed poll's outcome
        // shows only in the database and logs.
        final Intent intent   = createIntent(context, null, "com.alviRel.haystack.services.resumeWaitingForTask");
        intent.putExtra("com.alviRel.haystack.services.taskId", taskId);
        // The whole CandidateItem is stored under this key and read back with getSerializableExtra
        // in ResumeWaitingForTaskOperation, so both keys must match.
        intent.putExtra("com.alviRel.haystack.services.confirmedEmail", candidate);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        // Injection runs before super.onCreate so dbAdapter is set before the worker thread can
        // deliver any intent.
        AndroidInjection.inject(this);
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        final String action = intent.getAction();
        // A missing action, or one matching neither known operation, leaves handler null and the
        // intent is dropped.
        if(action == null) return;

        IntentHandler handler = null;
        if(action.equals("com.alviRel.haystack.services.scanCandidate")){
            handler = new ScanCandidateOperation();
        } else if(action.equals("com.alviRel.haystack.services.resumeWaitingForTask")){
            handler = new ResumeWaitingForTaskOperation(this);
        }

        if(handler != null) {
            handler.handle(intent);
        }
    }

    /**
     * Inner class, so subclasses can reach the service's fields and ScanningService.this;
     * resultCode is the code every result from this handler is sent with.
     */
    public abstract class IntentHandler {
        protected int resultCode;
        IntentHandler(int resultCode) {
            this.resultCode = resultCode;
        }

        abstract void handle(Intent intent);
        void sendResult(Intent intent, Bundle data){
            // A missing or null receiver extra makes this a no-op.
            ResultReceiver receiver = intent.getParcelableExtra("com.alviRel.haystack.services.receiver");
            if(receiver != null){
                receiver.send(resultCode, data);
            }
        }
    }

    class ScanCandidateOperation extends IntentHandler {
        ScanCandidateOperation(){
            super(1);
        }

        @Override
        public void handle(Intent intent) {
        }
    }

    class ResumeWaitingForTaskOperation extends IntentHandler {

        private final Context context;
        ResumeWaitingForTaskOperation(Context context){
            super(2);
            this.context        = context;
        }

        @Override
        public void handle(Intent intent) {
            final String taskId     = intent.getStringExtra("com.alviRel.haystack.services.taskId");
            final CandidateItem candidate    = (CandidateItem) intent.getSerializableExtra("com.alviRel.haystack.services.confirmedEmail");
            // pollTask always returns null, so a receiver, when present, gets code 2 with no data.
            final Bundle resultData         = pollTask(taskId, candidate);
            sendResult(intent, resultData);
        }

        /**
         * The first pass fetches the status at once because task is null. Each later pass sleeps 5
         * s before refetching while the task is unfinished. A failed status call sets task back to
         * null, so the retry after it happens without sleeping.
         */
        Bundle pollTask(String taskId, CandidateItem candidate){
            try {
                final int tolerateNoConnectionCount     = 3;
                final int periodSeconds                 = 5;

                final AbbyyClient client    = ((HaystackApplication) context.getApplicationContext()).getBaseComponent().abbyyClient();
                Abbyy.Task task             = null;
                final long startTime        = System.nanoTime();
                int noConCount              = 0;
                do {
                    if(task != null && task.isFinished()){
                        String data = null;
                        if(task.getStatus() == Abbyy.TaskStatus.COMPLETED){
                            try {
                                data = client.download(task.getResultUrl());

                                Logger.info("scan result:\n" + data);
                            } catch (NoConnectionException e) {
                                // A lost connection during the download ends the poll quietly,
                                // without saving or logging.
                                return null;
                            }
                        } else {
                            // A finished task with any status other than COMPLETED is treated as
                            // failure and only logged by the outer catch.
                            throw new AbbyyClient.TaskFailedException(task);
                        }
                        final String confirmedEmail    = candidate.getConfirmedEmail();
                        // A fresh item copies the original's languages, language and source and
                        // takes the downloaded text as its vCard; the confirmed email is copied
                        // only when present, otherwise cleared.
                        final CandidateItem scannedItem = new CandidateItem(candidate.getLanguages(), candidate.getLanguage(), candidate.getSource());
                        scannedItem.setVCard(data);
                        if(confirmedEmail == null) {
                            scannedItem.clearEmail();
                        } else {
                            scannedItem.setConfirmedEmail(confirmedEmail);
                        }
                        // Only a successful save starts ConversionService for the new item's id; a
                        // failed save is logged and the result is dropped.
                        final boolean saved = dbAdapter.saveCandidate(scannedItem, context.getString(R.string.card_pending_title), context.getString(R.string.card_pending_byline));
                        if(!saved) {
                            Logger.error("Could not save candidate");
                        } else {
                            ConversionService.startSendItem(ScanningService.this, scannedItem.getItemId(), null, 0);
                        }

                        return null;
                    } else if(task != null) {
                        Thread.sleep(1000 * periodSeconds);
                    }

                    try {
                        task                    = client.getTaskStatus(taskId);
                        Logger.info(task.toString());
                    } catch (ClientException e) {
                        // Failures are counted over the whole poll and never reset. The
                        // pre-increment counts this one first, so with a tolerance of 3 the first
                        // three failures are retried and the fourth is rethrown.
                        if (++noConCount > tolerateNoConnectionCount) {
                            throw e;
                        }
                        task                = null;
                    }
                } while(task == null || task.isFinished() || isWithinTimeLimit(startTime));

                throw new AbbyyClient.WaitedException(task);
            } catch (ClientException e){
                Logger.errorWithThrowable("Client issue", e);
            } catch (AbbyyClient.AbbyyException e) {
                Logger.errorWithThrowable("Failure", e);
            } catch (InterruptedException e) {
                Logger.errorWithThrowable("Thread was interupted", e);
            }

            return null;
        }

        /**
         * Whole seconds since startTime, truncated by convert: 179.9 s counts as 179 and is still
         * within the limit, while 180.0 s is not.
         */
        boolean isWithinTimeLimit(long startTime){
            return (TimeUnit.SECONDS.convert((System.nanoTime() - startTime), TimeUnit.NANOSECONDS) < 180);
        }
    }

    public ScanningService() {
        // IntentService uses this name for its worker thread.
        super("Scanning service");
    }
}
