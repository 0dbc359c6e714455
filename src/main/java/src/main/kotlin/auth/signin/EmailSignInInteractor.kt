package auth.signin

import api.ApiClient
import api.ApiException
import app.account.UserSessionManager
import app.haystack.edit.ListingsRepository
import app.haystack.edit.UserMapper
import app.model.MigrationToken
import app.util2.AppLogger
import app.util2.asObservable
import com.google.android.gms.auth.api.credentials.Credential
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FirebaseAuth
import vc.i_2

internal class EmailSignInInteractor constructor(
    private val authenticationService: ListingsRepository,
    private val firebaseAuth: FirebaseAuth,
    private val userManager: UserSessionManager,
    private val client: ApiClient
) {
    fun signInWithEmail(email: String, password: String, previousCredential: AuthCredential? = null): i_2<Credential> {
        return signInWithCredentialFlow(email, password, previousCredential)
    }

    private fun signInWithCredentialFlow(email: String, password: String, previousCredential: AuthCredential?): i_2<Credential> {

        var result = i_2.c<MigrationToken> { emitter ->
            val token = try {
                // An ApiException is handed to the emitter and ends this step. Other exceptions
                // are not caught here, and a null token fails at the !!.
                client.migrateAccount(email, password = password, isHaystackServer = false, shouldLinkGoogle = true)
            } catch (e: ApiException) {
                emitter.b(e)
                return@c
            }
            emitter.c(token!!)
        }
            .i { token ->
                firebaseAuth.signOut()
                // The Firebase user is signed out just before this, so the custom-token session
                // replaces any earlier one.
                val task = firebaseAuth.signInWithCustomToken(token.customToken!!)
                asObservable(task)
            }
            .i {
                // With false, the cached ID token is returned unless it has expired, instead of
                // forcing a refresh.
                val task = it.user!!.getIdToken(false)
                asObservable(task)
            }
            .i { tokenResult ->
                authenticationService.authenticate(tokenResult.token).m { response -> response to tokenResult.token!! }
            }
            .f { (response, accessToken) ->
                val firebaseUser = firebaseAuth.currentUser!!
                // The user is stored before the access token, built from the Firebase user as it
                // stands after the custom-token sign-in.
                userManager.updateUser(UserMapper.fromFirebaseUser(firebaseUser, response.userDetails), response.accountDetails)
                userManager.setAccessToken(accessToken)
            }
            .m {
                val firebaseUser = firebaseAuth.currentUser
                // The credential holds the email and password. Name and photo are added only when
                // Firebase has them.
                val builder = Credential.Builder(email)
                builder.setPassword(password)
                firebaseUser?.displayName?.let { builder.setName(it) }
                firebaseUser?.photoUrl?.let { builder.setProfilePictureUri(it) }
                builder.build()
            }

        // Linking happens only when a previous credential is given, and a link failure is logged,
        // not raised.
        if (previousCredential != null) {
            result = result.f {
                firebaseAuth.currentUser!!
                    .linkWithCredential(previousCredential)
                    .addOnFailureListener {
                        AppLogger.errorWithException("Couldn't link previous credential", it)
                    }
            }
        }

        // Start every attempt from a signed-out Firebase session.
        return result
            .d { firebaseAuth.signOut() }
            .v(Kc.a_2.c())
    }


}
