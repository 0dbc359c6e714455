package auth.signin

import api.ApiClient
import app.account.UserSessionManager
import app.haystack.edit.ListingsRepository
import app.model.UserType
import com.google.android.gms.auth.api.credentials.Credential
import com.google.firebase.auth.FirebaseAuth
import rx.Single

/**
 * Email and password sign-in as CredentialSaver (the sign-up) calls it: the EmailSignInInteractor
 * flow, with no previous credential to link; it records the new user's sign-in event.
 */
class EmailPasswordSignIn(
    authenticationService: ListingsRepository,
    firebaseAuth: FirebaseAuth,
    private val userManager: UserSessionManager,
    client: ApiClient
) {
    private val interactor = EmailSignInInteractor(authenticationService, firebaseAuth, userManager, client)

    fun signIn(email: String, password: String): Single<Credential> = interactor.signInWithEmail(email, password)
        .doOnSuccess { userManager.setSignInEvent(UserType.NEW_USER) }
}
