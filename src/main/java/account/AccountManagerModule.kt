/*
 * Supplies the AccountManager instance tied to the authenticator service's context.
 */
package account

import android.accounts.AccountManager
import com.alviRel.haystack.sync.AccountAuthenticatorService

interface AccountManagerModule {
    companion object {
        fun provideAccountManager(service: AccountAuthenticatorService): AccountManager {
            return AccountManager.get(service)
        }
    }
}
