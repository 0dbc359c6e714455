package auth.signin

import app.haystack.edit.CredentialsClient
import com.google.android.gms.auth.api.credentials.Credential
import rx.Single
import rx.android.schedulers.AndroidSchedulers

/**
 * Saves a smart lock credential and delivers the completion on the main thread.
 */
internal class SmartLockCompletion constructor(
    private val smartLockService: CredentialsClient
) {
    fun saveCredential(credential: Credential): Single<Void> {
        // The lambda returns null for every result, so the Void value carries nothing; only
        // success or failure reaches the caller.
        return smartLockService.trySaveCredential(credential)
            .map<Void> { null }
            .observeOn(AndroidSchedulers.mainThread())
    }
}
