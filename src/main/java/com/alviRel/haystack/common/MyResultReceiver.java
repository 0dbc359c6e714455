package com.alviRel.haystack.common;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

public class MyResultReceiver extends ResultReceiver {
    private ResultListener listener;

    public MyResultReceiver(Handler handler) {
        super(handler);

    }
    public void setListener(ResultListener listener) {
        this.listener = listener;
    }


    /**
     * Read the listener once so a concurrent setListener(null) cannot clear it between the check
     * and the call. Results that arrive with no listener attached are dropped.
     */
    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        final ResultListener currentListener = this.listener;
        if (currentListener != null) {
            currentListener.onResult(resultCode, resultData);
        }
    }
    public static interface ResultListener {
        public void onResult(int resultCode, Bundle resultData);
    }
}
