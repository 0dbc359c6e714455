package com.alviRel.haystack.common;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import java.util.ArrayList;

public class QueuedResultReceiver extends ResultReceiver {
    private final Handler handler;
    private final ArrayList<PendingResult> pendingResults;
    private QueuedResultListener listener;

    /**
     * A result that arrived while no listener was attached. Running it replays it through
     * onReceiveResult, so it is queued again if the listener is null by then.
     */
    class PendingResult implements Runnable {
        final int resultCode;
        final Bundle resultData;

        PendingResult(int resultCode, Bundle resultData) {
            this.resultCode = resultCode;
            this.resultData = resultData;
        }

        @Override
        public void run() {
            onReceiveResult(resultCode, resultData);
        }
    }

    public QueuedResultReceiver(Handler handler) {
        super(handler);
        this.handler = handler;
        pendingResults = new ArrayList<PendingResult>();
    }

    public void setListener(QueuedResultListener listener) {
        synchronized (this) {
            // Attach listener and fire all of the pending results
            if (this.listener == null && listener != null) {
                while (pendingResults.size() > 0) {
                    handler.post(pendingResults.get(0));
                    pendingResults.remove(0);
                }
            }

            this.listener = listener;
        }
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        // If listener has not attached then add to queue.
        synchronized (this) {
            synchronized (this) {
                if (listener != null) {
                    listener.onResult(resultCode, resultData);
                } else {
                    // With no listener, results wait here with no limit on their number.
                    pendingResults.add(new PendingResult(resultCode, resultData));
                }
            }
        }
    }

    public static interface QueuedResultListener {
        public void onResult(int resultCode, Bundle resultData);
    }
}
