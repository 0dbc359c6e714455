/*
 * Persists one signed-in user as an Android AccountManager account of the authenticator's type.
 * The user's id, anonymity flag, display name and photo URL are kept as account user data, and the
 * auth token is kept under the "haystackToken" token type. getCurrentUser reads the first account
 * of that type and refreshes cachedAccount, which toAccount reuses when the user name matches, so
 * token reads and writes go to that same Account object. replaceUser runs in a fixed order: read
 * the old token, remove all accounts, add the new one, then write the token back. A one-shot
 * sign-in event is kept separately in the "generalPreference" shared preferences.
 */
package app.account;

import account.AccountAuthenticator;
import app.model.User;
import app.model.UserType;
import app.session.AccountStore;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;

import app.util2.AppLogger;

public class AccountManagerStore implements AccountStore {
    private final AccountManager accountManager;
    private final Context context;
    /**
     * Last account found by getCurrentUser, or null before the first read and after
     * removeAccounts.
     */
    private Account cachedAccount = null;

    public AccountManagerStore(Context context, AccountManager accountManager) {
        this.context = context;
        this.accountManager = accountManager;
    }

    /**
     * A null user gives a null Account. When the name equals the cached account's name, the cached
     * instance is returned; otherwise a new Account is built from the user name and the
     * authenticator type.
     */
    private Account toAccount(User user) {
        if (user == null) return null;
        if (cachedAccount != null && user.getUserName().equals(cachedAccount.name))
            return cachedAccount;
        return new Account(user.getUserName(), AccountAuthenticator.ACCOUNT_TYPE);
    }

    /**
     * Removes every "\n", so "bob\n" becomes "bob", which is the same as the plain name addAccount
     * tries first.
     */
    public static String stripNewlines(String text) {
        return text.replace("\n", "");
    }

    public synchronized User addAccount(User user) {
        String rawName = user.getUserName();
        Account account = new Account(rawName, AccountAuthenticator.ACCOUNT_TYPE);
        // addAccountExplicitly returns false when the account could not be added, for example when
        // one with that name already exists.
        boolean added = accountManager.addAccountExplicitly(account, null, null);
        if (!added) {
            // Retry with a trailing newline so the account name differs from an existing one
            account = new Account(rawName + "\n", AccountAuthenticator.ACCOUNT_TYPE);
            added = accountManager.addAccountExplicitly(account, null, null);
        }
        // If both attempts fail, an error is only logged, and the user-data writes below still run
        // against the last Account built.
        if (!added) {
            AppLogger.error("Could not create account with username: " + rawName);
        }

        // A null id is stored as null, which getCurrentUser reads back as a null id.
        accountManager.setUserData(account, "userId", user.getId() != null ? Long.toString(user.getId()) : null);
        accountManager.setUserData(account, "isAnonymous", Boolean.toString(user.isAnonymous()));
        accountManager.setUserData(account, "name", user.getName());
        accountManager.setUserData(account, "photoUrl", user.getPhotoUrl());
        // Returns the user as re-read from the account manager rather than the argument, so its
        // user name can carry the "\n" suffix from the retry.
        return getCurrentUser();
    }

    @Override
    public synchronized User getCurrentUser() {
        Account[] accounts = accountManager.getAccountsByType(AccountAuthenticator.ACCOUNT_TYPE);
        // Only the first account of the type is used. With none, the cache is cleared and null is
        // returned.
        cachedAccount = (accounts.length > 0) ? accounts[0] : null;
        if (cachedAccount == null) {
            return null;
        }
        try {
            String rawId = accountManager.getUserData(cachedAccount, "userId");
            Long id = (rawId != null) ? Long.valueOf(rawId) : null;
            return new User(id, cachedAccount.name, Boolean.parseBoolean(accountManager.getUserData(cachedAccount, "isAnonymous")), accountManager.getUserData(cachedAccount, "name"), accountManager.getUserData(cachedAccount, "photoUrl"));
        } catch (NumberFormatException nfe) {
            // A stored id that is not a number, such as "abc", yields the same user with a null id
            // instead of an exception.
            AppLogger.errorWithException("Could not parse user id", nfe);
            return new User(null, cachedAccount.name, Boolean.parseBoolean(accountManager.getUserData(cachedAccount, "isAnonymous")), accountManager.getUserData(cachedAccount, "name"), accountManager.getUserData(cachedAccount, "photoUrl"));
        }
    }

    @Override
    public synchronized void removeAccounts() {
        for (Account account : accountManager.getAccountsByType(AccountAuthenticator.ACCOUNT_TYPE)) {
            try {
                // getResult blocks until each removal finishes. A failure for one account is
                // logged and the loop goes on to the next.
                accountManager.removeAccount(account, null, null).getResult();
            } catch (OperationCanceledException | IOException | AuthenticatorException e) {
                AppLogger.errorWithException("Could not remove user.", e);
            }
        }
        // Clearing the cache stops toAccount from handing back a removed account.
        cachedAccount = null;
    }

    @Override
    public synchronized void setAuthToken(User user, String authToken) {
        accountManager.setAuthToken(toAccount(user), "haystackToken", authToken);
    }

    /**
     * The old token is read before removal so it can carry over to the new account; with no
     * stored account there is none to carry.
     */
    @Override
    public synchronized User replaceUser(User user) {
        // The token must be read before removeAccounts, because it belongs to the account that is
        // about to be deleted.
        User currentUser = getCurrentUser();
        String authToken = currentUser != null ? getAuthToken(currentUser) : null;
        removeAccounts();
        // The user returned is the one read back after adding, so it is that user whose token is
        // set next.
        User addedUser = addAccount(user);
        setAuthToken(addedUser, authToken);
        return addedUser;
    }

    /**
     * Each of the three failures is logged and turned into a null token, so callers see null
     * rather than an exception.
     */
    @Override
    public synchronized String getAuthToken(User user) {
        String token;
        try {
            // With false, the account manager does not post a notification when no token is
            // available.
            token = accountManager.blockingGetAuthToken(toAccount(user), "haystackToken", false);
        } catch (OperationCanceledException e) {
            AppLogger.errorWithException("Could not get token", e);
            token = null;
        } catch (IOException e) {
            AppLogger.errorWithException("Could not get token", e);
            token = null;
        } catch (AuthenticatorException e) {
            AppLogger.errorWithException("Could not get token", e);
            token = null;
        }
        return token;
    }

    /**
     * Returns the recorded type once and then removes it, so a second call returns null until
     * recordSignInEvent runs again. UserType.valueOf throws if the stored string names no enum
     * constant.
     */
    @Override
    public UserType consumeSignInEvent() {
        SharedPreferences prefs = context.getSharedPreferences("generalPreference", Context.MODE_PRIVATE);
        if (!prefs.contains("didJustSignIn")) {
            return null;
        }
        UserType result = UserType.valueOf(prefs.getString("didJustSignIn", null));
        // apply writes the removal asynchronously, but the in-memory preferences already lack the
        // key when this returns.
        prefs.edit().remove("didJustSignIn").apply();
        return result;
    }

    @Override
    public void recordSignInEvent(UserType userType) {
        // The enum's name is stored so that consumeSignInEvent can rebuild it with valueOf.
        context.getSharedPreferences("generalPreference", Context.MODE_PRIVATE).edit().putString("didJustSignIn", userType.name()).apply();
    }
}
