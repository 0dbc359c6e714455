package com.alviRel.haystack.common;

import android.os.Bundle;

public abstract class ResultOutcomeListener implements MyResultReceiver.ResultListener {

    @Override
    public void onResult(int resultCode, Bundle resultData) {
        // resultData must not be null. A missing "didSucceeded" reads as false, and a missing
        // "reasonForFailure" reads as 0.
        if (resultData.getBoolean("didSucceeded")) {
            onSuccess(resultCode, resultData);
        } else {
            onFailure(resultCode, resultData.getInt("reasonForFailure"), resultData);
        }
    }

    public abstract void onSuccess(int resultCode, Bundle resultData);

    public abstract void onFailure(int resultCode, int reason, Bundle resultData);
}
