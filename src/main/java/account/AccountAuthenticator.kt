/*
 * Android account authenticator for this app's one account type. It allows a single account,
 * passes account creation to the sign-in splash screen, and issues tokens of type haystackToken. A
 * token is served from the AccountManager cache when present. Otherwise an anonymous account is
 * registered if needed, and a Firebase anonymous token is exchanged through AuthApi for an access
 * token, which is cached and returned. The other operations report unsupported or a negative
 * answer.
 */
package account

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.accounts.NetworkErrorException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.widget.Toast
import androidx.core.os.bundleOf
import api.ApiException
import api.AuthApi
import com.alviRel.haystack.ui.signIn.SplashActivity
import app.account.FirebaseAuthHelper
import app.resources3.ResourceIdsPrimary
import app.util2.AppResources

class AccountAuthenticator constructor(
    private val context: Context,
    private val accountManager: AccountManager,
    private val firebaseWrapper: FirebaseAuthHelper,
    private val authClient: AuthApi,
) : AbstractAccountAuthenticator(context) {

    companion object {
        @JvmField
        val ACCOUNT_TYPE: String = AppResources.getString(ResourceIdsPrimary.accountType)
    }

    /**
     * Built with no looper argument, so it posts to the looper of the thread that creates the
     * authenticator; the toast in addAccount runs there, not on the calling thread.
     */
    private val handler = Handler()

    override fun addAccount(
        response: AccountAuthenticatorResponse,
        accountType: String,
        authTokenType: String?,
        requiredFeatures: Array<String>?,
        options: Bundle
    ): Bundle {
        // Only one account of this type may exist: a second addAccount returns an error bundle and
        // shows the message as a toast.
        val accounts = accountManager.getAccountsByType(ACCOUNT_TYPE)
        if (accounts.isNotEmpty()) {
            val error = context.getString(ResourceIdsPrimary.errorAccountExists)
            handler.post {
                showToast(this, error)
            }

            return bundleOf(
                "errorCode" to AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION,
                "errorMessage" to error
            )
        }

        // No account is created here. AccountManager launches the returned intent, and the
        // response it carries lets the splash screen report the outcome.
        return bundleOf(
            AccountManager.KEY_INTENT to Intent(context, SplashActivity::class.java)
                .putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response)
        )
    }

    override fun confirmCredentials(
        response: AccountAuthenticatorResponse,
        account: Account,
        options: Bundle?
    ): Bundle {
        return bundleOf(
            AccountManager.KEY_ERROR_CODE to AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION
        )
    }

    override fun editProperties(response: AccountAuthenticatorResponse, accountType: String): Bundle {
        return bundleOf(
            AccountManager.KEY_ERROR_CODE to AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION
        )
    }

    @Throws(NetworkErrorException::class)
    override fun getAuthToken(
        response: AccountAuthenticatorResponse,
        account: Account,
        authTokenType: String,
        options: Bundle
    ): Bundle {
        // Any other token type is rejected with bad arguments before the cache is checked.
        if (authTokenType != "haystackToken") {
            return bundleOf(
                AccountManager.KEY_ERROR_CODE to AccountManager.ERROR_CODE_BAD_ARGUMENTS,
                AccountManager.KEY_ERROR_MESSAGE to "Invalid authTokenType: $authTokenType"
            )
        }

        // check to see if we already have an auth token
        val existingAuthToken = accountManager.peekAuthToken(account, "haystackToken")
        // A cached token is returned as is, for any account name, without a server call.
        if (existingAuthToken != null) {
            return bundleOf(
                AccountManager.KEY_ACCOUNT_NAME to account.name,
                AccountManager.KEY_ACCOUNT_TYPE to ACCOUNT_TYPE,
                AccountManager.KEY_AUTHTOKEN to existingAuthToken
            )
        }

        // With no cached token, only the account named anonymous gets a fresh token; other
        // accounts get an unsupported error.
        if (account.name != "anonymous") {
            return bundleOf(
                AccountManager.KEY_ERROR_CODE to AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION,
                AccountManager.KEY_ERROR_MESSAGE to "Cannot generate auth token for non-anonymous user"
            )
        }

        val accounts = accountManager.getAccountsByType(ACCOUNT_TYPE)
        // Registers the anonymous account on first use, with no password and isAnonymous user
        // data, so setAuthToken below has an account to attach to.
        if (!accounts.contains(account)) {
            accountManager.addAccountExplicitly(account, null, bundleOf("isAnonymous" to "true"))
        }

        try {
            val firebaseToken: String = firebaseWrapper.getAnonymousToken()
            val accessToken = authClient.requestAccessToken(firebaseToken).accessToken

            accountManager.setAuthToken(account, "haystackToken", accessToken)
            return bundleOf(
                AccountManager.KEY_ACCOUNT_NAME to account.name,
                AccountManager.KEY_ACCOUNT_TYPE to ACCOUNT_TYPE,
                AccountManager.KEY_AUTHTOKEN to accessToken
            )
        } catch (exception: ApiException) {
            // Only ApiException becomes NetworkErrorException; other failures from the Firebase
            // helper or the client propagate unchanged.
            throw NetworkErrorException("Could not generate auth token for anonymous user", exception)
        }
    }

    override fun getAuthTokenLabel(authTokenType: String): String? {
        return null
    }

    override fun hasFeatures(response: AccountAuthenticatorResponse, account: Account, features: Array<String>): Bundle {
        return bundleOf(
            AccountManager.KEY_BOOLEAN_RESULT to false
        )
    }

    override fun updateCredentials(
        response: AccountAuthenticatorResponse,
        account: Account,
        authTokenType: String?,
        options: Bundle?
    ): Bundle {
        return bundleOf(
            AccountManager.KEY_ERROR_CODE to AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION
        )
    }

    private fun showToast(authenticator: AccountAuthenticator, error: String) {
        Toast.makeText(authenticator.context, error, Toast.LENGTH_SHORT).show()
    }
}
