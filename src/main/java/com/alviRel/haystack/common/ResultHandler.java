/*
 * Splits a result bundle into success or failure callbacks that subclasses implement.
 */
package com.alviRel.haystack.common;

import android.os.Bundle;

public abstract class ResultHandler implements MyResultReceiver.ResultListener {
    @Override
    public void onResult(int resultCode, Bundle resultData) {
        // A missing "didSucceeded" key reads as false, so the result is treated as a failure.
        if (resultData.getBoolean("didSucceeded")) {
            onSuccess(resultCode, resultData);
        } else {
            // A missing "reasonForFailure" key reads as 0.
            onFailure(resultCode, resultData.getInt("reasonForFailure"), resultData);
        }
    }
    public abstract void onFailure(int resultCode, int reasonForFailure, Bundle resultData);
    public abstract void onSuccess(int resultCode, Bundle resultData);
}
