/*
 * Saves a Smart Lock credential through SmartLockService and reports only completion, on the
 * Android main thread.
 */
package com.alviRel.haystack.interactors;

import com.google.android.gms.auth.api.credentials.Credential;
import com.alviRel.haystack.services.SmartLockService;
import com.alviRel.haystack.utils.RxUtils;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

public class SmartLockSaveCredentialInteractor {

    private final SmartLockService smartLockService;

    public SmartLockSaveCredentialInteractor(SmartLockService smartLockService) {
        this.smartLockService = smartLockService;
    }

    public Single<Void> saveCredential(Credential credential) {
        // The Boolean from the save is dropped by mapping to null; with no error handling here, a
        // failed save reaches the subscriber as an error.
        return this.smartLockService.saveCredential(credential)
                .map(RxUtils.<Boolean, Void>constant(null))
                .observeOn(AndroidSchedulers.mainThread());
    }

}
